/*
 * Wraps one discovered advertiser. Its identity is its address alone, and uid is read from the
 * manufacturer data. connect opens a direct connection and builds a BluetoothConnectionImpl whose
 * setup callback settles each connection attempt.
 */
package io.zenlanix.moecosdk.bluetooth.scan

import android.location.Location
import android.util.SparseArray
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import io.zenlanix.moecosdk.bluetooth.connection.BluetoothConnection
import io.zenlanix.moecosdk.bluetooth.connection.BluetoothConnectionImpl
import io.zenlanix.moecosdk.di.Injector
import io.zenlanix.moecosdk.logger.Logger
import io.zenlanix.moecosdk.scan.ZENLANIX_MANUFACTURER_ID
import io.zenlanix.moecosdk.uplink.UplinkInteractor
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional

class ScanDevice(
        val address: String,
        val name: String?,
        val manufacturerData: SparseArray<ByteArray>?,
        private val bleDevice: RxBleDevice,
        private val uplinkInteractor: UplinkInteractor,
        private val logger: Logger,
        private val injector: Injector
) {

    /**
     * Takes the first six bytes of the manufacturer data for the id as lowercase, colon-separated
     * hex. For example, bytes 0A FF 01 02 03 04 05 give "0a:ff:01:02:03:04". The value is null
     * when there is no data for the id, and shorter when there are fewer than six bytes.
     */
    val uid: String? = manufacturerData?.get(ZENLANIX_MANUFACTURER_ID)?.take(6)?.joinToString(":") { it.toHex() }

    /**
     * Two instances with the same address are equal whatever their name or data, which keeps
     * equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScanDevice

        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    var bluetoothConnection: BluetoothConnection? = null

    /**
     * materialize and the filter pass on only connection values, so a connection error or
     * completion ends this stream without an error. Each connection emits Unit once setup
     * succeeds. tryOnError avoids an undeliverable error if the Single was already disposed.
     */
    fun connect(location: Location): Observable<Unit> {
        return bleDevice.establishConnection(false)
                .materialize()
                .map { if (it.isOnNext) Optional.ofNullable(it.value) else Optional.empty() }
                .filter { it.isPresent }
                .map { it.get() }
                .switchMapSingle { connection: RxBleConnection ->
                    Single.create<Unit> { emitter ->
                        // The connection reports the end of its setup through this callback
                        bluetoothConnection = BluetoothConnectionImpl(this, connection, uplinkInteractor, logger, location, false, injector) { err ->
                            if (err == null) {
                                emitter.onSuccess(Unit)
                            } else {
                                emitter.tryOnError(err)
                            }
                        }
                    }
                }
    }

    /**
     * The masks keep only the two nibbles, so sign extension of negative bytes has no effect. For
     * example, -1 becomes "ff".
     */
    fun Byte.toHex(): String {
        val value = this.toInt()
        return String(charArrayOf(Character.forDigit(value shr 4 and 0xf, 16), Character.forDigit(value and 0xf, 16)))
    }
}
