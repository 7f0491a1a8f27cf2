/*
 * States a communicator publishes: a feature disabled, missing configuration, a network error, an
 * active send, or a countdown whose remainingSeconds runs down to the next send.
 */
package io.zenlanix.moecosdk.network

sealed class ZenlanixNetworkState() {
    object DisabledTcpState : ZenlanixNetworkState()
    object DisabledZenlanixState : ZenlanixNetworkState()
    object EmptyServerInfoState : ZenlanixNetworkState()
    object ErrorNetwork : ZenlanixNetworkState()
    object EmptyGateHash : ZenlanixNetworkState()

    object ConnectingState : ZenlanixNetworkState()

    data class WaitingState(val remainingSeconds: Long) : ZenlanixNetworkState()
}
