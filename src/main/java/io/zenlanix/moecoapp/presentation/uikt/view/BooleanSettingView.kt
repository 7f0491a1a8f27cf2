/*
 * Wraps a label and a switch from an inflated binding layout, with setters for the text and the
 * checked state plus a callback for toggles.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.zenlanix.moecoapp.databinding.BooleanSettingBinding

class BooleanSettingView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = BooleanSettingBinding.inflate(LayoutInflater.from(context), this)

    fun setText(text: CharSequence) {
        binding.booleanSettingText.text = text
    }

    // The switch fires its change listener when the checked state actually changes, so setting the
    // state after setCheckListener also runs the callback; set the state first to avoid that.
    fun isChecked(isChecked: Boolean) {
        binding.booleanSettingSwitch.isChecked = isChecked
    }

    fun setCheckListener(listener: (Boolean) -> Unit) {
        binding.booleanSettingSwitch.setOnCheckedChangeListener { _, isChecked ->
            listener(isChecked)
        }
    }
}
