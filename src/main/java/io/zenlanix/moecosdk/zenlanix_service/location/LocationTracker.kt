/*
 * Tracks the device location from every enabled provider and keeps the best fix in
 * locationSubject, which getLocation reads. init watches the Bluetooth state for changes in
 * whether location permission is reported missing. Once both fine and coarse permissions are held,
 * it starts location observation. The per-provider streams are merged and filtered by accuracy
 * before a location is stored. getLocation returns the held location, or waits up to 30 seconds
 * for the first one and then falls back to a single GPS update.
 */
package io.zenlanix.moecosdk.zenlanix_service.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

import androidx.core.app.ActivityCompat

import io.zenlanix.moecosdk.bluetooth.state.BluetoothState
import io.zenlanix.moecosdk.bluetooth.state.BluetoothStateProvider
import io.zenlanix.moecosdk.logger.Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

private val TAG = LocationTracker::class.simpleName

internal class LocationTracker(
    private val context: Context,
    private val bluetoothStateProvider: BluetoothStateProvider,
    private val logger: Logger
) {
    /**
     * Holds the latest accepted fix; its accuracy and provider are the reference for the filter in
     * startObservingLocation.
     */
    private val locationSubject = BehaviorSubject.create<Location>()
    /**
     * Twenty seconds as 20 000 ms, the minimum time between updates passed to
     * requestLocationUpdates.
     */
    private val LOCATION_MIN_TIME_BETWEEN_UPDATES = TimeUnit.SECONDS.toMillis(20)
    /**
     * Minimum distance in metres between updates, passed alongside it.
     */
    private val LOCATION_MIN_DISTANCE_BETWEEN_UPDATES = 50f
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Appended to on every startObservingLocation call and never cleared here, so a later call
     * merges the earlier provider streams as well.
     */
    private val providers = mutableListOf<Observable<Location>>()

    init {
        // The state is reduced to one flag, and distinctUntilChanged passes its first value and
        // then only changes. The permission check therefore runs once at start and again whenever
        // the missing-permission report appears or clears. The main thread is used because
        // listeners registered during subscription attach to the calling thread's Looper.
        bluetoothStateProvider.observeState()
            .map {
                it == BluetoothState.LOCATION_PERMISSION_NOT_GRANTED
            }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                if (hasPermissions()) {
                    startObservingLocation()
                } else {
                    logger.logError(TAG, "App doesn't have an access to GPS location.")
                }
            }
    }


    /**
     * firstOrError takes the held value at once if there is one; with none yet it waits, and after
     * 30 seconds the timeout error switches to a one-off GPS request.
     */
    fun getLocation(): Single<Location> {
        return locationSubject.firstOrError()
            .timeout(30, TimeUnit.SECONDS)
            .onErrorResumeNext {
                // The fallback asks GPS for a single fix delivered on the main Looper and has no
                // timeout of its own.
                Single.create<Location> {
                    val locationListener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            it.onSuccess(location)
                        }

                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                        }

                        override fun onProviderEnabled(provider: String) {
                        }

                        override fun onProviderDisabled(provider: String) {

                        }
                    }

                    locationManager.requestSingleUpdate(
                        LocationManager.GPS_PROVIDER,
                        locationListener,
                        Looper.getMainLooper()
                    )
                    // Disposing the Single before a fix arrives unregisters the listener.
                    it.setCancellable { locationManager.removeUpdates(locationListener) }
                }
            }

    }

    /**
     * Each provider stream is cold: it reads the last known location and registers its listener
     * only when merge subscribes below.
     */
    private fun startObservingLocation() {
        getAvailableLocationProviders().forEach { provider ->
            Observable.create<Location> { emitter ->
                val lastKnownLocation = locationManager.getLastKnownLocation(provider)
                if (lastKnownLocation != null) {
                    logger.logDebug(TAG, "Initial location received $lastKnownLocation")
                    emitter.onNext(lastKnownLocation)
                }

                val locationListener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        logger.logDebug(TAG, "location update received $location")
                        emitter.onNext(location)
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    }

                    override fun onProviderEnabled(provider: String) {
                    }

                    override fun onProviderDisabled(provider: String) {
                    }
                }
                locationManager.requestLocationUpdates(
                    provider,
                    LOCATION_MIN_TIME_BETWEEN_UPDATES, LOCATION_MIN_DISTANCE_BETWEEN_UPDATES,
                    locationListener
                )
            }
                .apply {
                    providers.add(this)
                }
        }

        Observable.merge(providers)
            .filter {
                // Only accept a location that is more accurate than the current one, or the next
                // one of the provider that gave it
                val accuracy = locationSubject.value?.accuracy?.toDouble() ?: 0.0
                // An accuracy of 0.0 means no location yet or none reported, so any location is
                // accepted. Otherwise a smaller radius wins: with 30 m held, 45 m of another
                // provider is dropped and 12 m replaces it.
                if (accuracy > 0) {
                    // The same-provider case lets a provider replace its own fix even when it is
                    // worse: with a 10 m GPS fix held, a 25 m GPS fix is accepted.
                    it.accuracy < accuracy || it.provider == locationSubject.value?.provider
                } else {
                    true
                }
            }
            .doOnNext {
                logger.logDebug(TAG, it.accuracy.toString())
                // The stored fix becomes the reference accuracy and provider for the next filter
                // check.
                locationSubject.onNext(it)
            }
            .doOnError { logger.logDebug(TAG, it.localizedMessage.toString()) }
            .subscribe()
    }

    /**
     * Both fine and coarse must be granted; either one alone returns false.
     */
    private fun hasPermissions(): Boolean {
        return (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Lists enabled providers in the order GPS, network, passive. Passive alone does not count as
     * accurate and triggers the error log, though it is still returned. An empty list gives merge
     * nothing, so only getLocation's GPS fallback can yield a fix.
     */
    private fun getAvailableLocationProviders(): List<String> {
        val isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkProviderEnabled =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val isPassiveProviderEnabled =
            locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)

        val providers = mutableListOf<String>()
        if (isGpsProviderEnabled) {
            providers.add(LocationManager.GPS_PROVIDER)
        }
        if (isNetworkProviderEnabled) {
            providers.add(LocationManager.NETWORK_PROVIDER)
        }
        if (isPassiveProviderEnabled) {
            providers.add(LocationManager.PASSIVE_PROVIDER)
        }

        if (!isNetworkProviderEnabled &&!isGpsProviderEnabled) {
            logger.logError(TAG, "No available accurate location providers")
        }

        return providers
    }
}
