/*
 * Exposes the SDK's persisted settings as typed setting objects that all share one private
 * SharedPreferences file. Each property binds a key constant to an optional string, boolean or int
 * accessor. Most accessors are then wrapped with a fallback value. The gateway hash, TCP address
 * and TCP port have no fallback.
 */
package io.zenlanix.moecosdk.data.shared_prefs

import android.content.Context
import io.zenlanix.moecosdk.data.settings.OptionalBooleanSetting
import io.zenlanix.moecosdk.data.settings.OptionalIntSetting
import io.zenlanix.moecosdk.data.settings.OptionalStringSetting
import io.zenlanix.moecosdk.data.settings.SettingValue
import io.zenlanix.moecosdk.data.settings.SettingWithDefaultValue
import io.zenlanix.moecosdk.repositories.SettingsRepository
import java.util.concurrent.TimeUnit

/**
 * This is the name of the preferences file, not an entry key; the constants below are the keys
 * stored inside it.
 */
private const val SETTINGS_PREFERENCE_KEY = "zenlanix_sdk_prefs"
private const val GATE_HASH_PREF_KEY = "zenlanix_sdk_gate_hash"
private const val BLE_ENABLED_PREF_KEY = "zenlanix_sdk_ble_enabled"
private const val BLE_INTERVAL_PREF_KEY = "zenlanix_sdk_ble_interval"
private const val BLE_DURATION_PREF_KEY = "zenlanix_sdk_ble_duration"
private const val ZENLANIX_ENABLED_PREF_KEY = "zenlanix_sdk_enabled"
private const val TCP_ENABLED_PREF_KEY = "zenlanix_sdk_tcp_enabled"
private const val TCP_ADDRESS_PREF_KEY = "zenlanix_sdk_tcp_address"
private const val TCP_PORT_PREF_KEY = "zenlanix_sdk_tcp_port"
private const val TCP_INTERVAL_PREF_KEY = "zenlanix_sdk_tcp_interval"

class SettingsRepositoryImpl(context: Context): SettingsRepository {
    /**
     * The file is opened once per repository with MODE_PRIVATE, and every setting below reads and
     * writes through this single instance.
     */
    private val sharedPrefSettings = context.getSharedPreferences(
      SETTINGS_PREFERENCE_KEY,
      Context.MODE_PRIVATE
    )

    /**
     * No fallback is supplied, so an unset gateway hash reaches callers as whatever the optional
     * string setting reports for a missing key.
     */
    override val gatewayHashSetting = OptionalStringSetting(
        sharedPrefSettings,
        GATE_HASH_PREF_KEY
    )

    override val bleScannerEnabledSetting = SettingWithDefaultValue(
        OptionalBooleanSetting(
            sharedPrefSettings,
            BLE_ENABLED_PREF_KEY
        ),
        true
    )

    /**
     * The fallback is ten minutes in seconds: TimeUnit.MINUTES.toSeconds(10) gives 600L, which is
     * narrowed to the Int 600.
     */
    override val bleScanIntervalSetting: SettingValue<Int> = SettingWithDefaultValue(
        OptionalIntSetting(
            sharedPrefSettings,
            BLE_INTERVAL_PREF_KEY
        ),
        TimeUnit.MINUTES.toSeconds(10).toInt()
    )

    /**
     * The fallback is the bare number 30, with no TimeUnit conversion, unlike the neighbouring
     * interval.
     */
    override val bleScanDurationSetting: SettingValue<Int> = SettingWithDefaultValue(
        OptionalIntSetting(
            sharedPrefSettings,
            BLE_DURATION_PREF_KEY
        ),
        30
    )

    override val zenlanixEnabledSetting: SettingValue<Boolean> = SettingWithDefaultValue(
        OptionalBooleanSetting(
            sharedPrefSettings,
            ZENLANIX_ENABLED_PREF_KEY
        ),
        true
    )

    override val tcpEnabledSetting: SettingValue<Boolean> = SettingWithDefaultValue(
        OptionalBooleanSetting(
            sharedPrefSettings,
            TCP_ENABLED_PREF_KEY
        ),
        true
    )

    /**
     * Address and port have no fallback, unlike the TCP enabled flag and interval.
     */
    override val tcpAddressSetting = OptionalStringSetting(
        sharedPrefSettings,
        TCP_ADDRESS_PREF_KEY
    )

    override val tcpPortSetting = OptionalIntSetting(
        sharedPrefSettings,
        TCP_PORT_PREF_KEY
    )

    override val tcpIntervalSecondsSetting: SettingValue<Int> = SettingWithDefaultValue(
        OptionalIntSetting(
            sharedPrefSettings,
            TCP_INTERVAL_PREF_KEY
        ),
        TimeUnit.MINUTES.toSeconds(10).toInt()
    )
}
