package io.zenlanix.moecoapp

import android.app.Application
import android.content.Context
import android.content.Intent
import io.zenlanix.moecoapp.settings.AppSettingsStorage
import io.zenlanix.moecoapp.settings.AppSettingsStorageImpl
import io.zenlanix.moecosdk.di.Injector
import io.zenlanix.moecosdk.di.InjectorProvider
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
