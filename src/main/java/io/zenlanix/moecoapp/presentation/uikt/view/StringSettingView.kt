/*
 * A settings row that shows a label and its current value, and reacts to taps on the whole row.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import io.zenlanix.moecoapp.databinding.StringSettingBinding

class StringSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = StringSettingBinding.inflate(LayoutInflater.from(context), this)

    fun setText(text: CharSequence) {
        binding.stringSettingText.text = text
    }

    fun setValue(value: CharSequence) {
        binding.stringSettingValue.text = value
    }

    fun setClickListener(listener: () -> Unit) {
        // The listener goes on the row itself, not on a child view, so a tap anywhere on it fires
        // the callback; calling this again replaces the previous listener.
        setOnClickListener { listener() }
    }
}
