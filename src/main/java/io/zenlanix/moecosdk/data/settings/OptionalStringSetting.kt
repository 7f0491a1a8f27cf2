/*
 * Stores an optional String under one preferences key. The !! relies on the base class having
 * checked with contains that the key exists before reading.
 */
package io.zenlanix.moecosdk.data.settings

import android.content.SharedPreferences

class OptionalStringSetting(sharedPreferences: SharedPreferences, key: String)
    : OptionalSettingValue<String>(sharedPreferences, key) {

    override fun readExistingProperty(preferences: SharedPreferences): String =
        preferences.getString(key, null)!!

    override fun writeProperty(editor: SharedPreferences.Editor, value: String): SharedPreferences.Editor =
        editor.putString(key, value)
}
