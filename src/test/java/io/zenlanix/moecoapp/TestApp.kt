package io.zenlanix.moecoapp

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import io.zenlanix.moecoapp.presentation.uikt.HomeActivity
import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice
import io.zenlanix.moecosdk.bluetooth.state.BluetoothState
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Test helpers: start the app as the launcher does, and let its background work reach the
 * main thread.
 */
object TestApp {

    val app: ZenlanixApplication get() = RuntimeEnvironment.getApplication() as ZenlanixApplication

    fun launch(): ActivityController<HomeActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(activityClass, intent).setup().visible()
            as ActivityController<HomeActivity>
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** A scanned device as the scanner builds it, without manufacturer data. */
    fun device(address: String): ScanDevice = with(app.injector) {
        ScanDevice(address, null, null, bleClient.getBleDevice(address), uplinkInteractor, logger, this)
    }

    /** The system turns Bluetooth on or off and says so. */
    fun bluetooth(on: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
    }

    /** What a user grants for scanning, and Bluetooth on: the app's Bluetooth state is then ready. */
    fun grantAndTurnOn() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
        bluetooth(true)
        waitUntil { app.injector.bluetoothStateProvider.observeState().blockingFirst() == BluetoothState.READY }
    }

    /** Shows the tab of the given position, as a tap on the tab bar does. */
    fun showTab(activity: Activity, position: Int) {
        activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
        ShadowLooper.idleMainLooper()
    }

    /** Every view of the given type under root that matches the predicate. */
    fun <T : View> views(root: View, type: Class<T>, predicate: (T) -> Boolean = { true }): List<T> {
        val found = mutableListOf<T>()
        if (type.isInstance(root) && predicate(type.cast(root))) found.add(type.cast(root))
        if (root is ViewGroup) (0 until root.childCount).forEach { found += views(root.getChildAt(it), type, predicate) }
        return found
    }

    /** The text of the views with this id under root. */
    fun texts(root: View, id: Int): List<String> =
        views(root, TextView::class.java) { it.id == id }.map { it.text.toString() }

    /** Idles the main looper until the condition holds, failing after the timeout. */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
