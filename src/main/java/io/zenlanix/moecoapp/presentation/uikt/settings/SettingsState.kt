/*
 * Holds the full list of group states for the settings screen.
 */
package io.zenlanix.moecoapp.presentation.uikt.settings

data class SettingsState(
    val groupStates: List<SettingGroupState>
)
