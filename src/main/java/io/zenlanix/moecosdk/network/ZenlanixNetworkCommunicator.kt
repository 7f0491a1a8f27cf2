/*
 * Contract for a component that publishes network state and can be asked to reconnect.
 */
package io.zenlanix.moecosdk.network

import io.reactivex.Observable

interface ZenlanixNetworkCommunicator {
    fun observeNetworkConnectionState(): Observable<ZenlanixNetworkState>
    fun reconnect()
}
