/*
 * Renders one device row with a UID line, a name line and a status icon, and lets the caller
 * attach a tap handler to the whole row.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import io.zenlanix.moecoapp.databinding.DeviceInfoRecyclerItemBinding

class DeviceView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = DeviceInfoRecyclerItemBinding.inflate(LayoutInflater.from(context), this)

    fun setUid(text: CharSequence) {
        binding.deviceUid.text = text
    }

    fun setName(text: CharSequence) {
        binding.deviceName.text = text
    }

    // The handler is set on the binding root, so a tap anywhere in the inflated row runs onClick;
    // calling this again replaces the earlier handler.
    fun clickListener(onClick: () -> Unit) {
        binding.root.setOnClickListener { onClick() }
    }

    fun statusImage(@DrawableRes drawable: Int) {
        binding.deviceStatus.setImageResource(drawable)
    }
}
