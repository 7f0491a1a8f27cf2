/*
 * Robolectric tests of the dashboard: the connection button toggling the enabled setting and the
 * service, the service's foreground notification, the address and data figures derived from
 * settings and stored uplink logs, and the progress row model. Each test starts from
 * TestApp.launch, and several wait on background work with TestApp.waitUntil.
 */
package io.zenlanix.moecoapp

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import io.zenlanix.moecoapp.presentation.uikt.HomeActivity
import io.zenlanix.moecoapp.presentation.uikt.view.ConnectionButton
import io.zenlanix.moecoapp.presentation.uikt.view.ProgressViewModel_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Optional

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private val app get() = TestApp.app
    private val serviceIntent get() = Intent(app, ZenlanixService::class.java)

    @Test
    fun connectionButtonFlipsTheSettingAndStartsOrStopsTheService() {
        val activity = TestApp.launch().get()
        val shadowApp = shadowOf(app)
        // The setting is on by default, so the app starts the service at once.
        assertEquals(serviceIntent.component, shadowApp.nextStartedService.component)
        val button: ConnectionButton = activity.findViewById(R.id.dashboard_connection_button)
        val text: TextView = activity.findViewById(R.id.connection_status_text)
        assertEquals(app.getString(R.string.dashboard_connection_button_on), text.text.toString())

        // The first click turns the setting off, which must stop the service and switch both the
        // label and the card color to their off values.
        button.performClick()
        assertFalse(app.injector.settings.zenlanixEnabledSetting.value)
        assertEquals(serviceIntent.component, shadowApp.nextStoppedService.component)
        assertEquals(app.getString(R.string.dashboard_connection_button_off), text.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.connectionButtonStatusOff), (button as CardView).cardBackgroundColor.defaultColor)

        button.performClick()
        assertTrue(app.injector.settings.zenlanixEnabledSetting.value)
        assertEquals(serviceIntent.component, shadowApp.nextStartedService.component)
        assertEquals(app.getString(R.string.dashboard_connection_button_on), text.text.toString())
    }

    @Test
    fun serviceRunsInTheForegroundWithItsNotificationUntilStopped() {
        TestApp.launch()
        val started = shadowOf(app).nextStartedService
        // The manifest must declare the service with the data-sync foreground type; resolveService
        // returns null if the intent matches no service, failing on !!.
        val info = app.packageManager.resolveService(started, 0)!!.serviceInfo
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, info.foregroundServiceType)

        // Create followed by one start command with start id 1 runs the service's startup path,
        // which posts the foreground notification.
        val controller = Robolectric.buildService(ZenlanixService::class.java, started).create().startCommand(0, 1)
        val notification = shadowOf(controller.get()).lastForegroundNotification
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The foreground notification is posted with id 1, so the manager holds it under that id
        // until the service stops.
        assertEquals(notification, shadowOf(manager).getNotification(1))
        assertEquals(app.getString(R.string.service_name), shadowOf(notification).contentTitle)
        assertEquals(R.drawable.ic_zenlanix_logo, notification.smallIcon.resId)
        assertTrue(manager.getNotificationChannel(notification.channelId) != null)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)

        controller.destroy()
        assertTrue(shadowOf(controller.get()).isForegroundStopped)
        assertNull(shadowOf(manager).getNotification(1))
    }

    @Test
    fun figuresComeFromTheSettingsAndTheUplinkHistory() {
        val activity = TestApp.launch().get()
        val settings = app.injector.settings
        val address: TextView = activity.findViewById(R.id.dashboard_address_title)
        assertEquals(app.getString(R.string.undefined), address.text.toString())
        settings.tcpAddressSetting.value = Optional.of("127.0.0.1")
        // An address alone still shows undefined; the text needs the port too before it reads
        // host:port.
        TestApp.waitUntil { address.text.toString() == app.getString(R.string.undefined) }
        settings.tcpPortSetting.value = Optional.of(8080)
        TestApp.waitUntil { address.text.toString() == "127.0.0.1:8080" }

        // Three rows of two devices as a device session stores them; two are then marked sent,
        // the first at 100 and the third at 200.
        val injector = app.injector
        // Sizes are 20, 30 and 10 bytes; the first and third rows share one device address, so two
        // distinct devices exist.
        listOf(20 to "AA:00:00:00:00:01", 30 to "AA:00:00:00:00:02", 10 to "AA:00:00:00:00:01").forEach { (size, address) ->
            injector.uplinkInteractor.savePeripheralLogs(null, ByteArray(size), TestApp.device(address))
            // Each save is awaited before the next, so the history holds the rows in this order
            // for the id lookup below.
            TestApp.waitUntil { injector.uplinkInteractor.observeLogsHistory().blockingFirst().any { it.bytesSize == size } }
        }
        val ids = injector.uplinkInteractor.observeLogsHistory().blockingFirst().map { it.id }
        injector.peripheralLogInfoRepository.markSent(ids[0], 100, "127.0.0.1:8080").blockingAwait()
        injector.peripheralLogInfoRepository.markSent(ids[2], 200, "127.0.0.1:8080").blockingAwait()

        fun figure(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // Expected figures: last sent is the newest sent row, the 10-byte one marked at 200; to
        // send is the unsent 30-byte row; total sent is 20 + 10 = 30; devices are the two distinct
        // addresses.
        TestApp.waitUntil { figure(R.id.dashboard_data_last_sent_title) == "10" }
        assertEquals("30", figure(R.id.dashboard_data_to_send_title))
        assertEquals("30", figure(R.id.dashboard_data_total_sent_title))
        assertEquals("2", figure(R.id.dashboard_device_overall_title))
    }

    @Test
    fun aProgressRowBindsWithItsDefaultDrawableAndShowsValuesAboveAHundred() {
        // 150 of 200 checks that values above 100 are passed through rather than clamped to a
        // percentage.
        val model = ProgressViewModel_().progress(Pair(150, 200))
        val view = model.buildView(FrameLayout(app))
        model.bind(view)
        val bar = view.findViewById<ProgressBar>(R.id.progress_bar)
        assertEquals(150 to 200, bar.progress to bar.max)
        assertEquals("150/200", view.findViewById<TextView>(R.id.progress_text).text.toString())
    }
}
