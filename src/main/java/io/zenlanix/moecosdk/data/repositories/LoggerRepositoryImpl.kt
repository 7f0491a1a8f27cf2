/*
 * Stores log messages in Room through LogMapper and trims the table after every insert, so at most
 * LOGS_TO_KEEP rows remain.
 */
package io.zenlanix.moecosdk.data.repositories

import io.zenlanix.moecosdk.business_models.logger.LogMessage
import io.zenlanix.moecosdk.data.data_mappers.LogMapper
import io.zenlanix.moecosdk.data.room.OldDatabase

/**
 * The number of most recent messages kept.
 */
private const val LOGS_TO_KEEP = 1000

class LoggerRepositoryImpl(
    private val oldDatabase: OldDatabase,
    private val logMapper: LogMapper
) : LoggerRepository {

    override fun insertAndClearOldLogs(logMessage: LogMessage) {
        // Insert and trim commit together; for example, with 1000 rows the new one makes 1001 and
        // the row with the lowest id is deleted.
        oldDatabase.runInTransaction {
            oldDatabase.logMessageDao().insert(logMapper.toEntity(logMessage))
            oldDatabase.logMessageDao().deleteAllButLatest(LOGS_TO_KEEP)
        }
    }

    override fun getLogs(): List<LogMessage> =
        oldDatabase.logMessageDao().getAll().map { logMapper.toLogMessage(it) }
}
