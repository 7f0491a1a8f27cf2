/*
 * A section title row built from the state-with-button layout, padded by dp(12) at top and bottom,
 * with a text setter and an optional action button.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.zenlanix.moecoapp.databinding.StateWithButtonViewBinding
import io.zenlanix.moecoapp.presentation.uikt.dp

class SettingTitleView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = StateWithButtonViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setPadding(0, dp(12), 0, dp(12))
    }

    fun setText(text: CharSequence) {
        binding.stateText.text = text
    }

    @JvmOverloads
    fun setButtonListener(listener: (() -> Unit)? = null) {
        binding.stateButton.run {
            if (listener == null) {
                if (visibility != GONE) visibility = GONE
            } else {
                if (visibility != VISIBLE) visibility = VISIBLE
                this.setOnClickListener { listener() }
            }
        }
    }
}
