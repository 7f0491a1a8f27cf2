package io.zenlanix.moecosdk.data.repositories

import io.zenlanix.moecosdk.data.db.log.LogEntity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Repository of logs received from specific device.
 * Persists logs.
 */
interface PeripheralLogsRepository {

    /**
     * Saves log entity
     *
     * @param bytes log data
     * @param longtitude
     * @param latitude
     * @param timestamp
     */
    fun saveLog(
        bytes: ByteArray,
        longtitude: Double ,
        latitude: Double,
        timestamp: Long
    ): Single<LogEntity>

    /**
     * Delete log
     *
     * @param log log entity to delete
     */
    fun deleteLog(log: LogEntity): Completable

    /**
     * Get all logs from table
     */
    fun getAll(): Observable<List<LogEntity>>

    /**
     * Observe logs from the table [log_table]
     */
    fun observeLogs(): Observable<List<LogEntity>>


}
