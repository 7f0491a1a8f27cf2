/*
 * Text and optional button action for one status block.
 */
package io.zenlanix.moecoapp.presentation.uikt.device

internal data class BlockState(
    val text: String,
    val buttonClickListener: (() -> Unit)?
)
