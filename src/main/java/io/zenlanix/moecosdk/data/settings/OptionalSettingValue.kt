/*
 * Mirrors one SharedPreferences key in a BehaviorSubject seeded from storage at construction.
 * Changes are written to preferences and then pushed to the subject, so observers get the current
 * value first and later changes after. Subclasses supply only the typed read and write.
 */
package io.zenlanix.moecosdk.data.settings

import android.content.SharedPreferences
import io.zenlanix.moecosdk.utils.getNullable
import io.zenlanix.moecosdk.utils.toOptional
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional

abstract class OptionalSettingValue<T : Any>(
    private val sharedPreferences: SharedPreferences,
    protected val key: String
) : SettingValue<Optional<T>> {
    private val valueSubject = BehaviorSubject.createDefault(readProperty().toOptional())

    protected abstract fun readExistingProperty(preferences: SharedPreferences): T

    protected abstract fun writeProperty(
        editor: SharedPreferences.Editor,
        value: T
    ): SharedPreferences.Editor

    protected fun readProperty(): T? {
        return if (sharedPreferences.contains(key))
            readExistingProperty(sharedPreferences)
        else null
    }

    override var value: Optional<T>
        get() = valueSubject.value!!
        set(value) {
            // Unwrapped values are compared, so setting an equal value neither writes nor emits,
            // for example setting empty while the key is absent.
            if (value.getNullable() != this.value.getNullable()) {
                if (!value.isPresent) {
                    // An empty value removes the key, so a later readProperty returns null rather
                    // than a stored fallback.
                    sharedPreferences.edit()
                        .remove(key)
                        .apply()
                } else {
                    writeProperty(
                        sharedPreferences.edit(),
                        value.get()
                    ).apply()
                }

                valueSubject.onNext(value)
            }
        }

    override fun observeValue(): Observable<Optional<T>> = valueSubject.distinctUntilChanged()
}
