/*
 * Robolectric tests of the permission handler's location map and of the location tracker's choice
 * between fixes. Permissions are granted through the shadow application, and both a permission
 * result and a return to the foreground must refresh the map observed through observePermissions.
 */
package io.zenlanix.moecoapp

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.location.LocationManager
import io.zenlanix.moecoapp.TestApp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PermissionsAndLocationTest {

    private val app get() = TestApp.app
    private val injector get() = app.injector
    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    /**
     * Reads the map's first emission, blocking until there is one.
     */
    private fun permissions() = injector.permissionHandler.observePermissions().blockingFirst()

    @Test
    fun homeAsksForBluetoothAndEveryResultOrReturnRefreshesThePermissionMap() {
        val controller = TestApp.launch()
        val activity = controller.get()
        // On launch, home asks for Bluetooth scan and connect together, in that order.
        assertEquals(listOf(BLUETOOTH_SCAN, BLUETOOTH_CONNECT), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Nothing is granted yet, so all three location entries read false.
        assertEquals(mapOf(ACCESS_COARSE_LOCATION to false, ACCESS_FINE_LOCATION to false, ACCESS_BACKGROUND_LOCATION to false), permissions())

        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Request code 1 with both location grants; the map must then show fine and coarse as true
        // while background stays false.
        activity.onRequestPermissionsResult(1, arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        assertEquals(mapOf(ACCESS_COARSE_LOCATION to true, ACCESS_FINE_LOCATION to true, ACCESS_BACKGROUND_LOCATION to false), permissions())

        // Granted in the system settings while the app was away: read again when it returns.
        controller.pause().stop()
        shadowOf(app).grantPermissions(ACCESS_BACKGROUND_LOCATION)
        shadowOf(activity).clearNextStartedActivities()
        val requestsBefore = shadowOf(activity).lastRequestedPermission
        controller.start().resume()
        assertEquals(true, permissions()[ACCESS_BACKGROUND_LOCATION])
        // Bluetooth permissions are there now, so nothing more is asked.
        assertEquals(requestsBefore, shadowOf(activity).lastRequestedPermission)
    }

    /** A fix; the tracker asks for at most one update each 20 s, so fixes are a minute apart. */
    private fun fix(accuracy: Float, latitude: Double, provider: String = LocationManager.GPS_PROVIDER) = Location(provider).apply {
        this.latitude = latitude; longitude = 13.4; this.accuracy = accuracy; time = System.currentTimeMillis()
        // Elapsed time is the latitude in minutes; for example, latitude 3.0 gives 3 minutes, so
        // each later fix is newer and at least a minute apart.
        elapsedRealtimeNanos = TimeUnit.MINUTES.toNanos(latitude.toLong())
    }

    /** What getLocation() answers at once, without blocking the main thread. */
    private fun trackedLatitude(): Double? {
        var answer: Location? = null
        // Disposing right after subscribing keeps only an answer delivered synchronously; a
        // pending one is dropped, giving null.
        injector.locationTracker.getLocation().subscribe({ answer = it }, { }).dispose()
        return answer?.latitude
    }

    @Test
    fun theTrackerKeepsTheMoreAccurateFixOrTheNextOfItsProvider() {
        shadowOf(locationManager).simulateLocation(fix(30f, 1.0))
        TestApp.grantAndTurnOn()
        // The 30 m fix simulated before the grant is what the tracker reports first.
        waitUntil { trackedLatitude() == 1.0 }

        shadowOf(locationManager).simulateLocation(fix(45f, 2.0, LocationManager.NETWORK_PROVIDER))
        waitUntil { true }
        // A network fix at 45 m is less accurate than the GPS fix at 30 m, so latitude 1.0 stays.
        assertEquals(1.0, trackedLatitude())
        // The GPS moved on with a wider fix: that one replaces its own older fix.
        shadowOf(locationManager).simulateLocation(fix(45f, 3.0))
        waitUntil { trackedLatitude() == 3.0 }
        shadowOf(locationManager).simulateLocation(fix(12f, 4.0, LocationManager.NETWORK_PROVIDER))
        // A network fix at 12 m beats the 45 m GPS fix and is taken.
        waitUntil { trackedLatitude() == 4.0 }
    }
}
