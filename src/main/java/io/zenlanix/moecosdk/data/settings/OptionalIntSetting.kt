/*
 * Stores an optional Int under one preferences key. The base class calls the read only when the
 * key exists, so 0 is not returned for an absent value.
 */
package io.zenlanix.moecosdk.data.settings

import android.content.SharedPreferences

class OptionalIntSetting(sharedPreferences: SharedPreferences, key: String) :
    OptionalSettingValue<Int>(sharedPreferences, key) {

    override fun readExistingProperty(preferences: SharedPreferences): Int =
        preferences.getInt(key, 0)

    override fun writeProperty(editor: SharedPreferences.Editor, value: Int): SharedPreferences.Editor =
        editor.putInt(key, value)
}
