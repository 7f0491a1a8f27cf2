/*
 * Groups row states under one heading string resource for display.
 */
package io.zenlanix.moecoapp.presentation.uikt.settings

data class SettingGroupState(
    val title: Int,
    val settingBlockStates: List<SettingBlockState>
)
