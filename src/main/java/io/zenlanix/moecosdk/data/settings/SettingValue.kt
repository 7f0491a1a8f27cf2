/*
 * A readable and writable setting whose changes can also be observed.
 */
package io.zenlanix.moecosdk.data.settings

import io.reactivex.Observable

interface SettingValue<T> {

    var value: T

    fun observeValue(): Observable<T>
}
