package io.zenlanix.moecosdk.data.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Drops log_table before recreating it, so rows and columns from version 1 are discarded instead
 * of copied into the new schema.
 */
object Migration1_2: Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("DROP TABLE IF EXISTS `log_table`")

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `log_table` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`bytes` BLOB NOT NULL, " +
                    "`latitude` REAL NOT NULL, " +
                    "`longtitude` REAL NOT NULL, " +
                    "`timestamp` INTEGER NOT NULL" +
                    ")"
        )

        // Create Info table (store related to Log entities - information about sent logs)
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `log_info_table` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`bytesSize` INTEGER NOT NULL, " +
                    "`deviceAddress` TEXT NOT NULL, " +
                    "`deviceTitle` TEXT, " +
                    "`creationTimestamp` INTEGER NOT NULL, " +
                    "`sentAddress` TEXT, " +
                    "`sentTimestamp` INTEGER, " +
                    "PRIMARY KEY(`id`)" +
                    ")"
        )
    }
}
