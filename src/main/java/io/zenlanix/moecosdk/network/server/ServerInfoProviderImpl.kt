/*
 * Combines the stored TCP address and port settings into one stream of optional server info that
 * is shared among subscribers.
 */
package io.zenlanix.moecosdk.network.server

import io.zenlanix.moecosdk.repositories.SettingsRepository
import io.reactivex.Observable
import java.util.Optional

internal class ServerInfoProviderImpl(
  settingsRepository: SettingsRepository
) : ServerInfoProvider {

  /**
   * combineLatest emits only after both settings have emitted once, then again on each change of
   * either; share keeps a single upstream subscription while any subscriber remains.
   */
  private val serverInfoObservable: Observable<Optional<ServerInfo>> =
    Observable.combineLatest(
      settingsRepository.tcpAddressSetting.observeValue(),
      settingsRepository.tcpPortSetting.observeValue(),
      ::toServerInfo
    )
      .share()

  /**
   * Yields a ServerInfo only when both address and port are present, so an empty address or an
   * empty port gives an empty result.
   */
  private fun toServerInfo(optAddress: Optional<String>, optPort: Optional<Int>) =
    optAddress.flatMap { address -> toServerInfoForAddress(optPort, address) }

  private fun toServerInfoForAddress(optPort: Optional<Int>, address: String) =
    optPort.map { port -> buildServerInfo(address, port) }

  private fun buildServerInfo(address: String, port: Int): ServerInfo =
    ServerInfo(address, port)

  override fun observeServerInfo(): Observable<Optional<ServerInfo>> = serverInfoObservable
}
