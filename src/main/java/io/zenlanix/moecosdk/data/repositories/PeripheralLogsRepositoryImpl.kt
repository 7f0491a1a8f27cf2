/*
 * Persists peripheral logs through the log DAO. Only saveLog adds work of its own; the other
 * methods return the DAO streams directly.
 */
package io.zenlanix.moecosdk.data.repositories

import io.zenlanix.moecosdk.data.db.log.LogDao
import io.zenlanix.moecosdk.data.db.log.LogEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class PeripheralLogsRepositoryImpl(
    private val logsDao: LogDao
) : PeripheralLogsRepository {

    override fun saveLog(
        bytes: ByteArray,
        longtitude: Double,
        latitude: Double,
        timestamp: Long
    ): Single<LogEntity> {
        val log = LogEntity(
            bytes = bytes, latitude = latitude,
            longtitude = longtitude,
            timestamp = timestamp
        )

        // The entity is built with its default id, so the id returned by insert is copied in to
        // hand the caller an entity that matches the stored row. As a data class copy, it keeps
        // the same byte array.
        return logsDao.insert(log)
            .map { log.copy(id = it) }
    }

    override fun deleteLog(log: LogEntity): Completable = logsDao.delete(log)

    override fun getAll(): Observable<List<LogEntity>> = logsDao.getAllLogs()

    override fun observeLogs(): Observable<List<LogEntity>> = logsDao.observeAll()

}
