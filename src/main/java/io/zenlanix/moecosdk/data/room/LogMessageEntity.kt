/*
 * Room row for one logger message, stored in the log_messages table of OldDatabase.
 */
package io.zenlanix.moecosdk.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

const val LOG_MESSAGES_TABLE_NAME = "log_messages"

/**
 * The default id of 0 counts as unset, so Room assigns the next id on insert.
 */
@Entity(tableName = LOG_MESSAGES_TABLE_NAME)
data class LogMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val timestamp: Long,
    val message: String,
    val logLevel: Int
)
