/*
 * Holds a server host and port; getAddressString joins them as "host:port".
 */
package io.zenlanix.moecosdk.network.server

data class ServerInfo(
  val address: String,
  val port: Int
) {
  fun getAddressString() = "$address:$port"
}
