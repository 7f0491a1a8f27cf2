/*
 * Fills the dashboard with a connection toggle, the configured TCP address, byte totals from the
 * uplink log history, the number of distinct devices logged, and the number of devices in the
 * current Bluetooth scan results. onViewCreated links each view to an observable from the injector
 * and registers every subscription with beforeViewDestroy. The binding is valid only between
 * onCreateView and onDestroyView. Any subscriber that writes through the binding after _binding is
 * cleared would throw.
 */
package io.zenlanix.moecoapp.presentation.uikt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.databinding.FragmentDashboardBinding
import io.zenlanix.moecoapp.presentation.uikt.custom.BaseFragment
import io.zenlanix.moecoapp.presentation.uikt.view.ConnectionButton
import io.zenlanix.moecosdk.scan.ZenlanixBluetoothState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class DashboardFragment : BaseFragment(R.layout.fragment_dashboard) {

    private var _binding: FragmentDashboardBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentDashboardBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views while the fragment instance
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val connectionButton: ConnectionButton = view.findViewById(R.id.dashboard_connection_button)
        val settings = injector.settings
        val uplinkInteractor = injector.uplinkInteractor
        val bluetoothCommunicator = injector.zenlanixBluetoothCommunicator

        // init connection button
        val serviceEnabledSetting = settings.zenlanixEnabledSetting
        // The click listener is replaced on each new value, so a click always flips the latest
        // state: when isConnected is true, a click writes false.
        serviceEnabledSetting.observeValue()
            .distinctUntilChanged()
            .subscribe { isConnected ->
                connectionButton.setOnClickListener {
                    // ZenlanixApplication observes this setting and starts or stops ZenlanixService in
                    // response.
                    serviceEnabledSetting.value = !isConnected
                }
                connectionButton.statusEnabled = isConnected
            }
            .beforeViewDestroy()

        // init address selected title
        Observable.combineLatest(
            settings.tcpAddressSetting.observeValue(),
            settings.tcpPortSetting.observeValue(),
        ) { address, port ->
            if (address.isPresent && port.isPresent) {
                "${address.get()}:${port.get()}"
            } else {
                // If either the address or the port is absent, this placeholder is shown instead
                // of a partial "address:port".
                getString(R.string.undefined)
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.dashboardAddressTitle.text = it
            }
            .beforeViewDestroy()

        // init data lbls
        uplinkInteractor.observeLogsHistory()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { logs ->
                val byTimestamp = logs.groupBy { it.sentTimestamp }

                // to send
                binding.dashboardDataToSendTitle.text = byTimestamp[null]?.sumOf { it.bytesSize }?.toString() ?: "0"

                // last sent
                val last = byTimestamp.entries.filter { it.key != null }.maxByOrNull { it.key!! }
                // maxByOrNull picks the latest timestamp group: with groups at 100 (20 bytes) and
                // 200 (8 and 4 bytes), the label shows "12".
                binding.dashboardDataLastSentTitle.text = last?.value?.sumOf { it.bytesSize }?.toString() ?: "0"

                // total sent
                binding.dashboardDataTotalSentTitle.text = logs.filter { it.sentTimestamp != null }.sumOf { it.bytesSize }.toString()

                // device overall
                binding.dashboardDeviceOverallTitle.text =
                    logs.distinctBy {
                        // Counts distinct device addresses across all logs, whether sent or not.
                        it.deviceAddress
                    }.size.toString()
            }
            .beforeViewDestroy()

        // init device found
        bluetoothCommunicator.observeBluetoothState()
            .observeOn(AndroidSchedulers.mainThread())
            .map { state -> if (state is ZenlanixBluetoothState.ScanResults) state.devices.size else 0 }
            .subscribe { binding.dashboardDeviceFoundTitle.text = it.toString() }
            .beforeViewDestroy()
    }

    companion object {
        /**
         * AppTab.DASHBOARD calls this to create a new dashboard each time the tab's fragment is
         * made.
         */
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }
}
