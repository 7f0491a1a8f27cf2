/*
 * Contract for uplink logs: saving raw bytes from a scanned device, streaming pending and
 * historical logs, and reporting each sent log with its server.
 */
package io.zenlanix.moecosdk.uplink

import android.location.Location
import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice
import io.zenlanix.moecosdk.data.db.log.LogEntity
import io.zenlanix.moecosdk.data.db.loginfo.LogInfoEntity
import io.zenlanix.moecosdk.network.server.ServerInfo
import io.reactivex.Observable

interface UplinkInteractor {
    /**
     * Location is nullable, so bytes can be saved without a position.
     */
    fun savePeripheralLogs(
        location: Location?,
        bytes: ByteArray,
        scanDevice: ScanDevice
    )

    fun getLogsToSend(): Observable<List<LogEntity>>

    fun observeLogsHistory(): Observable<List<LogInfoEntity>>

    fun onLogSent(logEntity: LogEntity, serverInfo: ServerInfo)
}
