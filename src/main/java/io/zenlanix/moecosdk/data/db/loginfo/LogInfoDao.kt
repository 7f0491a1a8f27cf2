/*
 * Room DAO for per-log metadata rows that tracks sending: markSent stamps a row's sent time and
 * address, and deleteSentLogs then clears every stamped row.
 */
package io.zenlanix.moecosdk.data.db.loginfo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
interface LogInfoDao {

    @Insert
    fun insert(logInfoEntity: LogInfoEntity): Completable
    @Query("SELECT * FROM $LOGS_INFO_TABLE_NAME")
    fun observeAll(): Observable<List<LogInfoEntity>>
    /**
     * If no row has that id, nothing changes and the Completable still completes.
     */
    @Query("UPDATE $LOGS_INFO_TABLE_NAME SET sent_timestamp = :sentTimestamp, sent_address = :sentAddress WHERE _id = :id")
    fun markSent(
        id: Long,
        sentTimestamp: Long,
        sentAddress: String
    ): Completable
    @Query("DELETE FROM $LOGS_INFO_TABLE_NAME WHERE sent_timestamp IS NOT NULL")
    fun deleteSentLogs(): Completable
}
