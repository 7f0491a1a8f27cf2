package io.zenlanix.moecosdk.business_models.logger

/**
 * One logger entry: epoch milliseconds, the text, and its android.util.Log level.
 */
data class LogMessage(
    val timestamp: Long,
    val message: String,
    val logLevel: Int
)
