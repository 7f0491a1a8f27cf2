/*
 * Constant BLE identifiers: a manufacturer data ID plus a GATT service UUID and a characteristic
 * UUID.
 */
package io.zenlanix.moecosdk.scan

import java.util.UUID

const val ZENLANIX_MANUFACTURER_ID: Int = 1970
val ZENLANIX_SERVICE_ID: UUID = UUID.fromString("d0230000-8e41-4474-ad8b-bfb027b20667")
val ZENLANIX_CHARACTERISTIC_ID: UUID = UUID.fromString("d0230001-8e41-4474-ad8b-bfb027b20667")
