/*
 * Robolectric tests of the uplink: a MockWebServer receives the gateway messages, logs are put in
 * through the uplink interactor, and the settings point the HTTP communicator at the server. store
 * saves a payload and waits until it is both queued to send and in the history, and nextMessage
 * takes and decodes the next request. Tests check what each cycle sends and when, the metadata,
 * the network states recorded by configure, the Data tab's queue and history, and a migration from
 * a version 1 database.
 */
package io.zenlanix.moecoapp

import android.database.sqlite.SQLiteDatabase
import android.location.Location
import com.google.gson.Gson
import io.zenlanix.moecoapp.TestApp.showTab
import io.zenlanix.moecoapp.TestApp.texts
import io.zenlanix.moecoapp.TestApp.waitUntil
import io.zenlanix.moecosdk.network.HttpNetworkCommunicatorImpl
import io.zenlanix.moecosdk.network.SendableOnlineData
import io.zenlanix.moecosdk.network.ZenlanixNetworkState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.GatewayMessageOuterClass.GatewayMessage
import java.util.Base64
import java.util.Optional
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UplinkTest {

    /**
     * A new server for each test, shut down after it by stopServer.
     */
    private val server = MockWebServer()
    private val app get() = TestApp.app
    private val injector get() = app.injector
    /**
     * Filled by configure's subscription from communicator threads, hence the concurrent list.
     */
    private val states = CopyOnWriteArrayList<ZenlanixNetworkState>()

    @After
    fun stopServer() = server.shutdown()

    /** Points the HTTP settings at the test server and records the communicator's states. */
    private fun configure(intervalSeconds: Int) {
        // Subscribed before the settings change, so the states their changes cause are recorded.
        injector.zenlanixNetworkCommunicator.observeNetworkConnectionState().subscribe { states.add(it) }
        with(injector.settings) {
            tcpIntervalSecondsSetting.value = intervalSeconds
            gatewayHashSetting.value = Optional.of("gate-1")
            tcpPortSetting.value = Optional.of(server.port)
            tcpAddressSetting.value = Optional.of(server.hostName)
        }
    }

    /**
     * Each payload is saved for the same device and waited for in both the queue and the history,
     * under the same id, before the next is saved.
     */
    private fun store(vararg payloads: ByteArray) = payloads.forEach { payload ->
        injector.uplinkInteractor.savePeripheralLogs(null, payload, TestApp.device("AA:00:00:00:00:01"))
        waitUntil {
            val log = injector.uplinkInteractor.getLogsToSend().blockingFirst().firstOrNull { it.bytes.contentEquals(payload) }
            log != null && injector.uplinkInteractor.observeLogsHistory().blockingFirst().any { it.id == log.id }
        }
    }

    /**
     * Checks the path and headers, then decodes the body: a JSON string of Base64 holding a
     * GatewayMessage protobuf.
     */
    private fun RecordedRequest.gatewayMessage(): GatewayMessage {
        assertEquals("/uplink", path)
        assertEquals("gateway", getHeader("proto_type"))
        assertEquals("base64", getHeader("content-encoding"))
        val base64 = Gson().fromJson(body.readUtf8(), String::class.java)
        return GatewayMessage.parseFrom(Base64.getDecoder().decode(base64))
    }

    /**
     * Fails if no request comes within 15 seconds.
     */
    private fun nextMessage() = server.takeRequest(15, TimeUnit.SECONDS)!!.gatewayMessage()

    @Test
    fun eachCycleSendsTheFirstStoredLogAndMarksItSent() {
        // One response for each of the two stored logs.
        repeat(2) { server.enqueue(MockResponse()) }
        server.start()
        TestApp.launch()
        // Stored before the server is configured, so both logs wait for the first cycle.
        store(byteArrayOf(1, 2, 3), byteArrayOf(4, 5))
        configure(intervalSeconds = 1)

        // The first request carries the log stored first.
        val first = nextMessage()
        val firstSent = System.currentTimeMillis()
        assertArrayEquals(byteArrayOf(1, 2, 3), first.message.toByteArray())
        val metadata = Gson().fromJson(first.metadata, Map::class.java)
        assertEquals("gate-1", metadata["gw_token"])
        // Logs sent from the queue carry online_response_wait false.
        assertEquals(mapOf("online_response_wait" to false), (metadata["gw_data"] as Map<*, *>)["session"])
        assertArrayEquals(byteArrayOf(4, 5), nextMessage().message.toByteArray())
        // The second log waited for the next cycle's countdown.
        assertTrue(System.currentTimeMillis() - firstSent >= 800)

        waitUntil { injector.uplinkInteractor.getLogsToSend().blockingFirst().isEmpty() }
        // The countdown showed one second left at some point.
        assertTrue(states.any { it is ZenlanixNetworkState.WaitingState && it.remainingSeconds == 1L })
        assertTrue(states.contains(ZenlanixNetworkState.ConnectingState))

        // Port 0 makes no server address: nothing goes to the server of before, the log waits.
        injector.settings.tcpPortSetting.value = Optional.of(0)
        store(byteArrayOf(6))
        assertNull(server.takeRequest(3, TimeUnit.SECONDS))
        // Only the log stored after port 0 remains.
        assertEquals(1, injector.uplinkInteractor.getLogsToSend().blockingFirst().size)
    }

    @Test
    fun aVersionOneDatabaseIsMigratedAndLogsKeepTheirGivenTime() {
        // The database as version 1 left it on the device, before the app first opens it.
        val file = app.getDatabasePath("zenlanix_db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE log_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, bytes BLOB NOT NULL)")
            it.version = 1
        }
        // The app opens and migrates the database on launch; store then works on the new schema.
        TestApp.launch()
        store(byteArrayOf(1))

        // Saved with a given timestamp of 1000, which must be kept, not replaced by the saving
        // time.
        injector.peripheralLogsRepository.saveLog(byteArrayOf(2), 13.4, 52.5, 1_000L).blockingGet()
        assertEquals(1_000L, injector.uplinkInteractor.getLogsToSend().blockingFirst().single { it.bytes.contentEquals(byteArrayOf(2)) }.timestamp)
    }

    @Test
    fun dataTabShowsTheStateAndTheQueueAndItsRefreshSendsAtOnce() {
        server.enqueue(MockResponse())
        server.start()
        val activity = TestApp.launch().get()
        showTab(activity, 2)
        // A 600 s interval keeps the cycle from sending on its own during the test.
        configure(intervalSeconds = 600)
        store(ByteArray(7))
        // The queue row names the device and the payload size, 7 bytes.
        waitUntil { texts(activity.window.decorView, R.id.string_setting_value).contains(app.getString(R.string.devices_bytes, "AA:00:00:00:00:01", 7)) }
        assertTrue(texts(activity.window.decorView, R.id.state_text).single().startsWith("Next try in "))

        // Refresh sends at once, without waiting for the countdown.
        activity.findViewById<android.view.View>(R.id.action_scan).performClick()
        assertEquals(7, nextMessage().message.size())
        // After sending, the queue shows its empty text.
        waitUntil { texts(activity.window.decorView, R.id.string_setting_value).contains(app.getString(R.string.empty)) }

        // The sent history: rows marked sent are listed under their sending time.
        store(ByteArray(3))
        val id = injector.uplinkInteractor.observeLogsHistory().blockingFirst().single().id
        // Marked sent at time 1 000 000; the history lists it under that time as Date formats it.
        injector.peripheralLogInfoRepository.markSent(id, 1_000_000L, "127.0.0.1:1").blockingAwait()
        waitUntil { texts(activity.window.decorView, R.id.string_setting_text).contains(java.util.Date(1_000_000L).toString()) }
        assertTrue(texts(activity.window.decorView, R.id.string_setting_value).contains(app.getString(R.string.devices_bytes, "AA:00:00:00:00:01", 3)))
    }

    @Test
    fun aDeviceSessionSendsOnlineToTheServerOfTheLastCycle() {
        // One response for the cycle's log, one for the online send.
        repeat(2) { server.enqueue(MockResponse()) }
        server.start()
        TestApp.launch()
        store(byteArrayOf(9))
        configure(intervalSeconds = 1)
        // After the first cycle the communicator has the gate hash used below.
        nextMessage()

        val communicator = injector.zenlanixNetworkCommunicator as HttpNetworkCommunicatorImpl
        val location = Location("gps").apply { latitude = 52.5; longitude = 13.4 }
        // Location and bytes packed with the gate hash, then sent Base64 encoded.
        val online = SendableOnlineData(location, byteArrayOf(7, 7), communicator.gateHash!!).parse()
        communicator.sendOnlineConnectedData(Base64.getEncoder().encodeToString(online))
        val message = nextMessage()
        assertArrayEquals(byteArrayOf(7, 7), message.message.toByteArray())
        val gwData = Gson().fromJson(message.metadata, Map::class.java)["gw_data"] as Map<*, *>
        // The location goes into gw_data as lat and long.
        assertEquals(mapOf("lat" to 52.5, "long" to 13.4), gwData["geolocation"])
        // Online data carries online_response_wait true.
        assertEquals(mapOf("online_response_wait" to true), gwData["session"])
    }

    @Test
    fun eachMissingSettingAndARefusedConnectionHasItsState() {
        server.start()
        // Started and shut down, so connecting to its port is refused.
        server.shutdown()
        TestApp.launch()
        fun state() = injector.zenlanixNetworkCommunicator.observeNetworkConnectionState().blockingFirst()
        val settings = injector.settings

        // No gate hash is reported first; with one set, the missing server address is reported.
        waitUntil { state() == ZenlanixNetworkState.EmptyGateHash }
        settings.gatewayHashSetting.value = Optional.of("gate-1")
        waitUntil { state() == ZenlanixNetworkState.EmptyServerInfoState }
        settings.tcpEnabledSetting.value = false
        waitUntil { state() == ZenlanixNetworkState.DisabledTcpState }
        settings.tcpEnabledSetting.value = true
        settings.zenlanixEnabledSetting.value = false
        waitUntil { state() == ZenlanixNetworkState.DisabledZenlanixState }
        settings.zenlanixEnabledSetting.value = true

        store(byteArrayOf(1))
        configure(intervalSeconds = 1)
        // A refused connection gives ErrorNetwork and the log stays queued.
        waitUntil { state() == ZenlanixNetworkState.ErrorNetwork }
        assertEquals(1, injector.uplinkInteractor.getLogsToSend().blockingFirst().size)
    }
}
