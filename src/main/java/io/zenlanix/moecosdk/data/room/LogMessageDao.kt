/*
 * Room queries for the log table: rows come back in id order, and trimming keeps only the count
 * rows with the highest ids.
 */
package io.zenlanix.moecosdk.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LogMessageDao {

    @Insert
    fun insert(logMessageEntity: LogMessageEntity)

    @Query("SELECT * FROM $LOG_MESSAGES_TABLE_NAME ORDER BY id")
    fun getAll(): List<LogMessageEntity>

    @Query("DELETE FROM $LOG_MESSAGES_TABLE_NAME WHERE id NOT IN (SELECT id FROM $LOG_MESSAGES_TABLE_NAME ORDER BY id DESC LIMIT :count)")
    fun deleteAllButLatest(count: Int)
}
