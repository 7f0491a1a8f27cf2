package io.zenlanix.moecoapp

import android.location.Location
import android.location.LocationManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.zenlanix.moecoapp.TestApp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Apart from the other location test: it puts a test clock into RxJava, and each test class
 * runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
class LocationFallbackTest {

    private val app get() = TestApp.app
    private val injector get() = app.injector
    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    @Test
    fun withoutAFixTheTrackerWaitsThenTakesOneGpsUpdateOrReleasesItsRequest() {
        TestApp.grantAndTurnOn()
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        var answer: Location? = null
        injector.locationTracker.getLocation().subscribe { location -> answer = location }
        val dropped = injector.locationTracker.getLocation().subscribe { }
        // Only the 30 s timeouts of those calls run on the test clock.
        RxJavaPlugins.reset()
        val listeners = shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size
        clock.advanceTimeBy(29, TimeUnit.SECONDS)
        waitUntil { true }
        assertNull(answer)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        waitUntil { true }
        // A call given up on leaves no GPS request behind.
        assertEquals(listeners + 2, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
        dropped.dispose()
        assertEquals(listeners + 1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
        val gps = Location(LocationManager.GPS_PROVIDER).apply { latitude = 4.0; longitude = 13.4; accuracy = 8f; time = System.currentTimeMillis() }
        shadowOf(locationManager).simulateLocation(gps)
        waitUntil { answer != null }
        assertEquals(4.0, answer!!.latitude, 0.0)
    }
}
