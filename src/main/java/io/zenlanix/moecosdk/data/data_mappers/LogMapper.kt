/*
 * Copies fields one to one between the logger's LogMessage and its Room row; toEntity leaves id at
 * its default 0, so Room assigns one on insert.
 */
package io.zenlanix.moecosdk.data.data_mappers

import io.zenlanix.moecosdk.business_models.logger.LogMessage
import io.zenlanix.moecosdk.data.room.LogMessageEntity

class LogMapper {

    fun toEntity(logMessage: LogMessage) = LogMessageEntity(
        timestamp = logMessage.timestamp,
        message = logMessage.message,
        logLevel = logMessage.logLevel
    )

    fun toLogMessage(entity: LogMessageEntity) = LogMessage(entity.timestamp, entity.message, entity.logLevel)
}
