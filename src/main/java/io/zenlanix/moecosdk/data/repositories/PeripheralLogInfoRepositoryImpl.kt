/*
 * Implements the log info repository by passing each call straight to the DAO. Its Completable or
 * Observable is returned unchanged, with no caching or mapping in between, so scheduling and query
 * behaviour are whatever the DAO defines.
 */
package io.zenlanix.moecosdk.data.repositories

import io.zenlanix.moecosdk.data.db.loginfo.LogInfoDao
import io.zenlanix.moecosdk.data.db.loginfo.LogInfoEntity
import io.reactivex.Completable
import io.reactivex.Observable

class PeripheralLogInfoRepositoryImpl(private val logsInfoDao: LogInfoDao) :
    PeripheralLogInfoRepository {

    override fun saveLogInfo(logInfoEntity: LogInfoEntity): Completable =
        logsInfoDao.insert(logInfoEntity)

    override fun observeLogsInfo(): Observable<List<LogInfoEntity>> = logsInfoDao.observeAll()

    override fun markSent(
        id: Long,
        timestamp: Long,
        serverInfo: String
    ): Completable = logsInfoDao.markSent(id, timestamp, serverInfo)

    override fun clearSentLogs(): Completable = logsInfoDao.deleteSentLogs()
}
