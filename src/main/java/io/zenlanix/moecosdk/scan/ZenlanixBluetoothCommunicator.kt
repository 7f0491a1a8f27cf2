package io.zenlanix.moecosdk.scan

import io.reactivex.Observable

/**
 * The ZenlanixBluetoothCommunicator interface facilitates access to the Bluetooth-related functions of
 * the Zenlanix SDK.
 * It allows observing Zenlanix Bluetooth state and triggering Bluetooth scans.
 */
interface ZenlanixBluetoothCommunicator {
    /**
     * An Observable which emits events of Zenlanix Bluetooth state changes.
     *
     * see [ZenlanixBluetoothState] for details on states
     */
    fun observeBluetoothState(): Observable<ZenlanixBluetoothState>

    /**
     * Restarts scanning for nearby BLE devices.
     *
     * You can force a new scan trigger by calling this function.
     */
    fun restartScan()
}
