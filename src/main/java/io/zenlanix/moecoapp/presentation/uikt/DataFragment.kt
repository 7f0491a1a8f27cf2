/*
 * Shows the network connection state and a history of sent uplink logs as one Epoxy list.
 * onViewCreated takes the communicator and interactor from the injector and attaches the
 * controller. onStart merges the connection state with the log history grouped by sent timestamp,
 * and pushes each pair into the controller. The controller then rebuilds three kinds of rows: one
 * state row, one row for logs not yet sent, and one row per send time, newest first. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package io.zenlanix.moecoapp.presentation.uikt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.Typed2EpoxyController
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.databinding.FragmentDataBinding
import io.zenlanix.moecoapp.presentation.uikt.custom.BaseFragment
import io.zenlanix.moecoapp.presentation.uikt.custom.FragmentToolbar
import io.zenlanix.moecoapp.presentation.uikt.settings.showGateHashDialog
import io.zenlanix.moecoapp.presentation.uikt.settings.showServerInfoDialog
import io.zenlanix.moecoapp.presentation.uikt.view.stateWithButtonView
import io.zenlanix.moecoapp.presentation.uikt.view.stringSettingView
import io.zenlanix.moecosdk.network.ZenlanixNetworkCommunicator
import io.zenlanix.moecosdk.network.ZenlanixNetworkState
import io.zenlanix.moecosdk.uplink.UplinkInteractor
import io.reactivex.Observable
import java.util.Date

class DataFragment : BaseFragment(R.layout.fragment_data) {

    companion object {
        fun newInstance() = DataFragment()
    }

    private var _binding: FragmentDataBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Both lateinit fields are set in onViewCreated, which runs before onStart, so onStart and the
     * refresh action can use them.
     */
    private lateinit var zenlanixNetworkCommunicator: ZenlanixNetworkCommunicator
    private lateinit var uplinkInteractor: UplinkInteractor

    /**
     * Each setData call rebuilds every model. The map key is a log's sent timestamp, null for
     * unsent logs, and the value holds one formatted line per log.
     */
    private val controller = object : Typed2EpoxyController<ZenlanixNetworkState, Map<Long?, List<String>>>() {
        override fun buildModels(networkState: ZenlanixNetworkState, sendings: Map<Long?, List<String>>) {
            // The when is used as a value and has no else branch, so each new network state needs
            // its own branch here. Only the missing server info and missing gate hash states get a
            // button, which opens the matching setup dialog.
            val (text, action) = when (networkState) {
                is ZenlanixNetworkState.ConnectingState -> getString(R.string.connecting_to_devices) to null
                is ZenlanixNetworkState.WaitingState -> getString(R.string.next_try_in_seconds, networkState.remainingSeconds) to null
                is ZenlanixNetworkState.EmptyServerInfoState -> getString(R.string.setup_server_address) to { requireContext().showServerInfoDialog(null, null) }
                is ZenlanixNetworkState.EmptyGateHash -> getString(R.string.setup_token) to { requireContext().showGateHashDialog(null) }
                is ZenlanixNetworkState.DisabledTcpState -> getString(R.string.connection_disabled_by_settings) to null
                is ZenlanixNetworkState.DisabledZenlanixState -> getString(R.string.zenlanix_service_disabled) to null
                is ZenlanixNetworkState.ErrorNetwork -> getString(R.string.zenlanix_service_network_error) to null
            }
            stateWithButtonView {
                // A fixed id lets Epoxy update this row in place on every rebuild.
                id("devicestateview")
                text(text)
                buttonListener(action)
            }

            // Logs without a sent timestamp are still waiting for the next connection
            val nextItems = sendings[null]
            stringSettingView {
                id("upcoming")
                text(R.string.next_connection)
                // A null or empty list shows the empty text. Otherwise each log gets its own line.
                value(if (nextItems.isNullOrEmpty()) getString(R.string.empty) else nextItems.joinToString("\n"))
                clickListener { }
            }

            // Drops the null key, which is already shown above, and sorts the rest newest first.
            // For example, keys null, 1000 and 3000 give rows 3000 then 1000. Map keys are unique,
            // so each timestamp works as a model id.
            sendings.mapNotNull { (k, v) -> k?.let { it to v } }.sortedByDescending { (k, v) -> k }.forEach { (time, addresses) ->
                stringSettingView {
                    id(time)
                    // Reads the timestamp as epoch milliseconds and formats it with Date's default
                    // format and time zone.
                    text(Date(time).toString())
                    value(addresses.joinToString("\n"))
                    clickListener { }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zenlanixNetworkCommunicator = injector.zenlanixNetworkCommunicator
        uplinkInteractor = injector.uplinkInteractor
        // The injector fields are set before this check, so even without an activity the lateinit
        // fields are ready for onStart.
        val activity = activity ?: return
        with(binding) {
            dataList.setController(controller)
            dataList.layoutManager = LinearLayoutManager(activity)
            dataList.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onStart() {
        super.onStart()

        // combineLatest emits nothing until both sources have emitted once. After that, every
        // emission from either source sends the latest pair.
        Observable.combineLatest(
                zenlanixNetworkCommunicator.observeNetworkConnectionState(),
                uplinkInteractor.observeLogsHistory().map { dbLogs ->
                    dbLogs
                        .groupBy { dbLog -> dbLog.sentTimestamp }
                        .mapValues { (_, dbLogs) -> dbLogs.map { it.run { getString(R.string.devices_bytes, deviceAddress, bytesSize) } } }
                }
            )
            { a, b -> a to b }
                .subscribe { (networkState, sendings) ->
                    controller.setData(networkState, sendings)
                }
                .beforeStop()
    }

    /**
     * The id list and the handler list each have one entry at the same position, pairing
     * action_scan with onRefreshClicked.
     */
    override fun toolbarBuilder() = FragmentToolbar.Builder().withId(R.id.toolbar).withMenu(R.menu.fragment_devices).withMenuItems(
        mutableListOf(
            R.id.action_scan
        ),
        mutableListOf(
            ::onRefreshClicked
        )
    ).build()

    private fun onRefreshClicked(menuItem: MenuItem): Boolean {
        zenlanixNetworkCommunicator.reconnect()
        // Returning true tells the menu that the click was handled.
        return true
    }

}
