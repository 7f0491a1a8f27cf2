package io.zenlanix.moecosdk.data.repositories

import io.zenlanix.moecosdk.business_models.logger.LogMessage

/**
 * The logger's store. Calls block, so they run on LoggerImpl's background threads.
 */
interface LoggerRepository {

    /**
     * Stores the message and drops the oldest ones beyond the kept history.
     */
    fun insertAndClearOldLogs(logMessage: LogMessage)

    /**
     * Every stored message, oldest first.
     */
    fun getLogs(): List<LogMessage>
}
