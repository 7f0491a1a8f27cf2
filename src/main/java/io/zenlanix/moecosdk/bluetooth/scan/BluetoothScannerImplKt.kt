package io.zenlanix.moecosdk.bluetooth.scan

/**
 * This is null if the class has no simple name.
 */
internal val TAG = BluetoothScannerImpl::class.simpleName
