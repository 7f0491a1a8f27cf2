/*
 * Turns stored settings into streams of row states for the settings screen. Each block subscribes
 * to one or two setting sources and maps every emission to a fresh SettingBlockState whose
 * callback writes edits back into the same source. Text rows open an edit dialog whose saver
 * either stores valid input and returns a null pair, or returns an error message as the pair's
 * first element. Each dialog is prefilled with the value captured by the emission that built its
 * row.
 */
package io.zenlanix.moecoapp.presentation.uikt.settings

import android.text.InputType
import androidx.annotation.StringRes
import io.zenlanix.moecoapp.R
import io.zenlanix.moecosdk.data.settings.OptionalIntSetting
import io.zenlanix.moecosdk.data.settings.OptionalStringSetting
import io.zenlanix.moecosdk.data.settings.SettingValue
import io.zenlanix.moecosdk.utils.getNullable
import io.zenlanix.moecosdk.utils.toOptional
import io.reactivex.Observable
import java.util.Optional

sealed class SettingsBlock(
    @StringRes protected val title: Int
) {

    abstract fun observeBlock(): Observable<SettingBlockState>

    class BooleanSettingBlock(
        @StringRes title: Int,
        val setting: SettingValue<Boolean>
    ) : SettingsBlock(title) {

        // Inside the callback, it is the switch's new Boolean, not the observed value, so toggling
        // stores exactly what the user chose.
        override fun observeBlock(): Observable<SettingBlockState> {
            return setting.observeValue()
                .map { SettingBlockState.BooleanSettingBlockState(title, it) { setting.value = it } }
        }
    }

    class ServerInfoBlock(
        private val addressSetting: OptionalStringSetting,
        private val portSetting: OptionalIntSetting
    ) : SettingsBlock(R.string.tcp_address) {

        override fun observeBlock(): Observable<SettingBlockState> {
            // combineLatest waits until both address and port have emitted once, then re-emits
            // when either changes; an unset side shows as empty text, so address "host" with no
            // port reads "host:" and both unset read ":".
            return Observable.combineLatest(
                addressSetting.observeValue(),
                portSetting.observeValue()
            ) { address: Optional<String>, port: Optional<Int> -> address to port }
                .map { (address, port) ->
                    val addressValue = address.getNullable()
                    val portValue = port.getNullable()
                    SettingBlockState.StringSettingBlockState(
                        title,
                        "${addressValue ?: ""}:${portValue ?: ""}"
                    ) {
                        // The dialog gets the raw nullable values rather than the empty-string
                        // fallbacks used for display.
                        it.showServerInfoDialog(address.getNullable(), port.getNullable())
                    }
                }
        }
    }

    class CommonIntBlock(
        @StringRes title: Int,
        private val borders: IntRange,
        private val setting: SettingValue<Int>
    ) : SettingsBlock(title) {

        override fun observeBlock(): Observable<SettingBlockState> {
            return setting.observeValue().map { value ->
                SettingBlockState.StringSettingBlockState(title, value.toString()) {
                    showDialog(
                        it,
                        DialogEditTextParams(
                            text = value.toString(),
                            inputType = InputType.TYPE_CLASS_NUMBER,
                            hint = it.getString(title)
                        ),
                        textSaver = { updatedValue, _ ->
                            val valueToSave = updatedValue?.toIntOrNull()
                            if (valueToSave != null && valueToSave in borders) {
                                // Reached only when the text parses and lies in borders, which is
                                // inclusive at both ends: with 1..10, "10" is stored, while "0",
                                // "11" or "abc" (null from toIntOrNull) take the message branch.
                                setting.value = valueToSave
                                null to null
                            } else {
                                // The message is formatted from borders.first and borders.last,
                                // and the pair's second element is null in both branches.
                                it.getString(
                                    R.string.int_must_be_in_range,
                                    borders.first,
                                    borders.last
                                ) to null
                            }
                        }
                    )
                }
            }
        }
    }

    class CommonStringBlock(
        @StringRes title: Int,
        private val setting: OptionalStringSetting,
        private val canBeEmpty: Boolean = false
    ) : SettingsBlock(title) {

        override fun observeBlock(): Observable<SettingBlockState> {
            // An empty Optional shows as empty text and also prefills the dialog with empty text.
            return setting.observeValue().map { optionalValue ->
                val value = optionalValue.getNullable() ?: ""
                SettingBlockState.StringSettingBlockState(title, value) { context ->
                    showDialog(
                        context,
                        DialogEditTextParams(
                            text = value,
                            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI,
                            hint = context.getString(title)
                        ),
                        textSaver = { updatedValueRaw, _ ->
                            val updatedValue = updatedValueRaw?.trim()
                            if (canBeEmpty) {
                                // With canBeEmpty set, no blank check runs, so input of only
                                // spaces is trimmed to an empty string and stored.
                                setting.value = updatedValue.toOptional()
                                null to null
                            } else if (updatedValue.isNullOrBlank()) {
                                // Null, empty or whitespace-only input is rejected with this
                                // message and nothing is stored.
                                context.getString(R.string.mustnt_be_empty) to null
                            } else {
                                setting.value = updatedValue.toOptional()
                                null to null
                            }
                        }
                    )
                }
            }
        }
    }

}
