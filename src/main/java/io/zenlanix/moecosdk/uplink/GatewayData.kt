/*
 * Serializable payload pairing a geolocation with session settings, via kotlinx.serialization.
 */
package io.zenlanix.moecosdk.uplink

import kotlinx.serialization.Serializable

@Serializable
data class GatewayData(
    val geolocation: Geolocation,
    val session: Session
)
