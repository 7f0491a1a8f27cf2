/*
 * Applies a FragmentToolbar to the Toolbar with that id inside the container view. It sets the
 * title, inflates the menu, and then attaches each callback to its menu item. Inflation comes
 * before the item lookup because findItem only searches the inflated menu.
 */
package io.zenlanix.moecoapp.presentation.uikt.custom

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar

class ToolbarManager(
    private var builder: FragmentToolbar,
    private var container: View
) {

    fun prepareToolbar() {
        if (builder.resId != FragmentToolbar.NO_TOOLBAR) {
            val toolbar = container.findViewById<Toolbar>(builder.resId)
            if (builder.title != -1) {
                toolbar.setTitle(builder.title)
            }

            if (builder.menuId != -1) {
                toolbar.inflateMenu(builder.menuId)
            }

            if (builder.menuItems.isNotEmpty() && builder.menuClicks.isNotEmpty()) {
                var i = 0
                val menu = toolbar.menu
                for (id in builder.menuItems) {
                    val item = menu.findItem(id)
                    // menuClicks is read at the same index as menuItems, so it needs at least as
                    // many entries.
                    val callback = builder.menuClicks[i++]
                    // A missing callback leaves the item without a listener
                    item.setOnMenuItemClickListener(callback?.let { cb -> MenuItem.OnMenuItemClickListener { cb(it) } })
                }
            }
        }
    }
}
