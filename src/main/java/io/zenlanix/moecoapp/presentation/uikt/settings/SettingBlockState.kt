/*
 * Models one settings row for display, either text opened by a click that receives a Context or a
 * switch reporting its new Boolean.
 */
package io.zenlanix.moecoapp.presentation.uikt.settings

import android.content.Context

sealed class SettingBlockState {

    class StringSettingBlockState(
        val title: Int,
        val value: String,
        val clickListener: (Context) -> Unit
    ) : SettingBlockState()

    class BooleanSettingBlockState(
        val title: Int,
        val value: Boolean,
        val onSwitched: (Boolean) -> Unit
    ) : SettingBlockState()

}
