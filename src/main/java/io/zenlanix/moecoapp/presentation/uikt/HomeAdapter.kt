/*
 * Feeds ViewPager2 one fragment per AppTab, and each tab creates its own page.
 */
package io.zenlanix.moecoapp.presentation.uikt

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.zenlanix.moecoapp.presentation.uikt.custom.BaseFragment

class HomeAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Replacing the list tells the pager to rebuild its pages.
     */
    var tabs: List<AppTab> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): BaseFragment =
        tabs[position].createFragment()
}
