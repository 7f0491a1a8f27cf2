/*
 * Publishes one stream of scan states. The BLE scanner setting, the service setting and a manual
 * rescan trigger are combined, and Bluetooth state is followed only when both settings are on.
 * When Bluetooth is ready, scanDevices runs a loop driven by a local BehaviorSubject: a timed
 * scan, then either connecting to each found device and counting down the scan interval, or
 * counting down after an error, then scanning again. Each switchMap drops its running inner stream
 * when upstream emits, so a setting change, a Bluetooth change or restartScan cancels the current
 * cycle.
 */
package io.zenlanix.moecosdk.scan

import io.zenlanix.moecosdk.bluetooth.scan.BluetoothScanner
import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice
import io.zenlanix.moecosdk.bluetooth.state.BluetoothState
import io.zenlanix.moecosdk.bluetooth.state.BluetoothStateProvider
import io.zenlanix.moecosdk.logger.Logger
import io.zenlanix.moecosdk.zenlanix_service.location.LocationTracker
import io.zenlanix.moecosdk.repositories.SettingsRepository
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

private const val TAG = "ZenlanixBluetoothCommunicator"

internal class ZenlanixBluetoothCommunicatorImpl(
    private val bluetoothStateProvider: BluetoothStateProvider,
    private val bluetoothScanner: BluetoothScanner,
    private val settingsRepository: SettingsRepository,
    private val logger: Logger,
    private val locationTracker: LocationTracker
) : ZenlanixBluetoothCommunicator {

    /**
     * Has no initial value, so observers get nothing until the init pipeline first emits; after
     * that each new observer receives the latest state at once.
     */
    private val scanStateSubject = BehaviorSubject.create<ZenlanixBluetoothState>()
    /**
     * Seeded with Unit so combineLatest can emit as soon as both settings have a value. Each later
     * Unit re-runs switchMap with the same flags, which discards the running cycle and starts a
     * new one.
     */
    private val rescanSubject = BehaviorSubject.createDefault(Unit)

    /**
     * The returned subscription is not kept, so this pipeline runs for the lifetime of the
     * instance.
     */
    init {
        Observable.combineLatest(
            settingsRepository.bleScannerEnabledSetting.observeValue(),
            settingsRepository.zenlanixEnabledSetting.observeValue(),
            rescanSubject,
            { enabledBySetting, enabled, _ ->
                Pair(enabledBySetting, enabled)
            })
            .switchMap { (enabledBySetting, enabled) ->
                when {
                    // The three branches cover every pair of Booleans: both true scans, service
                    // off wins over setting off, and the else branch cannot be reached.
                    enabled && enabledBySetting -> scanDependsOnBluetoothState()
                    !enabled -> Observable.just<ZenlanixBluetoothState>(ZenlanixBluetoothState.ScanDisabledByService)
                    !enabledBySetting -> Observable.just<ZenlanixBluetoothState>(ZenlanixBluetoothState.ScanDisabledBySetting)
                    else -> throw IllegalStateException("Unkown state, when enabled by service = $enabled and enabled by setting = $enabledBySetting")
                }
            }.subscribe { scanStateSubject.onNext(it) }
    }

    override fun observeBluetoothState(): BehaviorSubject<ZenlanixBluetoothState> {
        return scanStateSubject
    }

    override fun restartScan() {
        rescanSubject.onNext(Unit)
    }

    private fun scanDependsOnBluetoothState(): Observable<ZenlanixBluetoothState> {
        // A new Bluetooth state replaces the previous inner stream, so leaving READY stops any
        // scan, connection or countdown in progress.
        return bluetoothStateProvider.observeState().switchMap {
            when (it) {
                BluetoothState.LOCATION_PERMISSION_NOT_GRANTED -> Observable.just<ZenlanixBluetoothState>(
                    ZenlanixBluetoothState.BluetoothError.LocationPermissionMissed
                )
                BluetoothState.LOCATION_SERVICES_NOT_ENABLED -> Observable.just<ZenlanixBluetoothState>(
                    ZenlanixBluetoothState.BluetoothError.LocationDisabled
                )
                BluetoothState.BLUETOOTH_NOT_AVAILABLE -> Observable.just<ZenlanixBluetoothState>(
                    ZenlanixBluetoothState.BluetoothError.BluetoothNotAvailable
                )
                BluetoothState.BLUETOOTH_NOT_ENABLED -> Observable.just<ZenlanixBluetoothState>(
                    ZenlanixBluetoothState.BluetoothError.BluetoothDisabled
                )
                BluetoothState.READY -> scanDevices()
            }
        }
    }

    // Cycles scan -> result (success or error) -> wait for the scan interval -> scan again
    private fun scanDevices(): Observable<ZenlanixBluetoothState> {

        // Created per call, so every return to READY restarts the cycle at ScanInProcess instead
        // of resuming an old countdown.
        val scanState = BehaviorSubject.createDefault<InternalScanState>(InternalScanState.ScanInProcess)

        return scanState.distinctUntilChanged().switchMap { currentState ->
            when (currentState) {
                InternalScanState.ScanInProcess -> {
                    logger.logInfo(TAG, "Starting scan")
                    // Read at the start of each scan, so a changed duration applies from the next
                    // cycle.
                    val scanDuration = settingsRepository.bleScanDurationSetting.value.toLong()

                    // Ticks 0, 1, 2 … become the seconds left. With a duration of 10 they read 10,
                    // 9 … 0 and stay at 0 if the scan overruns. Ticking ends once the scan result
                    // arrives.
                    Observable.interval(0L, 1L, TimeUnit.SECONDS)
                        .takeUntil(
                            bluetoothScanner.scanDevices().take(
                                scanDuration,
                                TimeUnit.SECONDS
                            ).toList()
                                .doOnSuccess {
                                    // Converting to a set collapses devices reported more than
                                    // once. Pushing the result makes the outer switchMap leave
                                    // this branch.
                                    scanState.onNext(InternalScanState.ScanFinishedState.SuccessScan(it.toSet()))
                                }
                                .doOnError {
                                    scanState.onNext(InternalScanState.ScanFinishedState.ScanError(it.message))
                                }
                                .toObservable()
                                .onErrorResumeNext(Observable.empty())
                        )
                        .map {
                            ZenlanixBluetoothState.ScanInProgress(
                                scanDuration.minus(it).coerceAtLeast(0L)
                            )
                        }
                }
                is InternalScanState.ScanFinishedState.SuccessScan -> {
                    logger.logInfo(TAG, "Scan finished, ${currentState.devices.size} devices found")
                    // Every device starts as NotYet. The connection steps below mutate this map,
                    // and each emission copies it with toList.
                    val devices: MutableMap<ScanDevice, ConnectionStatus> =
                        currentState.devices
                            .map { scanDevice ->
                                Pair<ScanDevice, ConnectionStatus>(scanDevice, ConnectionStatus.NotYet)
                            }
                            .toMap()
                            .toMutableMap()

                    val scanInterval = settingsRepository.bleScanIntervalSetting.value.toLong()

                    // Concat connects the devices one at a time. Each device shows InProgress,
                    // then Success on its first connect item, or Error if connect fails.
                    locationTracker.getLocation()
                        .flatMapObservable { location ->
                            Observable.concat(
                                devices.keys.map { device ->
                                    device.connect(location)
                                        .map<ConnectionStatus> { ConnectionStatus.Success }
                                        .take(1)
                                        .startWith(ConnectionStatus.InProgress)
                                        .onErrorReturnItem(ConnectionStatus.Error)
                                        .map { connectionStatus ->
                                            devices[device] = connectionStatus
                                            ZenlanixBluetoothState.ScanResults(
                                                secondsBeforeScan = null,
                                                devices = devices.toList()
                                            )
                                        }
                                }
                            )
                        }
                        .startWith(ZenlanixBluetoothState.ScanResults(null, devices.toList()))
                        .concatWith(
                            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                                .takeWhile { it <= scanInterval }
                                .map {
                                    ZenlanixBluetoothState.ScanResults(
                                        scanInterval.minus(it),
                                        devices.toList()
                                    )
                                }
                                .doOnComplete {
                                    scanState.onNext(InternalScanState.ScanInProcess)
                                }
                        )

                }
                is InternalScanState.ScanFinishedState.ScanError -> {
                    logger.logInfo(TAG, "Scan error")

                    val scanInterval = settingsRepository.bleScanIntervalSetting.value.toLong()
                    // Same countdown as after a successful scan, but it carries the error text and
                    // no devices.
                    Observable.interval(0L, 1L, TimeUnit.SECONDS)
                        .takeWhile {
                            it <= scanInterval
                        }
                        .map {
                            ZenlanixBluetoothState.ScanUnknownError(
                                currentState.errorText,
                                secondsBeforeScan = scanInterval.minus(it)
                            )
                        }
                        .doOnComplete {
                            scanState.onNext(InternalScanState.ScanInProcess)
                        }
                }
            }
        }
    }

}
