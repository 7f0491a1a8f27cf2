package io.zenlanix.moecoapp

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.zenlanix.moecoapp.presentation.uikt.AppTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherIntentOpensHomeWithItsFourTabs() {
        val app = RuntimeEnvironment.getApplication()
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(ZenlanixApplication::class.java, activity.application.javaClass)
        val tabs: TabLayout = activity.findViewById(R.id.bottom_navigation_view)
        val pager: ViewPager2 = activity.findViewById(R.id.view_pager)
        assertEquals(4, tabs.tabCount)
        assertEquals(listOf(AppTab.DASHBOARD, AppTab.SENSORS, AppTab.DATA, AppTab.SETTINGS), AppTab.values().filter { it.availableInNotExpertMode })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dashboard_connection_button).visibility)
        assertEquals(4, pager.adapter!!.itemCount)
    }
}
