/*
 * Models every state a Bluetooth scan can report as a closed hierarchy, so a `when` over it must
 * handle each case. Setup failures sit under BluetoothError, and the other states carry scan
 * timing or, in ScanResults, each ScanDevice paired with its ConnectionStatus.
 */
package io.zenlanix.moecosdk.scan

import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice

sealed class ZenlanixBluetoothState {

    /**
     * Being sealed itself, this lets callers match all four setup failures with one BluetoothError
     * branch.
     */
    sealed class BluetoothError : ZenlanixBluetoothState() {

        object BluetoothNotAvailable : BluetoothError()

        object BluetoothDisabled : BluetoothError()

        object LocationPermissionMissed : BluetoothError()

        object LocationDisabled : BluetoothError()
    }


    data class ScanUnknownError(val errorText: String?, val secondsBeforeScan: Long) : ZenlanixBluetoothState()

    object ScanDisabledBySetting : ZenlanixBluetoothState()

    object ScanDisabledByService : ZenlanixBluetoothState()

    data class ScanInProgress(val remainingSeconds: Long) : ZenlanixBluetoothState()

    data class ScanResults(
        val secondsBeforeScan: Long?,
        val devices: List<Pair<ScanDevice, ConnectionStatus>>
    ) : ZenlanixBluetoothState()
}
