/*
 * Serializable session flag; its snake_case property name becomes the serialized key.
 */
package io.zenlanix.moecosdk.uplink

import kotlinx.serialization.Serializable

@Serializable
data class Session(
    val online_response_wait: Boolean
)
