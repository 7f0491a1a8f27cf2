/*
 * Lists the settings the SDK reads: on/off flags for the SDK, the BLE scanner and the TCP link,
 * BLE scan timing, the TCP endpoint and its interval, and a gateway hash.
 */
package io.zenlanix.moecosdk.repositories

import io.zenlanix.moecosdk.data.settings.OptionalIntSetting
import io.zenlanix.moecosdk.data.settings.OptionalStringSetting
import io.zenlanix.moecosdk.data.settings.SettingValue

interface SettingsRepository {

    val zenlanixEnabledSetting: SettingValue<Boolean>
    val bleScannerEnabledSetting: SettingValue<Boolean>
    val bleScanIntervalSetting: SettingValue<Int>
    val bleScanDurationSetting: SettingValue<Int>
    /**
     * Address and port use optional setting types, so either can be unset.
     */
    val tcpAddressSetting: OptionalStringSetting
    val tcpEnabledSetting: SettingValue<Boolean>
    val tcpPortSetting: OptionalIntSetting
    val tcpIntervalSecondsSetting: SettingValue<Int>
    val gatewayHashSetting: OptionalStringSetting
}
