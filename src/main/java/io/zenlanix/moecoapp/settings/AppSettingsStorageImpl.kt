/*
 * Stores the show-logs flag in SharedPreferences under a fixed key, wrapped with false as its
 * default value.
 */
package io.zenlanix.moecoapp.settings

import android.content.SharedPreferences

import io.zenlanix.moecosdk.data.settings.OptionalBooleanSetting
import io.zenlanix.moecosdk.data.settings.SettingWithDefaultValue

private const val EXPERT_MODE_KEY = "zenlanix_app_show_logs"

class AppSettingsStorageImpl(
    private val preferences: SharedPreferences
) : AppSettingsStorage {
    /**
     * The property is declared with the narrower wrapper type, which the SettingValue override in
     * the interface accepts.
     */
    override val showLogs: SettingWithDefaultValue<Boolean> = SettingWithDefaultValue(
        OptionalBooleanSetting(preferences, EXPERT_MODE_KEY),
        false
    )
}
