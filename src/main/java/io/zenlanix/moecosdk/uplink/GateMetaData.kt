/*
 * Holds gateway metadata that kotlinx.serialization writes under the snake_case keys given by
 * SerialName, with the gateway data nested as a "gw_data" object.
 */
package io.zenlanix.moecosdk.uplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GateMetaData(
    @SerialName(value = "gw_token") val token: String,
    @SerialName(value = "timestamp_ms") val timestamp: Long,
    @SerialName(value = "gw_data") private val gatewayData: GatewayData
) {

    /**
     * Builds the nested GatewayData from flat coordinates and a session flag, so callers never
     * construct Geolocation or Session themselves.
     */
    constructor(
        token: String,
        timestamp: Long,
        latitude: Double,
        longitude: Double,
        session: Boolean
    ) : this(
        token,
        timestamp,
        GatewayData(
            Geolocation(
                lat = latitude,
                long = longitude
            ),
            Session(
                session
            )
        )
    )
}
