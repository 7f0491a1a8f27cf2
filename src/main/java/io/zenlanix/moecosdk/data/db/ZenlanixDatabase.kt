/*
 * Room database with the log and log-info tables at schema version 2; Room generates its
 * implementation and both DAOs.
 */
package io.zenlanix.moecosdk.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import io.zenlanix.moecosdk.data.db.log.LogDao
import io.zenlanix.moecosdk.data.db.log.LogEntity
import io.zenlanix.moecosdk.data.db.loginfo.LogInfoDao
import io.zenlanix.moecosdk.data.db.loginfo.LogInfoEntity

@Database(
    entities = [LogEntity::class, LogInfoEntity::class],
    version = 2
)
abstract class ZenlanixDatabase : RoomDatabase() {

    abstract fun logDao(): LogDao

    abstract fun logInfoDao(): LogInfoDao
}
