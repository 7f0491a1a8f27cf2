/*
 * A reusable row that shows a state message with an optional action button. Callers set the text,
 * then either attach a click callback or pass null to hide the button.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import io.zenlanix.moecoapp.databinding.StateWithButtonViewBinding
import io.zenlanix.moecoapp.presentation.uikt.dp

class StateWithButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this view as the parent attaches the layout's children directly to this
     * ConstraintLayout.
     */
    private val binding = StateWithButtonViewBinding.inflate(LayoutInflater.from(context), this)
    init {
        // Adds 12 dp of padding above and below, and none at the sides.
        setPadding(0, dp(12), 0, dp(12))
    }
    fun setText(text: CharSequence) {
        binding.stateText.text = text
    }
    // A null listener hides the button
    @JvmOverloads
    fun setButtonListener(listener: (() -> Unit)? = null) {
        binding.stateButton.apply {
            if (listener == null) {
                isVisible = false
            } else {
                isVisible = true
                // Each call replaces the previous click listener, so only the latest callback
                // fires.
                setOnClickListener { listener.invoke() }
            }
        }
    }
}
