/*
 * Bluetooth readiness states, each mapped one to one from an RxBleClient state.
 */
package io.zenlanix.moecosdk.bluetooth.state

enum class BluetoothState {

    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY
}
