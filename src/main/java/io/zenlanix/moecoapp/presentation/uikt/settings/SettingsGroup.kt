/*
 * Declares each settings group as a title resource plus a function that builds its setting blocks
 * from the repository and app storage. observeState runs that function, turns each block into a
 * stream and combines the latest values into one SettingGroupState. Blocks keep the order in which
 * each lambda lists them.
 */
package io.zenlanix.moecoapp.presentation.uikt.settings

import androidx.annotation.StringRes
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.settings.AppSettingsStorage
import io.zenlanix.moecosdk.repositories.SettingsRepository
import io.reactivex.Observable

enum class SettingsGroup(
    @StringRes val title: Int,
    private val settingBlocks: (SettingsRepository, AppSettingsStorage) -> List<SettingsBlock>) {
    APP(R.string.application, { settingsRepo, appSettingsStorage ->
        listOf(
            SettingsBlock.BooleanSettingBlock(R.string.show_logs, appSettingsStorage.showLogs),
            SettingsBlock.CommonStringBlock(R.string.gate_id, settingsRepo.gatewayHashSetting)
        )
    }),
    BLUETOOTH(R.string.bluetooth, { settingsRepo, _ ->
        listOf(
            SettingsBlock.BooleanSettingBlock(R.string.scan_enabled, settingsRepo.bleScannerEnabledSetting),
            SettingsBlock.CommonIntBlock(R.string.settings_scan_interval_title, 0..10_000, settingsRepo.bleScanIntervalSetting),
            SettingsBlock.CommonIntBlock(R.string.settings_scan_duration_title, 0..10_000, settingsRepo.bleScanDurationSetting))
    }),
    HTTP(R.string.HTTP, { settingsRepo, _ ->
        listOf(
            SettingsBlock.BooleanSettingBlock(R.string.connection_enabled, settingsRepo.tcpEnabledSetting),
            SettingsBlock.ServerInfoBlock(settingsRepo.tcpAddressSetting, settingsRepo.tcpPortSetting),
            SettingsBlock.CommonIntBlock(R.string.settings_connection_interval_title, 0..10_000, settingsRepo.tcpIntervalSecondsSetting))
    });

    /**
     * combineLatest emits only after every block has produced a value; an empty block list would
     * complete without emitting. Each element is cast to SettingBlockState, so a block emitting
     * anything else fails with ClassCastException.
     */
    fun observeState(
        settingsRepository: SettingsRepository,
        appSettingsStorage: AppSettingsStorage
    ): Observable<SettingGroupState> = settingBlocks.invoke(settingsRepository, appSettingsStorage)
        .map { it.observeBlock() }
        .run { Observable.combineLatest(this) { array -> SettingGroupState(title, array.map { it as SettingBlockState }) } }
}
