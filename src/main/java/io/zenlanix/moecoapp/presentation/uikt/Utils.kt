/*
 * Holds view helpers for hiding the keyboard, turning dp values into pixels, applying dp margins
 * from a Margins value, and showing or hiding a view depending on whether a value is null.
 */
package io.zenlanix.moecoapp.presentation.uikt

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

val lineSeparator: String = System.getProperty("line.separator")!!

fun Activity.hideKeyboard() {
    (currentFocus ?: View(this)).run {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.dp(value: Int) = resources.dp(value)

fun Context.dp(value: Int) = resources.dp(value)

fun Fragment.dp(value: Int) = resources.dp(value)

/**
 * toInt truncates the result, so 3 dp at a density of 1.5 gives 4.5 and then 4 px.
 */
fun Resources.dp(value: Int) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), displayMetrics
).toInt()

fun View.setupMargins(margins: Margins) {
    // This cast throws if the view's layoutParams are not MarginLayoutParams.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.marginStart = dp(margins.start)
    params.marginEnd = dp(margins.end)
    params.topMargin = dp(margins.top)
    params.bottomMargin = dp(margins.bottom)
    // Assigning layoutParams again makes the view request a new layout so the new margins take
    // effect.
    layoutParams = params
}

/**
 * Visibility is only written when it differs from the current value. showAction runs only for a
 * non-null value, after the view has been made VISIBLE. Passing View.INVISIBLE as invisibleState
 * keeps the view's space in the layout when the value is null.
 */
fun <T, V : View> V.showOnlyIfNotNull(value: T?, invisibleState: Int = View.GONE, showAction: (view: V, data: T) -> Unit) {
    if (value == null) {
        if (this.visibility != invisibleState) {
            this.visibility = invisibleState
        }
    } else {
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
        }
        showAction(this, value)
    }
}
