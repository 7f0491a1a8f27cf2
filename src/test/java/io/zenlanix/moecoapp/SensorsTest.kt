/*
 * Robolectric tests that drive the Sensors tab through the whole scan cycle, with StandInSensor
 * objects answering as BLE peripherals and TestApp helpers launching the app and idling the main
 * looper until a condition holds. Each test launches the app, sets how a sensor reacts to writes,
 * then grants permissions and location, since the cycle starts scanning once these are in place.
 * The tests then wait on the Bluetooth communicator's state, the texts of the tab's views or the
 * uplink interactor's stored logs. They check what was stored, what was written to the sensor and
 * what the list, the Dashboard and the state block show.
 */
package io.zenlanix.moecoapp

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.bluetooth.BluetoothAdapter
import android.content.ClipboardManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.bluetooth.le.ScanCallback
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.polidea.rxandroidble2.exceptions.BleScanException
import io.zenlanix.moecosdk.business_models.logger.LogMessage
import io.zenlanix.moecoapp.presentation.uikt.lineSeparator
import io.zenlanix.moecoapp.presentation.uikt.view.StateWithButtonView
import io.zenlanix.moecosdk.network.HttpNetworkCommunicatorImpl
import io.zenlanix.moecosdk.scan.ConnectionStatus
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import unnamed.GatewayMessageOuterClass.GatewayMessage
import java.util.Base64
import java.util.Optional
import java.util.concurrent.CopyOnWriteArrayList
import io.zenlanix.moecoapp.TestApp.bluetooth
import io.zenlanix.moecoapp.TestApp.showTab
import io.zenlanix.moecoapp.TestApp.texts
import io.zenlanix.moecoapp.TestApp.views
import io.zenlanix.moecoapp.TestApp.waitUntil
import io.zenlanix.moecoapp.presentation.uikt.view.DeviceView
import io.zenlanix.moecosdk.scan.ZENLANIX_CHARACTERISTIC_ID
import io.zenlanix.moecosdk.scan.ZENLANIX_SERVICE_ID
import io.zenlanix.moecosdk.scan.ZenlanixBluetoothState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.sensor.StandInSensor

@RunWith(RobolectricTestRunner::class)
class SensorsTest {

    private val app get() = TestApp.app
    private val injector get() = app.injector
    /**
     * Advertised by sensor; its first six bytes give the device address that the log history and
     * the list report, "0a:0b:0c:0d:0e:0f", as asserted in the first test.
     */
    private val data = byteArrayOf(0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f, 0x10)
    private lateinit var sensor: StandInSensor
    /**
     * Same service and characteristic as sensor but another manufacturer id; the first test
     * expects it neither listed nor counted.
     */
    private lateinit var foreign: StandInSensor
    /**
     * The command the app writes to open a session; the onWrite handlers below react only to a
     * write equal to it.
     */
    private val start = byteArrayOf(0x10, 0x00)
    /**
     * The second and last write the first test expects on a session.
     */
    private val terminator = byteArrayOf(0x01, 0x00, 0x5a, 0x04, 0x04, 0xa8.toByte(), 0x01, 0x01)

    @Before
    fun sensors() {
        sensor = StandInSensor("C0:FF:EE:00:00:01", "Sensor-1", data, serviceId = ZENLANIX_SERVICE_ID, characteristicId = ZENLANIX_CHARACTERISTIC_ID)
        foreign = StandInSensor("C0:FF:EE:00:00:02", "Foreign", byteArrayOf(1, 2), manufacturerId = 76, serviceId = ZENLANIX_SERVICE_ID, characteristicId = ZENLANIX_CHARACTERISTIC_ID)
        // Set in @Before, ahead of each test's launch, so the scan cycle the test starts runs with
        // these values.
        injector.settings.bleScanDurationSetting.value = 2
        injector.settings.bleScanIntervalSetting.value = 60
    }

    /** What a user grants and turns on, and the fix the location service has. */
    private fun grantAndLocate() {
        shadowOf(app).grantPermissions(ACCESS_BACKGROUND_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.4; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        TestApp.grantAndTurnOn()
    }

    /**
     * Takes the first state the communicator's stream gives; the tests read it as the current
     * state and poll it inside waitUntil.
     */
    private fun state() = injector.zenlanixBluetoothCommunicator.observeBluetoothState().blockingFirst()

    /** The sensor's side of a session: on the start command it sends two messages and leaves. */
    private fun StandInSensor.sendsTwoMessagesThenLeaves() {
        // The write callback only starts a thread, so the write returns before the sensor answers;
        // the sends come 100 ms apart and the disconnect ends the session. Any other write, such
        // as the terminator, gets no answer.
        onWrite = { s, value ->
            if (value.contentEquals(start)) Thread {
                Thread.sleep(100); s.send(byteArrayOf(1, 2, 3))
                Thread.sleep(100); s.send(byteArrayOf(4, 5))
                Thread.sleep(100); s.disconnect()
            }.start()
        }
    }

    private fun advertiseUntilScanned(vararg sensors: StandInSensor) {
        // The wait checks the class's sensor; only then do the given sensors advertise, so their
        // advertisements fall inside a running scan.
        waitUntil { sensor.isScanned() }
        sensors.forEach { it.advertise() }
    }

    @Test
    fun scanListsTheSensorConnectsItAndStoresWhatItSent() {
        val activity = TestApp.launch().get()
        showTab(activity, 1)
        val root = activity.window.decorView
        // Without permissions the tab shows the location-not-granted state first.
        waitUntil { texts(root, R.id.state_text).contains(app.getString(R.string.location_not_granted)) }
        // The reaction is set before the grant, because the grant lets the cycle scan and connect.
        sensor.sendsTwoMessagesThenLeaves()
        grantAndLocate()
        waitUntil { state() is ZenlanixBluetoothState.ScanInProgress }
        waitUntil { texts(root, R.id.state_text).any { it.startsWith("Scan in progress") } }
        // foreign advertises too, so the later checks show that it is left out.
        advertiseUntilScanned(sensor, foreign)

        waitUntil { injector.uplinkInteractor.observeLogsHistory().blockingFirst().isNotEmpty() }
        // The two messages arrive as one stored log: 1, 2, 3 then 4, 5 give the bytes 1, 2, 3, 4,
        // 5, with the latitude of the location simulated in grantAndLocate.
        val log = injector.uplinkInteractor.getLogsToSend().blockingFirst().single()
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), log.bytes)
        assertEquals(52.5, log.latitude, 0.0)
        val info = injector.uplinkInteractor.observeLogsHistory().blockingFirst().single()
        assertEquals("0a:0b:0c:0d:0e:0f", info.deviceAddress)
        assertEquals("Sensor-1", info.deviceTitle)
        // Exactly two writes: the start command, then the terminator after the sensor's messages.
        assertArrayEquals(start, sensor.written[0])
        assertArrayEquals(terminator, sensor.written[1])
        assertEquals(2, sensor.written.size)

        // The list: the sensor alone, connected, and the countdown to the next scan.
        waitUntil { texts(root, R.id.state_text).any { it.startsWith("Next try in") } }
        // single() fails if foreign was listed as well.
        val row = views(root, DeviceView::class.java).single()
        assertEquals(listOf("0a:0b:0c:0d:0e:0f"), texts(row, R.id.device_uid))
        assertEquals(listOf("Sensor-1"), texts(row, R.id.device_name))
        val status = row.findViewById<ImageView>(R.id.device_status)
        // The status icon turns to the green circle once the connection succeeded.
        waitUntil { shadowOf(status.drawable).createdFromResId == R.drawable.green_circle }

        row.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The clipboard gets the sensor's own address, not the data-derived uid shown in the row.
        assertEquals(sensor.address, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.device_id_copied), ShadowToast.getTextOfLatestToast())

        // The Dashboard counts the devices of the latest results: the foreign device is not one.
        showTab(activity, 0)
        waitUntil { texts(root, R.id.dashboard_device_found_title) == listOf("1") }
        showTab(activity, 1)

        // The refresh action starts a new scan at once instead of waiting for the countdown.
        activity.findViewById<android.view.View>(R.id.action_scan).performClick()
        waitUntil { state() is ZenlanixBluetoothState.ScanInProgress }
    }

    /** The uplink settings pointed at a server; the cycle then keeps that server for sessions. */
    private fun uplinkTo(server: MockWebServer) = with(injector.settings) {
        gatewayHashSetting.value = Optional.of("gate-1")
        tcpPortSetting.value = Optional.of(server.port)
        tcpAddressSetting.value = Optional.of(server.hostName)
        // The cast gives access to reconnect and serverInfo, which the interface type does not
        // offer here.
        val communicator = injector.zenlanixNetworkCommunicator as HttpNetworkCommunicatorImpl
        communicator.reconnect()
        // Returns only once the communicator has taken up the new address and port.
        waitUntil { communicator.serverInfo != null }
    }

    /**
     * The Sensors tab open with the uplink pointed at the server, and a session in which the
     * sensor sends one data message, then an extension message.
     */
    private fun sessionWithExtension(server: MockWebServer) {
        val activity = TestApp.launch().get()
        showTab(activity, 1)
        // The server is set up before the sensor is reached, so the session finds it.
        uplinkTo(server)
        sensor.onWrite = { s, value ->
            if (value.contentEquals(start)) Thread {
                Thread.sleep(100); s.send(byteArrayOf(7, 8, 9))
                // The second message is flagged as an extension, which the following tests expect
                // to send the first message online.
                Thread.sleep(100); s.send(byteArrayOf(0), extension = true)
            }.start()
        }
        grantAndLocate()
        advertiseUntilScanned(sensor)
    }

    @Test
    fun anExtensionMessageSendsOnlineAndTheServersAnswerGoesBackToTheSensor() {
        val server = MockWebServer()
        // Enqueued before start, so the first request gets "AB" as its answer.
        server.enqueue(MockResponse().setBody("AB"))
        server.start()
        sessionWithExtension(server)

        // The main thread keeps running while the sensor and the server talk.
        waitUntil { server.requestCount == 1 }
        val request = server.takeRequest()
        // The body is a JSON string holding the Base64 of a GatewayMessage protobuf.
        val message = GatewayMessage.parseFrom(Base64.getDecoder().decode(Gson().fromJson(request.body.readUtf8(), String::class.java)))
        assertArrayEquals(byteArrayOf(7, 8, 9), message.message.toByteArray())
        assertTrue(message.metadata.contains("\"online_response_wait\":true"))
        // The answer's bytes are written back to the sensor with a trailing zero.
        waitUntil { sensor.written.any { it.contentEquals(byteArrayOf(0x41, 0x42, 0)) } }
        // The session stays open for a minute after the answer, then counts as a success.
        Thread.sleep(2_000)
        // Two seconds after the answer the device still counts as in progress.
        assertEquals(ConnectionStatus.InProgress, (state() as ZenlanixBluetoothState.ScanResults).devices.single().second)
        // The 70 s timeout covers the minute the session stays open.
        waitUntil(70_000) { state().let { it is ZenlanixBluetoothState.ScanResults && it.devices.single().second == ConnectionStatus.Success } }
        // Sent online, the data is not kept as a log to send.
        assertTrue(injector.uplinkInteractor.getLogsToSend().blockingFirst().isEmpty())
        server.shutdown()
    }

    @Test
    fun whenTheServerCannotBeReachedTheSensorsDataIsStored() {
        val server = MockWebServer()
        server.start()
        // Started and shut down at once, so its port has no listener and the connection fails.
        server.shutdown()
        sessionWithExtension(server)

        waitUntil { injector.uplinkInteractor.getLogsToSend().blockingFirst().isNotEmpty() }
        assertArrayEquals(byteArrayOf(7, 8, 9), injector.uplinkInteractor.getLogsToSend().blockingFirst().single().bytes)
    }

    @Test
    fun inTheBackgroundResultsComeByThePendingIntent() {
        val controller = TestApp.launch()
        // Paused and stopped, the activity is in the background when the cycle runs.
        controller.pause().stop()
        sensor.sendsTwoMessagesThenLeaves()
        grantAndLocate()

        // The cycle registers a background scan instead of a foreground one.
        waitUntil { sensor.backgroundScan() != null }
        assertFalse(sensor.isScanned())
        // The advertisement is delivered through the app, the way the background scan's pending
        // intent delivers results.
        sensor.advertiseInBackground(app)
        waitUntil { injector.uplinkInteractor.getLogsToSend().blockingFirst().isNotEmpty() }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), injector.uplinkInteractor.getLogsToSend().blockingFirst().single().bytes)
    }

    @Test
    fun eachScanStateReachesTheSensorsTab() {
        val activity = TestApp.launch().get()
        showTab(activity, 1)
        val root = activity.window.decorView
        // Each check idles the main looper until a state text starts with the given text.
        fun shows(text: String) = waitUntil { texts(root, R.id.state_text).any { it.startsWith(text) } }

        shows(app.getString(R.string.location_not_granted))
        grantAndLocate()
        // Bluetooth turned off while a scan runs, and a failed scan: their states show, and the
        // scanner's errors that come after the scan was dropped go to the log, not to the main
        // thread's uncaught-exception handler.
        val mainThread = Thread.currentThread()
        // The main thread's handler is swapped to collect anything uncaught, and restored before
        // the assertion at the end of this part.
        val previousHandler = mainThread.uncaughtExceptionHandler
        val uncaught = mutableListOf<Throwable>()
        mainThread.setUncaughtExceptionHandler { _, error -> uncaught += error }
        val logged = CopyOnWriteArrayList<LogMessage>()
        // Collects the logger's messages on the main looper, so the waits below see them.
        injector.logger.subscribe({ logged += it }, Handler(Looper.getMainLooper()))
        repeat(3) {
            shows("Scan in progress")
            // Bluetooth is turned off only once the scanner has a registered callback, so a scan
            // is really running.
            waitUntil { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isNotEmpty() }
            bluetooth(false)
            shows(app.getString(R.string.bluetooth_disabled))
            bluetooth(true)
        }
        shows("Scan in progress")
        // Every registered callback fails, which should end in ScanUnknownError.
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.forEach { it.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR) }
        waitUntil { state() is ZenlanixBluetoothState.ScanUnknownError }
        val error = state() as ZenlanixBluetoothState.ScanUnknownError
        shows(app.getString(R.string.scan_error_with_message, error.errorText))
        // The callbacks of the scans dropped when Bluetooth went off fail too; their errors log.
        waitUntil { logged.any { it.logLevel == Log.ERROR && it.message == "${BleScanException::class.java.name}: ${error.errorText}" } }
        // The error state is followed on a new line by the countdown to the next scan.
        assertTrue(texts(root, R.id.state_text).any { it.contains(lineSeparator + "Next try in ") })

        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(false)
        // The broadcast makes the app read the location setting again.
        app.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))
        shows(app.getString(R.string.location_is_disabled))
        shadowOf(locationManager).setLocationEnabled(true)
        app.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))

        injector.settings.bleScannerEnabledSetting.value = false
        // With the scanner off its state shows; turning the service off as well shows the service
        // state over it.
        shows(app.getString(R.string.scan_disabled_by_settings))
        injector.settings.zenlanixEnabledSetting.value = false
        shows(app.getString(R.string.zenlanix_service_disabled))
        injector.settings.zenlanixEnabledSetting.value = true
        injector.settings.bleScannerEnabledSetting.value = true
        shows("Scan in progress")

        // Refresh pressed six times in a row: the scanner refuses a scan at once (its throttle),
        // and that shows as the scan error with its countdown, not as an uncaught exception.
        repeat(6) { activity.findViewById<android.view.View>(R.id.action_scan).performClick(); waitUntil { true } }
        waitUntil { state() is ZenlanixBluetoothState.ScanUnknownError }
        shows(app.getString(R.string.scan_error_with_message, (state() as ZenlanixBluetoothState.ScanUnknownError).errorText) + lineSeparator + "Next try in ")
        mainThread.uncaughtExceptionHandler = previousHandler
        assertEquals(emptyList<Throwable>(), uncaught)

        // Background location was not granted when the map was last read: its block and dialog.
        shadowOf(app).denyPermissions(ACCESS_BACKGROUND_LOCATION)
        // The handler rereads the permissions only when called, so the denial shows after this
        // call.
        injector.permissionHandler.onPermissionResult()
        shows(app.getString(R.string.background_location_disabled))
        // single() picks the one block whose text is exactly the background-location state.
        val block = views(root, StateWithButtonView::class.java) { texts(it, R.id.state_text) == listOf(app.getString(R.string.background_location_disabled)) }.single()
        block.findViewById<android.view.View>(R.id.state_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { true }
        // The dialog's positive button asks for background location alone.
        assertEquals(listOf(ACCESS_BACKGROUND_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
