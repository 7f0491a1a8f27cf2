/*
 * Upgrades the Room database from version 1 to 2. The log table is rebuilt from scratch, and a
 * companion info table is added whose primary key is also a foreign key to a log id. So each log
 * has at most one info row, and deleting a log deletes its info through the cascade.
 */
package io.zenlanix.moecosdk.data.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration1_2: Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {

        // Dropping first discards any version 1 log rows, so the IF NOT EXISTS create below always
        // builds the new layout.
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
                    "`_id` INTEGER NOT NULL, " +
                    "`bytes_size` INTEGER NOT NULL, " +
                    "`device_address` TEXT NOT NULL, " +
                    "`device_title` TEXT, " +
                    "`creation_time` INTEGER NOT NULL, " +
                    "`sent_address` TEXT, " +
                    "`sent_timestamp` INTEGER, " +
                    "PRIMARY KEY(`_id`), " +
                    "FOREIGN KEY(`_id`) REFERENCES `log_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")"
        )
    }
}
