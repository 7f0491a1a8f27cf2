/*
 * Builds the same GatewayMessage for live data. The message field carries the given bytes, and the
 * metadata marks session = true and takes its coordinates from the supplied Location. The
 * timestamp is taken at each parse call, so two calls give different payloads.
 */
package io.zenlanix.moecosdk.network

import android.location.Location

import com.google.protobuf.ByteString

import io.zenlanix.moecosdk.uplink.GateMetaData

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import unnamed.GatewayMessageOuterClass

class SendableOnlineData(
    val location: Location,
    val bytes: ByteArray,
    private val gatewayToken: String
) {
    fun parse(): ByteArray {
        return GatewayMessageOuterClass.GatewayMessage.newBuilder()
            .setMessage(ByteString.copyFrom(bytes))
            .setMetadata(Json.encodeToString(
                GateMetaData(
                    token = gatewayToken,
                    timestamp = System.currentTimeMillis(),
                    latitude = location.latitude,
                    longitude = location.longitude,
                    session = true
                )
            ))
            .build()
            .toByteArray()
    }
}
