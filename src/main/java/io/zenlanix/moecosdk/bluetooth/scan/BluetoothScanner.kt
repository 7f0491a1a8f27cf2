/*
 * Declares a scan that streams discovered devices as an Observable.
 */
package io.zenlanix.moecosdk.bluetooth.scan

import io.reactivex.Observable

interface BluetoothScanner {

    fun scanDevices(): Observable<ScanDevice>

}
