/*
 * Describes a toolbar for ToolbarManager: the Toolbar view id, title and menu resources, and menu
 * item ids paired by index with optional click callbacks. The Builder fills these fields fluently.
 * A value of -1 in any resource field means unset, and ToolbarManager skips that step.
 */
package io.zenlanix.moecoapp.presentation.uikt.custom

import android.view.MenuItem

class FragmentToolbar(
    val resId: Int,
    val title: Int,
    val menuId: Int,
    val menuItems: List<Int>,
    val menuClicks: List<((MenuItem) -> Boolean)?>
) {

    class Builder {
        private var resId: Int = NO_TOOLBAR
        private var menuId: Int = -1
        private var title: Int = -1
        private val menuItems = mutableListOf<Int>()
        private val menuClicks = mutableListOf<((MenuItem) -> Boolean)?>()

        fun withId(resId: Int): Builder {
            this.resId = resId
            return this
        }

        fun withTitle(title: Int): Builder {
            this.title = title
            return this
        }

        fun withMenu(menuId: Int): Builder {
            this.menuId = menuId
            return this
        }

        /**
         * Appends rather than replaces, so repeated calls accumulate, and both lists must stay
         * aligned by index.
         */
        fun withMenuItems(menuItems: List<Int>, menuClicks: List<((MenuItem) -> Boolean)?>): Builder {
            this.menuItems.addAll(menuItems)
            this.menuClicks.addAll(menuClicks)
            return this
        }

        fun build(): FragmentToolbar {
            // Passes the builder's own lists, so later withMenuItems calls on this builder also
            // change the built toolbar.
            return FragmentToolbar(resId, title, menuId, menuItems, menuClicks)
        }
    }

    companion object {
        const val NO_TOOLBAR = -1
    }
}
