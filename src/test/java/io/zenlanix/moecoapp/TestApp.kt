package io.zenlanix.moecoapp

import android.app.Activity
import io.zenlanix.moecoapp.presentation.uikt.HomeActivity
import org.robolectric.Robolectric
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

    /** Idles the main looper until the condition holds, failing after the timeout. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
