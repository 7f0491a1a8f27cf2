/*
 * Serializable latitude and longitude pair, nested inside the GatewayData payload.
 */
package io.zenlanix.moecosdk.uplink

import kotlinx.serialization.Serializable

@Serializable
data class Geolocation(
    val lat: Double,
    val long: Double
)
