/*
 * Predicate that decides whether a scanned device passes a filter.
 */
package io.zenlanix.moecosdk.bluetooth.scan.filter

import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice

interface ScanFilter {

    fun matches(device: ScanDevice): Boolean
}
