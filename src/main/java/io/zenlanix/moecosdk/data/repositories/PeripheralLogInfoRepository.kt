package io.zenlanix.moecosdk.data.repositories

import io.zenlanix.moecosdk.data.db.loginfo.LogInfoEntity
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Repository of information related to logs of specific device.
 */
interface PeripheralLogInfoRepository {

    /**
     * Saves info entity
     *
     * @return Completable
     */
    fun saveLogInfo(logInfoEntity: LogInfoEntity): Completable

    /**
     * Emits the full list of stored info entries and re-emits it as the table changes.
     */
    fun observeLogsInfo(): Observable<List<LogInfoEntity>>

    /**
     * Records for entry id the time and server info of sending.
     */
    fun markSent(id: Long, timestamp: Long, serverInfo: String): Completable

    /**
     * Delete logs that were sent to server
     *
     * @return Completable
     */
    fun clearSentLogs(): Completable

}
