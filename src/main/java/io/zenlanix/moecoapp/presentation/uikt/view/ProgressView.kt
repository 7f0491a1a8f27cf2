/*
 * Shows a progress bar with a "done/total" caption and lets the caller swap the bar's drawable.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.databinding.ProgressViewWithTextBinding

class ProgressView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ProgressViewWithTextBinding.inflate(LayoutInflater.from(context), this)

    fun setProgress(progress: Pair<Int, Int>) {
        // Max is set before progress because ProgressBar clamps progress to its current max. For
        // (3, 10) this gives max 10, progress 3 and the text "3/10".
        binding.progressBar.max = progress.second
        binding.progressBar.progress = progress.first

        binding.progressText.text = "${progress.first}/${progress.second}"
    }

    @JvmOverloads
    fun setDrawable(@DrawableRes drawable: Int = R.drawable.progress_drawable) {
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(context, drawable)
    }
}
