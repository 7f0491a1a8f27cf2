/*
 * Wraps an optional setting so readers always get a value. An empty Optional, read directly or
 * through the stream, becomes the given default, and writes are stored as a present Optional.
 */
package io.zenlanix.moecosdk.data.settings

import io.zenlanix.moecosdk.utils.getNullable
import io.zenlanix.moecosdk.utils.toOptional
import io.reactivex.Observable
import java.util.Optional

class SettingWithDefaultValue<T : Any>(
        private val settingValue: SettingValue<Optional<T>>,
        private val defaultValue: T
) : SettingValue<T> {
    /**
     * With default 5, an empty Optional reads as 5. Writing 5 stores it explicitly, so the stream
     * emits 5 again even though readers see no change.
     */
    private fun getDefaultValue(optional: Optional<T>): T = optional.getNullable() ?: defaultValue

    override var value: T
        get() = getDefaultValue(settingValue.value)
        set(value) {
            settingValue.value = value.toOptional()
        }

    override fun observeValue(): Observable<T> = settingValue.observeValue()
            .map { getDefaultValue(it) }
}
