/*
 * Stores an optional Boolean under one preferences key. The false fallback does not come into play
 * through the base class, which reads only after confirming the key exists.
 */
package io.zenlanix.moecosdk.data.settings

import android.content.SharedPreferences

class OptionalBooleanSetting(sharedPreferences: SharedPreferences, key: String) :
    OptionalSettingValue<Boolean>(sharedPreferences, key) {

    override fun readExistingProperty(preferences: SharedPreferences): Boolean =
        preferences.getBoolean(key, false)

    override fun writeProperty(editor: SharedPreferences.Editor, value: Boolean): SharedPreferences.Editor =
        editor.putBoolean(key, value)
}
