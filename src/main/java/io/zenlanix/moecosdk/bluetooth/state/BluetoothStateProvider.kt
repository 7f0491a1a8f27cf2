/*
 * Source of the current Bluetooth readiness state and its later changes.
 */
package io.zenlanix.moecosdk.bluetooth.state

import io.reactivex.Observable

interface BluetoothStateProvider {

    fun observeState(): Observable<BluetoothState>
}
