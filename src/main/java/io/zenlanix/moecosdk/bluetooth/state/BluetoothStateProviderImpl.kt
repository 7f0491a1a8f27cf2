/*
 * Converts RxBleClient's state into the SDK's BluetoothState enum and caches it in a
 * BehaviorSubject. The init block subscribes once, at construction, and pushes the current state
 * first and then each change. Because the subject keeps the latest value, any later subscriber
 * gets the current state at once, followed by further changes.
 */
package io.zenlanix.moecosdk.bluetooth.state

import com.polidea.rxandroidble2.RxBleClient
import io.reactivex.subjects.BehaviorSubject

class BluetoothStateProviderImpl(
    rxBleClient: RxBleClient
) : BluetoothStateProvider {

    private val stateSubject = BehaviorSubject.create<BluetoothState>()

    init {
        // startWith seeds the current state because observeStateChanges alone emits only on later
        // changes.
        rxBleClient.observeStateChanges()
            .startWith(rxBleClient.state)
            .subscribe { state ->
                stateSubject.onNext(
                    when (state) {
                        RxBleClient.State.BLUETOOTH_NOT_AVAILABLE -> BluetoothState.BLUETOOTH_NOT_AVAILABLE
                        RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> BluetoothState.LOCATION_PERMISSION_NOT_GRANTED
                        RxBleClient.State.BLUETOOTH_NOT_ENABLED -> BluetoothState.BLUETOOTH_NOT_ENABLED
                        RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> BluetoothState.LOCATION_SERVICES_NOT_ENABLED
                        RxBleClient.State.READY -> BluetoothState.READY
                    }
                )
            }
    }

    override fun observeState(): BehaviorSubject<BluetoothState> = stateSubject
}
