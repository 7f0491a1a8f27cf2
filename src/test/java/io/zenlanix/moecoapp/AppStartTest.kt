package io.zenlanix.moecoapp

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.zenlanix.moecoapp.presentation.uikt.AppTab
import io.zenlanix.moecoapp.presentation.uikt.HomeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherIntentOpensHomeWithItsFourTabs() {
        val activity = TestApp.launch().get()

        assertEquals(ZenlanixApplication::class.java, activity.application.javaClass)
        val tabs: TabLayout = activity.findViewById(R.id.bottom_navigation_view)
        val pager: ViewPager2 = activity.findViewById(R.id.view_pager)
        assertEquals(4, tabs.tabCount)
        assertEquals(listOf(AppTab.DASHBOARD, AppTab.SENSORS, AppTab.DATA, AppTab.SETTINGS), (pager.adapter as HomeAdapter).tabs)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dashboard_connection_button).visibility)
    }
}
