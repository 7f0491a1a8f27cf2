/*
 * Describes the app-level settings, made up solely of the show-logs flag.
 */
package io.zenlanix.moecoapp.settings

import io.zenlanix.moecosdk.data.settings.SettingValue

interface AppSettingsStorage {
    val showLogs: SettingValue<Boolean>
}
