/*
 * Accepts a scanned device only when its manufacturer data has a non-null entry for this ID.
 */
package io.zenlanix.moecosdk.bluetooth.scan.filter

import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice

class ManufacturerIdFilter(
    private val manufacturerId: Int
) : ScanFilter {

    override fun matches(device: ScanDevice): Boolean = device.manufacturerData?.get(manufacturerId) != null
}
