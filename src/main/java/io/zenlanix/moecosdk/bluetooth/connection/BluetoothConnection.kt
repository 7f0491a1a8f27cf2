/*
 * Contract for a Bluetooth connection that sends request payloads, which may be null.
 */
package io.zenlanix.moecosdk.bluetooth.connection

interface BluetoothConnection {
    fun sendRequest(payload: ByteArray?)

    fun saveDataIfWeCantSendDataOnServer()
}
