/*
 * Wraps a stored log entry in a GatewayMessage protobuf. The raw entry bytes go into message, and
 * a JSON GateMetaData goes into metadata; it carries the token and the entry's own timestamp and
 * coordinates, with session = false. Each parse call builds and serializes the message anew.
 */
package io.zenlanix.moecosdk.network

import com.google.protobuf.ByteString

import io.zenlanix.moecosdk.data.db.log.LogEntity
import io.zenlanix.moecosdk.uplink.GateMetaData

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import unnamed.GatewayMessageOuterClass

class SendableDataFromStorage(
    private val logEntity: LogEntity,
    private val gatewayToken: String
) {
    fun parse(): ByteArray {
        return GatewayMessageOuterClass.GatewayMessage.newBuilder()
            .setMessage(ByteString.copyFrom(logEntity.bytes))
            .setMetadata(Json.encodeToString(
                GateMetaData(
                    token = gatewayToken,
                    timestamp = logEntity.timestamp,
                    latitude = logEntity.latitude,
                    longitude = logEntity.longtitude,
                    session = false
                )
            ))
            .build()
            .toByteArray()
    }
}
