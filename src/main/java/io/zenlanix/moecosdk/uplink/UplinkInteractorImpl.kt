/*
 * Stores raw peripheral log bytes with their location, then records a matching info row for the
 * saved log. Pending logs are exposed for upload. Once a log is sent, it is deleted, its info is
 * marked with the send time and server address, and then clearSentLogs is called. Writes run on
 * the io scheduler without a result, so callers get no completion or error signal.
 */
package io.zenlanix.moecosdk.uplink

import android.location.Location
import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice
import io.zenlanix.moecosdk.data.db.log.LogEntity
import io.zenlanix.moecosdk.data.db.loginfo.LogInfoEntity
import io.zenlanix.moecosdk.data.repositories.PeripheralLogInfoRepository
import io.zenlanix.moecosdk.data.repositories.PeripheralLogsRepository
import io.zenlanix.moecosdk.network.server.ServerInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class UplinkInteractorImpl(
    private val logsRepository: PeripheralLogsRepository,
    private val logInfoRepository: PeripheralLogInfoRepository
) : UplinkInteractor {

    override fun observeLogsHistory(): Observable<List<LogInfoEntity>> = logInfoRepository.observeLogsInfo()

    override fun savePeripheralLogs(location: Location?, bytes: ByteArray, scanDevice: ScanDevice) {
        val now = System.currentTimeMillis()
        // A null location is stored as 0.0 for both coordinates, and one timestamp is shared by
        // the log and its info row.
        logsRepository.saveLog(bytes, location?.longitude ?: 0.0, location?.latitude ?: 0.0, now).flatMapCompletable {
            // The info row is built inside flatMapCompletable because it needs the id that saveLog
            // assigns. The device uid is used first, falling back to its address.
            val info = LogInfoEntity(
                    it.id,
                    it.bytes.size,
                    scanDevice.uid ?: scanDevice.address,
                    scanDevice.name,
                    now,
                    null,
                    null
            )
            logInfoRepository.saveLogInfo(info)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    override fun getLogsToSend(): Observable<List<LogEntity>> = logsRepository.getAll()

    override fun onLogSent(logEntity: LogEntity, serverInfo: ServerInfo) {
        // Each andThen step starts only after the previous one completes, so a failed delete skips
        // the marking and clearing.
        logsRepository.deleteLog(logEntity)
                .andThen(logInfoRepository.markSent(logEntity.id, System.currentTimeMillis(), serverInfo.getAddressString()))
                .andThen(logInfoRepository.clearSentLogs())
                .subscribeOn(Schedulers.io())
                .subscribe()
    }
}
