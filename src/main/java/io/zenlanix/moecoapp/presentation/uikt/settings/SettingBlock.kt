/*
 * Builds settings dialogs with one or two edit fields and saves their input into the injector's
 * settings. showServerInfoDialog and showGateHashDialog pass field parameters and a saver lambda
 * to showDialog. The positive button runs the saver, which writes each valid value and returns an
 * error text per field. The dialog closes only when both errors are null, and failed fields show
 * their error until the user next edits them.
 */
package io.zenlanix.moecoapp.presentation.uikt.settings

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import io.zenlanix.moecoapp.ZenlanixApplication
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.databinding.SettingDialogBinding
import io.zenlanix.moecosdk.utils.toOptional

fun Context.showServerInfoDialog(
    address: String?,
    port: Int?
) = showDialog(
    this,
    DialogEditTextParams(
        text = address ?: "",
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI,
        hint = getString(R.string.address)
    ),
    DialogEditTextParams(
        text = port?.toString() ?: "",
        inputType = InputType.TYPE_CLASS_NUMBER,
        hint = getString(R.string.port)
    )
) { text, portMaybeLine ->
    with((applicationContext as ZenlanixApplication).injector.settings) {
        val trimmedAddress = text?.trim()
        val addressError = if (trimmedAddress.isNullOrBlank()) {
            getString(R.string.mustnt_be_empty)
        } else {
            // Address and port are checked and saved separately, so a valid address is stored even
            // when the port is rejected.
            tcpAddressSetting.value = trimmedAddress.toOptional()
            null
        }

        // An unparsable port falls outside the valid range
        val parsedPort = portMaybeLine?.toIntOrNull() ?: Int.MIN_VALUE
        // Examples: "8080" is saved, while "70000", or "abc" turned into Int.MIN_VALUE, gets the
        // range error and leaves the stored port unchanged.
        val portError = if (parsedPort !in 0..65535) {
            getString(R.string.int_must_be_in_range, 0, 65535)
        } else {
            tcpPortSetting.value = parsedPort.toOptional()
            null
        }

        // The first element reports the address field and the second the port field, matching the
        // order showDialog applies them in.
        return@showDialog addressError to portError
    }
}

fun Context.showGateHashDialog(current: String?) = showDialog(
    this,
    DialogEditTextParams(
        text = current ?: "",
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI,
        hint = getString(R.string.gate_id)
    )
) { text, _ ->
    with((applicationContext as ZenlanixApplication).injector.settings) {
        val trimmedHash = text?.trim()
        val hashError = if (trimmedHash.isNullOrBlank()) {
            getString(R.string.mustnt_be_empty)
        } else {
            gatewayHashSetting.value = trimmedHash.toOptional()
            null
        }

        // The gate id dialog has no second field, so its second error is always null.
        return@showDialog hashError to null
    }
}

/**
 * textSaver receives the current text of both fields and returns one error per field, null meaning
 * accepted.
 */
internal fun showDialog(
    context: Context,
    text: DialogEditTextParams,
    optionalText: DialogEditTextParams? = null,
    textSaver: (text: String?, optionalText: String?) -> Pair<String?, String?>
) {
    val dialog = AlertDialog.Builder(context).create()
    SettingDialogBinding.inflate(LayoutInflater.from(context)).also { dialogBinding ->
        dialogBinding.dialogEditText.setupParams(text)
        // A null optionalText hides the second field; its text still goes to the saver, which the
        // gate id saver ignores.
        dialogBinding.dialogEditTextOptional.setupParams(optionalText)

        dialogBinding.dialogPositiveButton.setOnClickListener {
            val (primaryError, secondaryError) = textSaver(
                dialogBinding.dialogEditText.text?.toString(),
                dialogBinding.dialogEditTextOptional.text?.toString()
            )

            primaryError?.also { dialogBinding.dialogEditText.setupError(it) }
            secondaryError?.also { dialogBinding.dialogEditTextOptional.setupError(it) }

            // Any error keeps the dialog open for correction, while cancel dismisses it.
            if (primaryError == null && secondaryError == null) {
                dialog.cancel()
            }
        }

        dialogBinding.dialogNegativeButton.setOnClickListener {
            dialog.cancel()
        }

        dialog.setView(dialogBinding.root)
        dialog.show()
    }
}

private fun EditText.setupParams(dialogEditTextParams: DialogEditTextParams?) {
    if (dialogEditTextParams == null) {
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    } else {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }

        // Assigned on every call, so a field reused with new params drops its previous text, hint
        // and input type.
        setText(dialogEditTextParams.text); hint = dialogEditTextParams.hint; inputType = dialogEditTextParams.inputType
    }
}

/**
 * Each call adds its own watcher, which clears the error and removes itself on the first text
 * change. Repeated failed saves therefore stack watchers, and all of them go on the next edit.
 */
private fun EditText.setupError(text: String) {
    error = text
    addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                error = null
                removeTextChangedListener(this)
            }
        }
    )
}
