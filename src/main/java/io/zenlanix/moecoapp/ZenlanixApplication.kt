package io.zenlanix.moecoapp

import android.app.Application
import android.content.Context
import android.content.Intent
import io.zenlanix.moecoapp.settings.AppSettingsStorage
import io.zenlanix.moecoapp.settings.AppSettingsStorageImpl
import io.zenlanix.moecosdk.di.Injector
import io.zenlanix.moecosdk.di.InjectorProvider
import com.polidea.rxandroidble2.exceptions.BleException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject

class ZenlanixApplication : Application(), InjectorProvider {

    private val isForegroundObservable: BehaviorSubject<Boolean> = BehaviorSubject.create()

    fun isForeground(): Boolean {
        // Throws IllegalStateException until setForeground has been called at least once, because
        // the subject starts with no value.
        return checkNotNull(isForegroundObservable.value) { "isForeground not detected" }
    }

    fun setForeground(value: Boolean) {
        isForegroundObservable.onNext(value)
    }

    lateinit var settingsStorage: AppSettingsStorage

    private lateinit var _injector: Injector

    override val injector: Injector
        get() = _injector

    // intent used to start/stop ZenlanixService
    private val serviceIntent: Intent by lazy {
        Intent(this, ZenlanixService::class.java)
    }

    override fun onCreate() {
        super.onCreate()
        val prefs = getSharedPreferences(appSettingsPreferences, Context.MODE_PRIVATE)
        settingsStorage = AppSettingsStorageImpl(prefs)
        // The injector gets the foreground stream with consecutive repeats dropped, so calling
        // setForeground(true) twice emits once.
        _injector = Injector(this, isForegroundObservable.distinctUntilChanged())
        // RxAndroidBle may end a stream with a BleException after it was disposed (e.g. Bluetooth
        // turned off during a scan): that error is logged; any other goes on as before.
        RxJavaPlugins.setErrorHandler { error ->
            if (error is UndeliverableException && error.cause is BleException) {
                injector.logger.logError("Bluetooth", error.cause.toString())
            } else {
                Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, error) }
            }
        }
        // subscribe to ZenlanixService toggle
        injector.settings.zenlanixEnabledSetting.observeValue()
            .distinctUntilChanged()
            .subscribe(
                { if (it) startZenlanixService() else stopZenlanixService() },
                { },
            )
    }

    /**
     * Runs only when zenlanixEnabledSetting actually flips, because repeated values are filtered
     * before the subscriber.
     */
    private fun startZenlanixService() {
        startService(serviceIntent)
    }

    private fun stopZenlanixService() {
        stopService(serviceIntent)
    }

    companion object {
        private const val appSettingsPreferences = "io.zenlanix.moecoapp.app_settings"
    }
}
