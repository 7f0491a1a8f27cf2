/*
 * Initial text, input type and hint for one dialog edit field.
 */
package io.zenlanix.moecoapp.presentation.uikt.settings

internal data class DialogEditTextParams(
    val text: String,
    val inputType: Int,
    val hint: String
)
