/*
 * A scan is either in progress or finished, and a finished scan carries either the set of devices
 * found or an error text that may be null.
 */
package io.zenlanix.moecosdk.scan

import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice

internal sealed class InternalScanState {
    object ScanInProcess : InternalScanState()

    sealed class ScanFinishedState : InternalScanState() {
        data class SuccessScan(val devices: Set<ScanDevice>) : ScanFinishedState()
        data class ScanError(val errorText: String?) : ScanFinishedState()
    }
}
