/*
 * Room DAO for raw log rows: insert returns the generated row id, delete removes a row by its key,
 * and both queries re-emit the whole table on each change.
 */
package io.zenlanix.moecosdk.data.db.log

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface LogDao {

    @Insert
    fun insert(logEntity: LogEntity): Single<Long>
    @Delete
    fun delete(logEntity: LogEntity): Completable
    @Query("SELECT * FROM $LOGS_TABLE_NAME")
    fun observeAll(): Observable<List<LogEntity>>

    @Query("SELECT * FROM $LOGS_TABLE_NAME")
    fun getAllLogs(): Observable<List<LogEntity>>
}
