/*
 * Robolectric tests of the Settings tab and the Data tab's setup buttons: rows are found by their
 * title text, clicked, and dialogs are filled and submitted through submit. Each test then checks
 * the stored setting, the value the row shows, the state that depends on the setting, and a new
 * SettingsRepositoryImpl reading back what was persisted. submit idles the main looper once after
 * the click, so a dialog's errors and its closing can be asserted right away.
 */
package io.zenlanix.moecoapp

import android.app.Activity
import android.app.Dialog
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.tabs.TabLayout
import io.zenlanix.moecoapp.TestApp.showTab
import io.zenlanix.moecoapp.TestApp.texts
import io.zenlanix.moecoapp.TestApp.views
import io.zenlanix.moecoapp.TestApp.waitUntil
import io.zenlanix.moecoapp.presentation.uikt.view.BooleanSettingView
import io.zenlanix.moecoapp.presentation.uikt.view.StringSettingView
import io.zenlanix.moecoapp.settings.AppSettingsStorageImpl
import io.zenlanix.moecosdk.data.shared_prefs.SettingsRepositoryImpl
import io.zenlanix.moecosdk.network.ZenlanixNetworkState
import io.zenlanix.moecosdk.scan.ZenlanixBluetoothState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Optional

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class SettingsTest {

    private val app get() = TestApp.app
    private val settings get() = app.injector.settings

    /**
     * single() fails unless exactly one switch row has this title.
     */
    private fun Activity.switchRow(title: Int): SwitchCompat {
        val row = views(window.decorView, BooleanSettingView::class.java) {
            texts(it, R.id.boolean_setting_text) == listOf(getString(title))
        }.single()
        return row.findViewById(R.id.boolean_setting_switch)
    }

    /**
     * The value row whose title text equals the given string; again exactly one must match.
     */
    private fun Activity.valueRow(title: Int) = views(window.decorView, StringSettingView::class.java) {
        texts(it, R.id.string_setting_text) == listOf(getString(title))
    }.single()

    private fun Activity.rowValue(title: Int) =
        valueRow(title).findViewById<TextView>(R.id.string_setting_value).text.toString()

    /**
     * Returns only after the five value rows of the Settings tab are built.
     */
    private fun openSettings(): Activity {
        val activity = TestApp.launch().get()
        showTab(activity, 3)
        waitUntil { views(activity.window.decorView, StringSettingView::class.java).size == 5 }
        return activity
    }

    /** Fills the open dialog's fields and presses its positive button; returns the dialog. */
    private fun submit(first: String, second: String? = null): Dialog {
        // The most recently shown dialog, which the preceding row or button click opened.
        val dialog = ShadowDialog.getLatestDialog()
        // A field without an input class gets no proper keyboard.
        assertNotEquals(0, dialog.findViewById<EditText>(R.id.dialog_edit_text).inputType and InputType.TYPE_MASK_CLASS)
        dialog.findViewById<EditText>(R.id.dialog_edit_text).setText(first)
        // The optional second field is filled only when a second value is passed.
        second?.let { dialog.findViewById<EditText>(R.id.dialog_edit_text_optional).setText(it) }
        dialog.findViewById<TextView>(R.id.dialog_positive_button).performClick()
        // One idle of the main looper lets the click's validation and saving run.
        waitUntil { true }
        return dialog
    }

    /**
     * The field's error text, or null when the field has none.
     */
    private fun Dialog.error(id: Int) = findViewById<EditText>(id).error?.toString()

    @Test
    fun switchesStoreTheirSettingsAndWhatObservesThemFollows() {
        val activity = openSettings()
        val tabs: TabLayout = activity.findViewById(R.id.bottom_navigation_view)

        activity.switchRow(R.string.show_logs).performClick()
        assertTrue(app.settingsStorage.showLogs.value)
        // Showing logs adds a fifth tab.
        waitUntil { tabs.tabCount == 5 }

        activity.switchRow(R.string.scan_enabled).performClick()
        assertFalse(settings.bleScannerEnabledSetting.value)
        // The Bluetooth state changes at once, so it is asserted without waiting.
        assertEquals(ZenlanixBluetoothState.ScanDisabledBySetting, app.injector.zenlanixBluetoothCommunicator.observeBluetoothState().blockingFirst())

        activity.switchRow(R.string.connection_enabled).performClick()
        assertFalse(settings.tcpEnabledSetting.value)
        // The network state follows the switch asynchronously, hence the wait.
        waitUntil { app.injector.zenlanixNetworkCommunicator.observeNetworkConnectionState().blockingFirst() == ZenlanixNetworkState.DisabledTcpState }

        showTab(activity, 1)
        waitUntil { texts(activity.window.decorView, R.id.state_text).contains(app.getString(R.string.scan_disabled_by_settings)) }
        showTab(activity, 2)
        waitUntil { texts(activity.window.decorView, R.id.state_text).contains(app.getString(R.string.connection_disabled_by_settings)) }

        // What the switches stored is read back by a new start of the app's settings.
        assertFalse(SettingsRepositoryImpl(app).tcpEnabledSetting.value)
        assertFalse(SettingsRepositoryImpl(app).bleScannerEnabledSetting.value)
    }

    @Test
    fun valueDialogsSaveValidInputAndShowTheirErrors() {
        val activity = openSettings()

        activity.valueRow(R.string.gate_id).performClick()
        // Blank input gets the must-not-be-empty error and the dialog stays open.
        var dialog = submit("  ")
        assertEquals(app.getString(R.string.mustnt_be_empty), dialog.error(R.id.dialog_edit_text))
        assertTrue(dialog.isShowing)
        // Surrounding spaces are trimmed: " gate-1 " is stored as "gate-1".
        dialog = submit(" gate-1 ")
        assertFalse(dialog.isShowing)
        assertEquals(Optional.of("gate-1"), settings.gatewayHashSetting.value)
        waitUntil { activity.rowValue(R.string.gate_id) == "gate-1" }

        activity.valueRow(R.string.settings_scan_interval_title).performClick()
        // The interval must be an integer from 0 to 10000.
        val rangeError = app.getString(R.string.int_must_be_in_range, 0, 10_000)
        // A non-number and a value one above the range get the same range error.
        for (invalid in listOf("abc", "10001")) {
            dialog = submit(invalid)
            assertEquals(rangeError, dialog.error(R.id.dialog_edit_text))
            assertTrue(dialog.isShowing)
        }
        // Rejected input leaves the stored interval at 600.
        assertEquals(600, settings.bleScanIntervalSetting.value)
        // The upper bound 10000 itself is accepted.
        dialog = submit("10000")
        assertFalse(dialog.isShowing)
        waitUntil { activity.rowValue(R.string.settings_scan_interval_title) == "10000" }

        activity.valueRow(R.string.tcp_address).performClick()
        // Blank address with a valid port: only the address field gets an error.
        dialog = submit(" ", "8080")
        assertEquals(app.getString(R.string.mustnt_be_empty), dialog.error(R.id.dialog_edit_text))
        assertNull(dialog.error(R.id.dialog_edit_text_optional))
        // The valid port is stored even though the dialog stays open.
        assertEquals(Optional.of(8080), settings.tcpPortSetting.value)
        dialog = submit("127.0.0.1", "65536")
        // Ports run from 0 to 65535, so 65536 fails on the port field.
        assertEquals(app.getString(R.string.int_must_be_in_range, 0, 65535), dialog.error(R.id.dialog_edit_text_optional))
        assertTrue(dialog.isShowing)
        // The valid address is stored though the port was rejected.
        assertEquals(Optional.of("127.0.0.1"), settings.tcpAddressSetting.value)
        dialog = submit("127.0.0.1", "9090")
        assertFalse(dialog.isShowing)
        // The row shows address and port joined by a colon.
        waitUntil { activity.rowValue(R.string.tcp_address) == "127.0.0.1:9090" }

        // The values outlive the app: a new start reads them from SharedPreferences.
        val restarted = SettingsRepositoryImpl(app)
        assertEquals(Optional.of("gate-1"), restarted.gatewayHashSetting.value)
        assertEquals(10_000, restarted.bleScanIntervalSetting.value)
        assertEquals(Optional.of(9090), restarted.tcpPortSetting.value)
    }

    @Test
    fun dataTabButtonsOpenTheGateIdAndServerAddressDialogs() {
        val activity = TestApp.launch().get()
        showTab(activity, 2)
        // Waits until the Data tab shows the given state, then returns its state button.
        fun stateButtonFor(text: Int): TextView {
            waitUntil { texts(activity.window.decorView, R.id.state_text).contains(app.getString(text)) }
            return activity.findViewById(R.id.state_button)
        }

        stateButtonFor(R.string.setup_token).performClick()
        assertFalse(submit("gate-2").isShowing)
        assertEquals(Optional.of("gate-2"), settings.gatewayHashSetting.value)

        stateButtonFor(R.string.setup_server_address).performClick()
        assertFalse(submit("localhost", "8080").isShowing)
        // With gate id and address set, the communicator moves on to waiting for its next cycle.
        waitUntil { app.injector.zenlanixNetworkCommunicator.observeNetworkConnectionState().blockingFirst() is ZenlanixNetworkState.WaitingState }
    }
}
