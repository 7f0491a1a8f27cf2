/*
 * Lists the app's navigation tabs, each pairing a drawable icon with a factory that makes a new
 * fragment for that tab. Callers can walk the constants in declared order and call createFragment.
 * LOGS is the only tab that sets availableInNotExpertMode to false.
 */
package io.zenlanix.moecoapp.presentation.uikt

import androidx.annotation.DrawableRes
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.presentation.uikt.custom.BaseFragment
import io.zenlanix.moecoapp.presentation.uikt.device.DevicesFragment
import io.zenlanix.moecoapp.presentation.uikt.settings.SettingsFragment

enum class AppTab(
    @DrawableRes val icon: Int,
    val availableInNotExpertMode: Boolean = true,
) {
    DASHBOARD(R.drawable.ic_navigation_dashboard) {
        override fun createFragment(): DashboardFragment = DashboardFragment.newInstance()
    },
    SENSORS(R.drawable.ic_navigation_devices) {
        override fun createFragment(): DevicesFragment = DevicesFragment.newInstance()
    },
    DATA(R.drawable.ic_navigation_data) {
        override fun createFragment(): DataFragment = DataFragment.newInstance()
    },
    SETTINGS(R.drawable.ic_navigation_settings) {
        override fun createFragment(): SettingsFragment = SettingsFragment.newInstance()
    },
    /**
     * The positional false is availableInNotExpertMode, which marks this tab as unavailable
     * outside expert mode.
     */
    LOGS(R.drawable.ic_navigation_logs, false) {
        override fun createFragment(): LogFragment = LogFragment.newInstance()
    };

    abstract fun createFragment(): BaseFragment
}
