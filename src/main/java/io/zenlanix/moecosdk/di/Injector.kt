/*
 * Builds and holds the SDK's object graph as properties that are initialised top to bottom when
 * the class is constructed. Shared pieces are created once and handed to every consumer: the BLE
 * client, the settings repository, the logger, the uplink interactor and foregroundObservable.
 * Because of this, declaration order is dependency order. Two separate databases are opened:
 * OldZenlanixDatabase.getInstance backs the logger, and a Room database backs the peripheral log
 * repositories.
 */
package io.zenlanix.moecosdk.di

import android.content.Context
import androidx.room.Room
import com.polidea.rxandroidble2.RxBleClient
import io.zenlanix.moecosdk.bluetooth.scan.BluetoothScanner
import io.zenlanix.moecosdk.bluetooth.scan.BluetoothScannerImpl
import io.zenlanix.moecosdk.bluetooth.scan.filter.ManufacturerIdFilter
import io.zenlanix.moecosdk.bluetooth.state.BluetoothStateProvider
import io.zenlanix.moecosdk.bluetooth.state.BluetoothStateProviderImpl
import io.zenlanix.moecosdk.data.data_mappers.LogMapper
import io.zenlanix.moecosdk.data.db.ZenlanixDatabase
import io.zenlanix.moecosdk.data.db.migration.Migration1_2
import io.zenlanix.moecosdk.data.repositories.LoggerRepositoryImpl
import io.zenlanix.moecosdk.data.repositories.PeripheralLogInfoRepositoryImpl
import io.zenlanix.moecosdk.data.repositories.PeripheralLogsRepositoryImpl
import io.zenlanix.moecosdk.data.room.OldDatabase
import io.zenlanix.moecosdk.data.room.OldZenlanixDatabase
import io.zenlanix.moecosdk.data.shared_prefs.SettingsRepositoryImpl
import io.zenlanix.moecosdk.logger.LoggerImpl
import io.zenlanix.moecosdk.zenlanix_service.location.LocationTracker
import io.zenlanix.moecosdk.network.HttpNetworkCommunicatorImpl
import io.zenlanix.moecosdk.network.ZenlanixNetworkCommunicator
import io.zenlanix.moecosdk.network.server.ServerInfoProvider
import io.zenlanix.moecosdk.network.server.ServerInfoProviderImpl
import io.zenlanix.moecosdk.permissions.PermissionHandler
import io.zenlanix.moecosdk.repositories.SettingsRepository
import io.zenlanix.moecosdk.scan.ZENLANIX_MANUFACTURER_ID
import io.zenlanix.moecosdk.scan.ZenlanixBluetoothCommunicator
import io.zenlanix.moecosdk.scan.ZenlanixBluetoothCommunicatorImpl
import io.zenlanix.moecosdk.uplink.UplinkInteractor
import io.zenlanix.moecosdk.uplink.UplinkInteractorImpl
import io.reactivex.Observable

/**
 * Property initialisers run in declaration order, so moving a property above one it reads would
 * give it an unset value.
 */
class Injector(context: Context, foregroundObservable: Observable<Boolean>) {
    val bleClient: RxBleClient = RxBleClient.create(context)
    val bluetoothStateProvider: BluetoothStateProvider = BluetoothStateProviderImpl(bleClient)
    val settings: SettingsRepository = SettingsRepositoryImpl(context)
    /**
     * Only the old database and the location tracker receive the application context; bleClient,
     * settings and permissionHandler get the context as passed.
     */
    private val appContext: Context = context.applicationContext
    val oldDatabase: OldDatabase = OldZenlanixDatabase.getInstance(appContext)
    private val logMapper = LogMapper()
    private val loggerRepository = LoggerRepositoryImpl(oldDatabase, logMapper)
    val logger = LoggerImpl(loggerRepository)
    internal val locationTracker = LocationTracker(appContext, bluetoothStateProvider, logger)
    /**
     * The Room file is named zenlanix_db. Migration1_2 is registered so that a version 1 file can
     * be upgraded when it is opened instead of failing.
     */
    val database: ZenlanixDatabase = Room
        .databaseBuilder(
            context.applicationContext,
            ZenlanixDatabase::class.java,
            "zenlanix_db"
        )
        .addMigrations(Migration1_2)
        .build()
    /**
     * Both repositories take their DAOs from the same Room instance, and the uplink interactor
     * below combines them.
     */
    val peripheralLogsRepository = PeripheralLogsRepositoryImpl(database.logDao())
    val peripheralLogInfoRepository = PeripheralLogInfoRepositoryImpl(database.logInfoDao())
    val uplinkInteractor: UplinkInteractor = UplinkInteractorImpl(peripheralLogsRepository, peripheralLogInfoRepository)
    /**
     * This passes `this` while construction is still running. zenlanixBluetoothCommunicator and every
     * property below it are still unset, so the scanner must not read them from its constructor.
     */
    val bluetoothScanner: BluetoothScanner = BluetoothScannerImpl(
        context,
        bleClient,
        logger,
        uplinkInteractor,
        foregroundObservable,
        this,
        ManufacturerIdFilter(ZENLANIX_MANUFACTURER_ID)
    )
    /**
     * This is declared after bluetoothScanner, so it receives the constructed scanner rather than
     * an unset one.
     */
    val zenlanixBluetoothCommunicator: ZenlanixBluetoothCommunicator = ZenlanixBluetoothCommunicatorImpl(
        bluetoothStateProvider,
        bluetoothScanner,
        settings,
        logger,
        locationTracker
    )
    val permissionHandler: PermissionHandler = PermissionHandler(foregroundObservable, context)
    /**
     * Server info is derived from settings. The network communicator uses the same settings,
     * uplink interactor and logger as the Bluetooth side.
     */
    val serverInfoProvider: ServerInfoProvider = ServerInfoProviderImpl(settings)
    val zenlanixNetworkCommunicator: ZenlanixNetworkCommunicator = HttpNetworkCommunicatorImpl(
        serverInfoProvider,
        uplinkInteractor,
        settings,
        logger
    )
}
