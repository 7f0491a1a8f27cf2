package io.zenlanix.moecosdk.scan

/*
Status of a device connection.
*/
sealed class ConnectionStatus {
    object NotYet : ConnectionStatus()
    object Success : ConnectionStatus()
    object Error : ConnectionStatus()
    object InProgress : ConnectionStatus()
}
