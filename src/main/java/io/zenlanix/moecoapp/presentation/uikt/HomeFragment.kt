/*
 * Builds the home screen as a ViewPager2 whose tabs are shown as icons, and rebuilds its tab list
 * each time the showLogs setting emits a new value. The pager, the tab mediator and the settings
 * subscriber all use the same HomeAdapter, so the icons and pages follow adapter.tabs.
 */
package io.zenlanix.moecoapp.presentation.uikt

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.presentation.uikt.custom.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeFragment : BaseFragment(R.layout.home_fragment) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        val viewPager: ViewPager2 = view.findViewById(R.id.view_pager)
        val adapter = HomeAdapter(this)
        viewPager.adapter = adapter

        // The icon for a tab is looked up by position in adapter.tabs, so that list must have an
        // entry for every pager page.
        TabLayoutMediator(view.findViewById(R.id.bottom_navigation_view), viewPager) { tab, position ->
            tab.icon = context.getDrawable(adapter.tabs[position].icon)
        }.attach()

        // distinctUntilChanged stops the adapter from being given an equal tab list again, and
        // observeOn makes the tabs assignment run on the main thread.
        val disposable = settings.showLogs
                .observeValue()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val updatedTabs = if (it) {
                        AppTab.values().toList()
                    } else {
                        // For example, when showLogs is false, any AppTab whose
                        // availableInNotExpertMode is false is left out of the list.
                        AppTab.values().filter {
                            it.availableInNotExpertMode
                        }
                    }
                    adapter.tabs = updatedTabs
                }

        // The subscription handle is not stored here; it is handed to beforeViewDestroy from the
        // base class.
        disposable.beforeViewDestroy()
    }
}
