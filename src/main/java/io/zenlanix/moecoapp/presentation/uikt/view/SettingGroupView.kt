/*
 * A vertical Epoxy list with the settings item background. Its rows come from a builder lambda
 * that is passed to the controller as its data.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.presentation.uikt.Margins
import io.zenlanix.moecoapp.presentation.uikt.setupMargins

class SettingGroupView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EpoxyRecyclerView(context, attrs, defStyleAttr) {

    // The data is the lambda itself. When setData triggers a build, buildModels calls the lambda
    // with this controller as receiver, and null data builds no rows.
    private val controller =
        object : TypedEpoxyController<(EpoxyController) -> Unit>() {
            override fun buildModels(data: ((EpoxyController) -> Unit)?) {
                data?.invoke(this)
            }
        }

    init {
        this.layoutManager = LinearLayoutManager(context)
        this.setController(controller)
        this.setBackgroundResource(R.drawable.settings_item_shape)
    }

    // Each call replaces the previous builder and rebuilds the whole list from the new one.
    fun setupBuilder(builder: EpoxyController.() -> Unit) {
        controller.setData(builder)
    }

    fun margins(margins: Margins) {
        setupMargins(margins)
    }
}
