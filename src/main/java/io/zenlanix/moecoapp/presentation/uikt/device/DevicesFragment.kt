/*
 * Shows Bluetooth scan results as device rows with status icons, followed by one or two status
 * blocks, through an Epoxy controller fed by setData. onViewCreated fetches the communicators,
 * permission handler and uplink interactor from the injector and wires up the list. onStart, which
 * runs after it, subscribes to two combined streams that are disposed at onStop. One stream turns
 * Bluetooth state and permissions into list content. The other reacts to network state by
 * forwarding a stored server response to the device held in the device field, or by clearing it
 * and reconnecting.
 */
package io.zenlanix.moecoapp.presentation.uikt.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.Typed3EpoxyController
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.databinding.FragmentDevicesBinding
import io.zenlanix.moecoapp.presentation.uikt.custom.BaseFragment
import io.zenlanix.moecoapp.presentation.uikt.custom.FragmentToolbar
import io.zenlanix.moecoapp.presentation.uikt.lineSeparator
import io.zenlanix.moecoapp.presentation.uikt.view.deviceView
import io.zenlanix.moecoapp.presentation.uikt.view.stateWithButtonView
import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice
import io.zenlanix.moecosdk.network.HttpNetworkCommunicatorImpl
import io.zenlanix.moecosdk.network.ZenlanixNetworkCommunicator
import io.zenlanix.moecosdk.network.ZenlanixNetworkState
import io.zenlanix.moecosdk.permissions.PermissionHandler
import io.zenlanix.moecosdk.scan.ConnectionStatus
import io.zenlanix.moecosdk.scan.ZenlanixBluetoothCommunicator
import io.zenlanix.moecosdk.scan.ZenlanixBluetoothState
import io.zenlanix.moecosdk.uplink.UplinkInteractor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 *
 * Devices fragment shows the devices found in range together with their connection statuses.
 * It also shows notifications of scan state.
 *
 */
class DevicesFragment : BaseFragment(R.layout.fragment_devices) {

    private var _binding: FragmentDevicesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! makes any
     * access throw a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * These lateinit fields are assigned in onViewCreated and first read in onStart, which the
     * fragment lifecycle calls later.
     */
    private lateinit var zenlanixBluetoothCommunicator: ZenlanixBluetoothCommunicator
    private lateinit var zenlanixNetworkCommunicator: ZenlanixNetworkCommunicator
    private lateinit var permissionHandler: PermissionHandler
    private lateinit var uplinkInteractor: UplinkInteractor
    /**
     * Reassigned for each row while the controller builds models, so after a build it refers to
     * the last device listed. The network subscription in onStart reads it, and reading it before
     * any build with rows throws.
     */
    lateinit var device: ScanDevice
    lateinit var clipboard: ClipboardManager

    companion object {
        fun newInstance() = DevicesFragment()
    }

    /**
     * Typed3EpoxyController rebuilds all models on each setData call with its three values: the
     * device rows with their statuses, the main block, and an optional extra block placed after
     * it.
     */
    private val controller = object : Typed3EpoxyController<List<Pair<ScanDevice, ConnectionStatus>>, BlockState, BlockState?>() {
        override fun buildModels(
            devicesWithStatuses: List<Pair<ScanDevice, ConnectionStatus>>,
            mainBlockState: BlockState,
            additionalBlockState: BlockState?
        ) {
            devicesWithStatuses.forEach { pair ->
                device = pair.first
                val connectionStatus = pair.second
                deviceView {
                    // The address serves as the Epoxy model id, so rows are matched across
                    // rebuilds by address and each listed address needs to be unique.
                    id(device.address)
                    // uid falls back to the address, and name falls back to the undefined string,
                    // when the scan gave no value.
                    uid(device.uid ?: device.address)
                    name(device.name ?: getString(R.string.undefined))
                    statusImage(
                        when (connectionStatus) {
                            ConnectionStatus.NotYet -> R.drawable.empty_circle
                            ConnectionStatus.Success -> R.drawable.green_circle
                            ConnectionStatus.Error -> R.drawable.red_circle
                            ConnectionStatus.InProgress -> R.drawable.dashed_empty_circle
                        }
                    )
                    // On Android 10 and later, a tap also requests the background location
                    // permission before the address is copied.
                    clickListener {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ActivityCompat.requestPermissions(requireActivity(), arrayOf(
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1)
                        }
                        // The listener runs later, when the device field may refer to another row.
                        // It therefore reads pair.first, which stays bound to this row; the
                        // address is both the clip label and its text.
                        val clip: ClipData = ClipData.newPlainText(pair.first.address, pair.first.address)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            activity,
                            R.string.device_id_copied,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // The main block follows the device rows in every build, and its fixed id keeps it
            // apart from the extra block.
            stateWithButtonView {
                id("devicestateview")
                text(mainBlockState.text)
                buttonListener(mainBlockState.buttonClickListener)
            }
            // Only the ScanUnknownError, ScanInProgress and ScanResults branches in onStart can
            // pass a non-null extra block.
            additionalBlockState?.let { blockState ->
                stateWithButtonView {
                    id("additionalblock")
                    text(blockState.text)
                    buttonListener(blockState.buttonClickListener)
                }
            }
        }
    }

    /**
     * Toolbar is inflated with menu fragment_devices.xml, fun onScanClicked will be called if user clicks on action_scan toolbar button.
     *
     * @return toolbar object: toolbar, menu, menu items and each menu item button listener.
     */
    override fun toolbarBuilder(): FragmentToolbar {
        // The function reference ::onScanClicked sits at index 0, matching R.id.action_scan at
        // index 0 of the item list.
        return FragmentToolbar.Builder()
            .withId(R.id.toolbar)
            .withMenu(R.menu.fragment_devices)
            .withMenuItems(
                mutableListOf(R.id.action_scan),
                mutableListOf(::onScanClicked)
            )
            .build()
    }

    /**
     *
     * Button click listener that restart's device scan.
     *
     */
    fun onScanClicked(menuItem: MenuItem): Boolean {
        zenlanixBluetoothCommunicator.restartScan()
        // Returning true marks the click as handled by this listener.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        _binding = FragmentDevicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled after super has already cleared the view-scoped disposables in BaseFragment, so
        // the fragment holds no reference to the destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies come from the application injector exposed by BaseFragment, and onStart
        // reads these fields, so they are set here first.
        zenlanixBluetoothCommunicator = injector.zenlanixBluetoothCommunicator
        permissionHandler = injector.permissionHandler

        // Everything below uses the activity as a Context, so the method stops here when the
        // fragment has none.
        val activity = activity ?: return

        clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The list displays whatever models the controller builds, stacked vertically with a
        // divider decoration between rows.
        binding.deviceList.setController(controller)
        binding.deviceList.setLayoutManager(LinearLayoutManager(activity))
        DividerItemDecoration(activity, DividerItemDecoration.VERTICAL).apply {
            binding.deviceList.addItemDecoration(this)
        }

        // Assigned last, yet still before onStart subscribes to both.
        uplinkInteractor = injector.uplinkInteractor
        zenlanixNetworkCommunicator = injector.zenlanixNetworkCommunicator
    }

    override fun onStart() {
        super.onStart()

        // combineLatest emits nothing until both sources have emitted once, then emits the newest
        // pair whenever either one emits. A new log history value therefore reruns the checks
        // below with the current network state. With no observeOn, the callback runs on the
        // emitting thread, and the subscription is disposed in onStop.
        Observable.combineLatest(
            zenlanixNetworkCommunicator.observeNetworkConnectionState(),
            uplinkInteractor.observeLogsHistory()
        ) { state, history -> state to history }
            .subscribe({ pair ->
                       if (pair.first == ZenlanixNetworkState.ConnectingState) {
                           // The cast to HttpNetworkCommunicatorImpl and the read of the device
                           // field can both throw, the latter when no row has been built yet. The
                           // catch takes either, and the rest of the callback still runs.
                           try {
                               (zenlanixNetworkCommunicator as HttpNetworkCommunicatorImpl).apply {
                                   // Forwards the stored server response to the device from the
                                   // most recent model build. Nothing is sent when either the
                                   // response or bluetoothConnection is null.
                                   this.responseBody?.let { response -> device.bluetoothConnection?.sendRequest(response) }
                               }
                           } catch (e: Exception) {
                               e.fillInStackTrace()
                           }
                       }

                        // The stored response is cleared before reconnect, so the response held
                        // before the error is not forwarded again on a later ConnectingState.
                        if (pair.first == ZenlanixNetworkState.ErrorNetwork) {
                            try {
                                (zenlanixNetworkCommunicator as HttpNetworkCommunicatorImpl).apply {
                                    this.responseBody = null
                                    reconnect()
                                }
                                // Runs only when the cast and reconnect did not throw and the
                                // device field is set; a null bluetoothConnection skips the call.
                                device.bluetoothConnection?.saveDataIfWeCantSendDataOnServer()
                            } catch (e: Exception) {
                                e.fillInStackTrace()
                            }
                        }

            }, { e -> e.message })
            .beforeStop()

        // Pairs the Bluetooth state with the permissions map and switches to the main thread,
        // because the controller and dialogs below touch views.
        val recyclerDisposable = Observable.combineLatest(
            zenlanixBluetoothCommunicator.observeBluetoothState(),
            permissionHandler.observePermissions()
        ) { state, permissions -> state to permissions }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val bluetoothState = it.first
                val permissions = it.second

                // If background location permission is denied on Android 10+, show button that leads to background location dialog
                var backgroundLocationDialogBlock: BlockState? = null
                // Only an explicit false builds the block; a map with no entry for this permission
                // gives null, which is not false. Below Android 10 the block is never built.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    permissions[Manifest.permission.ACCESS_BACKGROUND_LOCATION] == false) {
                    // The button opens a dialog whose positive action requests background location
                    // permission and whose negative action just cancels it.
                    backgroundLocationDialogBlock = BlockState(
                        text = this.getString(R.string.background_location_disabled),
                        buttonClickListener = {
                            val builder = AlertDialog.Builder(requireActivity())
                            builder.setTitle(R.string.background_location_title)
                                .setMessage(R.string.background_location_desc)
                                .setPositiveButton(R.string.to_allow) { dialog, id ->
                                    ActivityCompat.requestPermissions(requireActivity(), arrayOf(
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION), 2)
                                }
                                .setNegativeButton(R.string.cancel) {dialog, _ ->
                                    dialog.cancel()
                                }.show()
                        }
                    )
                }

                // Each state replaces all list content. Every branch except ScanResults passes an
                // empty device list, so errors and scan progress hide the rows. The six branches
                // before ScanUnknownError pass no extra block.
                when (bluetoothState) {
                    ZenlanixBluetoothState.BluetoothError.BluetoothNotAvailable -> {
                        controller.setData(
                            emptyList(),
                            BlockState(
                                text = this.getString(R.string.error_bluetooth_not_available),
                                buttonClickListener = null
                            ),
                            null
                        )
                    }

                    ZenlanixBluetoothState.BluetoothError.BluetoothDisabled -> {
                        controller.setData(
                            emptyList(),
                            BlockState(
                                text = this.getString(R.string.bluetooth_disabled),
                                buttonClickListener = {
                                    if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                        activity?.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                                    }
                                }
                            ),
                            null
                        )
                    }

                    // The button asks for coarse and fine location together in one request.
                    ZenlanixBluetoothState.BluetoothError.LocationPermissionMissed -> {
                        controller.setData(
                            emptyList(),
                            BlockState(
                                text = this.getString(R.string.location_not_granted),
                                buttonClickListener = {
                                    ActivityCompat.requestPermissions(
                                        requireActivity(),
                                        arrayOf(
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION),
                                        1
                                    )
                                }
                            ),
                            null
                        )
                    }

                    // The button opens the system location settings screen instead of requesting a
                    // permission.
                    ZenlanixBluetoothState.BluetoothError.LocationDisabled -> {
                        controller.setData(
                            emptyList(),
                            BlockState(
                                text = this.getString(R.string.location_is_disabled),
                                buttonClickListener = {
                                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                }
                            ),
                            null
                        )

                    }

                    // This state and the next show text only, with a null button listener.
                    ZenlanixBluetoothState.ScanDisabledBySetting -> {
                        controller.setData(
                            emptyList(),
                            BlockState(
                                text = this.getString(R.string.scan_disabled_by_settings),
                                buttonClickListener = null
                            ),
                            null
                        )
                    }

                    ZenlanixBluetoothState.ScanDisabledByService -> {
                        controller.setData(
                            emptyList(),
                            BlockState(
                                text = this.getString(R.string.zenlanix_service_disabled),
                                buttonClickListener = null
                            ),
                            null
                        )
                    }


                    is ZenlanixBluetoothState.ScanUnknownError -> {
                        // A non-null errorText is inserted into scan_error_with_message; otherwise
                        // plain scan_error is used. For example, errorText "timeout" with
                        // secondsBeforeScan 30 gives that formatted message, a line separator,
                        // then next_try_in_seconds formatted with 30.
                        val explanation = bluetoothState.errorText?.let {
                            this.getString( R.string.scan_error_with_message, it)
                        } ?: this.getString(R.string.scan_error)

                        controller.setData(
                            emptyList(),
                            BlockState(
                                explanation + lineSeparator + this.getString(R.string.next_try_in_seconds, bluetoothState.secondsBeforeScan),
                                buttonClickListener = null
                            ),
                            backgroundLocationDialogBlock
                        )
                    }

                    is ZenlanixBluetoothState.ScanInProgress -> {
                        controller.setData(
                            emptyList(),
                            BlockState(
                                this.getString(R.string.scan_in_progress_for_seconds, bluetoothState.remainingSeconds),
                                buttonClickListener = null
                            ),
                            backgroundLocationDialogBlock
                        )
                    }

                    is ZenlanixBluetoothState.ScanResults -> {
                        // This is the only branch that shows devices. The main block reads
                        // next_try_in_seconds with the value when secondsBeforeScan is set, for
                        // example 15, and connecting_to_devices when it is null.
                        controller.setData(
                            bluetoothState.devices,
                            bluetoothState.secondsBeforeScan?.let {
                                BlockState(
                                    text = this.getString(R.string.next_try_in_seconds, it),
                                    buttonClickListener = null
                                )
                            } ?: BlockState(
                                text = this.getString(R.string.connecting_to_devices),
                                buttonClickListener = null
                            ),
                            backgroundLocationDialogBlock
                        )
                    }
                }
            }, { e -> e.message })

        // Disposed in onStop like the network subscription, so both streams are subscribed afresh
        // on every onStart.
        recyclerDisposable.beforeStop()
    }
}
