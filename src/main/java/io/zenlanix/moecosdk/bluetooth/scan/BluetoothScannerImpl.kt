/*
 * Scans for advertisers that carry the manufacturer id. The first foreground value at subscription
 * decides between a live scan and an Android background scan. A background scan reports through a
 * broadcast PendingIntent. Passing that intent to onBackgroundScanFinished decodes a batch into
 * bgScanSubject, and the subscribed stream flattens each batch into single devices. Both paths
 * then drop any device that fails one of the extra filters.
 */
package io.zenlanix.moecosdk.bluetooth.scan

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.zenlanix.moecosdk.bluetooth.scan.filter.ScanFilter
import io.zenlanix.moecosdk.di.Injector
import io.zenlanix.moecosdk.logger.Logger
import io.zenlanix.moecosdk.scan.ZENLANIX_MANUFACTURER_ID
import io.zenlanix.moecosdk.uplink.UplinkInteractor
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal val TAG = BluetoothScannerImpl::class.simpleName

internal class BluetoothScannerImpl(
        context: Context,
        private val bleClient: RxBleClient,
        private val logger: Logger,
        private val uplinkInteractor: UplinkInteractor,
        private val foregroundObservable: Observable<Boolean>,
        private val injector: Injector,
        vararg val filters: ScanFilter
) : BluetoothScanner {

    /**
     * Giving the id with null data matches every advertisement that has manufacturer data under
     * that id, whatever its bytes.
     */
    private val filter = com.polidea.rxandroidble2.scan.ScanFilter.Builder()
            .setManufacturerData(ZENLANIX_MANUFACTURER_ID, null)
            .build()

    /**
     * A PublishSubject stores nothing, so batches emitted while nobody is subscribed are lost.
     * Wrapping failures in Result lets an error reach the current subscriber without terminating
     * the subject for later ones.
     */
    private val bgScanSubject: PublishSubject<Result<List<ScanDevice>>> = PublishSubject.create()

    /**
     * Start and stop both use this one PendingIntent, so stopBackgroundBleScan ends the scan that
     * doOnSubscribe started. It is mutable so the system can add the results to the broadcast.
     */
    private val scanIntent = PendingIntent.getBroadcast(context, 107, BluetoothScanBroadcastReceiver.getIntent(context), PendingIntent.FLAG_MUTABLE)
    private val settings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build()

    override fun scanDevices(): Observable<ScanDevice> {
        // Only the first foreground value is read, so the mode stays fixed for the whole
        // subscription. An empty source fails with NoSuchElementException.
        return foregroundObservable.firstOrError().flatMapObservable { foreground ->
            logger.logInfo(TAG, "Scan started, foreground = $foreground")
            // Below API 26 the live scan is used even when the app is not in the foreground.
            val observable: Observable<ScanDevice> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !foreground) {
                // The background scan runs from subscription until completion, error or disposal,
                // at which point doFinally stops it.
                bgScanSubject.doOnSubscribe {
                    bleClient.backgroundScanner.scanBleDeviceInBackground(scanIntent, settings, filter)
                }.doFinally {
                    bleClient.backgroundScanner.stopBackgroundBleScan(scanIntent)
                }.flatMap {
                    // A failed batch becomes an error that ends the stream, while a successful
                    // batch is emitted device by device.
                    Observable.defer {
                        val exception: Throwable? = it.exceptionOrNull()
                        if (exception == null) {
                            Observable.fromIterable(it.getOrThrow())
                        } else {
                            Observable.error<ScanDevice>(exception)
                        }
                    }
                }
            } else {
                bleClient.scanBleDevices(settings, filter)
                        .map { it.toScanDevice() }
            }
            // Maybe.create settles synchronously, so switchMapMaybe never cancels a pending check.
            // Calling all on an empty filter list returns true, so with no filters every device
            // passes.
            observable.switchMapMaybe { device ->
                Maybe.create<ScanDevice> {
                    if (filters.all { filter -> filter.matches(device) }) {
                        it.onSuccess(device)
                    } else {
                        it.onComplete()
                    }
                }
            }
        }
    }

    private fun ScanResult.toScanDevice() = ScanDevice(
            address = bleDevice.macAddress,
            name = bleDevice.name,
            manufacturerData = scanRecord.manufacturerSpecificData,
            bleDevice = bleDevice,
            uplinkInteractor = uplinkInteractor,
            logger = logger,
            injector = injector
    )

    /**
     * Turns the delivered intent into a Result, catching any exception thrown while decoding, and
     * pushes the converted batch to bgScanSubject.
     */
    internal fun onBackgroundScanFinished(intent: Intent) {
        val result: Result<List<ScanResult>> = try {
            Result.success(bleClient.backgroundScanner.onScanResultReceived(intent))
        } catch (e: Exception) {
            Result.failure(e)
        }
        val convertedResults = if (result.isSuccess) {
            val data = result.getOrThrow()
            Result.success(data.map { it.toScanDevice() })
        } else {
            // exceptionOrNull cannot return null here, because the result is a failure.
            Result.failure(result.exceptionOrNull()!!)
        }
        bgScanSubject.onNext(convertedResults)
    }
}
