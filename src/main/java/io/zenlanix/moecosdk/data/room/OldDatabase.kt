package io.zenlanix.moecosdk.data.room

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The logger's own database, apart from zenlanix_db.
 */
@Database(entities = [LogMessageEntity::class], version = 1)
abstract class OldDatabase : RoomDatabase() {

    abstract fun logMessageDao(): LogMessageDao
}
