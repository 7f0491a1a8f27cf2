// Stand-in for a BLE sensor, played in Robolectric's Bluetooth shadows (see the class comment).
package stubs.sensor

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadow.api.Shadow
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for a BLE sensor (no real device here). It plays the sensor at the host's boundary,
 * in Robolectric's Bluetooth shadows, below the app's code: it advertises (a scan result with
 * its manufacturer data fed to the scan callback or the background scan's PendingIntent),
 * accepts the GATT connection, has the service and the one characteristic, records the
 * commands the app writes, and sends notifications. Its messages are a flag byte (bits 0-1 the
 * app's command count, bits 2-3 its own message count, bit 4 extension) and a payload.
 *
 * manufacturerData is advertised under manufacturerId; null advertises none.
 */
class StandInSensor(
    val address: String,
    private val name: String?,
    private val manufacturerData: ByteArray?,
    private val manufacturerId: Int = 1970,
    private val serviceId: UUID,
    private val characteristicId: UUID,
) {
    /** Every value the app wrote to the characteristic, in order. */
    val written = CopyOnWriteArrayList<ByteArray>()

    /** Called on each write, after it is recorded. */
    var onWrite: (StandInSensor, ByteArray) -> Unit = { _, _ -> }

    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    val device: BluetoothDevice = adapter.getRemoteDevice(address)
    private var gatt: BluetoothGatt? = null
    private lateinit var characteristic: BluetoothGattCharacteristic
    private var sentMessages = 0

    init {
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
    }

    /** The advertisement: the name, then the manufacturer data (id little endian first). */
    fun scanResult(): ScanResult {
        var record = byteArrayOf()
        name?.let { record += byteArrayOf((it.length + 1).toByte(), 0x09) + it.toByteArray() }
        manufacturerData?.let {
            record += byteArrayOf((it.size + 3).toByte(), 0xFF.toByte(), manufacturerId.toByte(), (manufacturerId shr 8).toByte()) + it
        }
        return ScanResult(device, ScanRecord.parseFromBytes(record), -60, System.nanoTime())
    }

    private fun scanner(): BluetoothLeScanner = adapter.bluetoothLeScanner

    /** True while the app scans with a callback, as in the foreground. */
    fun isScanned() = shadowOf(scanner()).scanCallbacks.isNotEmpty()

    /** Advertises to every running callback scan. */
    fun advertise() = shadowOf(scanner()).scanCallbacks.forEach {
        it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult())
    }

    /** The PendingIntent of a running background scan, or null. */
    fun backgroundScan(): PendingIntent? = shadowOf(scanner()).activeScans.mapNotNull { it.pendingIntent() }.firstOrNull()

    /** Advertises to the background scan: the system's broadcast with the results. */
    fun advertiseInBackground(context: Context) {
        val results = Intent()
            .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(scanResult()))
            .putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        backgroundScan()!!.send(context, 0, results)
    }

    private fun accept(connection: BluetoothGatt) {
        gatt = connection
        val shadow: ShadowBluetoothGatt = Shadow.extract(connection)
        characteristic = BluetoothGattCharacteristic(
            characteristicId,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        characteristic.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(serviceId, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(characteristic)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(characteristic)
        val app = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                app.onConnectionStateChange(gatt, status, newState)

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
                app.onDescriptorWrite(gatt, descriptor, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val value = characteristic.value.copyOf()
                written.add(value)
                app.onCharacteristicWrite(gatt, characteristic, status)
                onWrite(this@StandInSensor, value)
            }

            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
                app.onCharacteristicChanged(gatt, characteristic)
        })
        // The link comes up after connectGatt has returned, as with a real device.
        Thread {
            Thread.sleep(50)
            shadow.notifyConnection(address)
        }.start()
    }

    /** Sends one message: the flag byte, then the payload. */
    fun send(payload: ByteArray, extension: Boolean = false) {
        val commands = written.size % 4
        val flag = commands or ((sentMessages++ % 4) shl 2) or (if (extension) 0x10 else 0)
        characteristic.value = byteArrayOf(flag.toByte()) + payload
        Shadow.extract<ShadowBluetoothGatt>(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic)
    }

    /** The sensor ends the session: the link goes down. */
    fun disconnect() = Shadow.extract<ShadowBluetoothGatt>(gatt).notifyDisconnection(address)

    companion object {
        val CLIENT_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
