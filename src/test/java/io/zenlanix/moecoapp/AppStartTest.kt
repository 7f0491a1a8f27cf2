/*
 * Robolectric check that launching the app yields the home screen with its tabs, and that
 * recreating the activity does not duplicate the home fragment.
 */
package io.zenlanix.moecoapp

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.zenlanix.moecoapp.presentation.uikt.AppTab
import io.zenlanix.moecoapp.presentation.uikt.HomeAdapter
import io.zenlanix.moecoapp.presentation.uikt.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherIntentOpensHomeWithItsFourTabs() {
        val controller = TestApp.launch()
        val activity = controller.get()

        assertEquals(ZenlanixApplication::class.java, activity.application.javaClass)
        val tabs: TabLayout = activity.findViewById(R.id.bottom_navigation_view)
        val pager: ViewPager2 = activity.findViewById(R.id.view_pager)
        assertEquals(4, tabs.tabCount)
        // Order matters: the adapter must list exactly these four tabs in this sequence.
        assertEquals(listOf(AppTab.DASHBOARD, AppTab.SENSORS, AppTab.DATA, AppTab.SETTINGS), (pager.adapter as HomeAdapter).tabs)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dashboard_connection_button).visibility)

        // Turned, the activity is made again and holds its one home screen.
        controller.recreate()
        // The test counts the home fragments rather than looking one up, so a restored fragment
        // plus a newly added one would fail with a count of 2.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is HomeFragment })
    }
}
