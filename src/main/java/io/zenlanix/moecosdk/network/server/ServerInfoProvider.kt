/*
 * Exposes a stream of the current server info, empty while unknown.
 */
package io.zenlanix.moecosdk.network.server

import io.reactivex.Observable
import java.util.Optional

interface ServerInfoProvider {

  fun observeServerInfo(): Observable<Optional<ServerInfo>>
}
