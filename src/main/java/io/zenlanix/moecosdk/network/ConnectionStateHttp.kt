/*
 * Two phases of the HTTP upload cycle: sending queued logs, or counting down before the next send.
 */
package io.zenlanix.moecosdk.network

enum class ConnectionStateHttp {
    CONNECTION,
    WAITING
}
