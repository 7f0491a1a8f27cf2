/*
 * A card that shows connected or disconnected status. onFinishInflate looks up the status icon and
 * text among its child views. Assigning statusEnabled then swaps the icon, card colour, label and
 * elevation together. Both lookups must have run before statusEnabled is set, or the lateinit
 * fields throw.
 */
package io.zenlanix.moecoapp.presentation.uikt.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import io.zenlanix.moecoapp.R
import io.zenlanix.moecoapp.presentation.uikt.dp

class ConnectionButton
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CardView(context, attrs, defStyleAttr) {

    lateinit var connectionStatusImage: ImageView
    lateinit var connectionStatusText: AppCompatTextView

    override fun onFinishInflate() {
        super.onFinishInflate()

        connectionStatusImage = findViewById(R.id.connection_status_image)
        connectionStatusText = findViewById(R.id.connection_status_text)
    }

    // The initial true is a plain field value, and the setter does not run for it. The card keeps
    // whatever its layout defines until statusEnabled is first assigned.
    var statusEnabled: Boolean = true
        set(value) {
            field = value

            val on =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_dashboard_connection_status_on,
                    null
                )

            val off =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_dashboard_connection_status_off,
                    null
                )

            connectionStatusImage.setImageDrawable(if (value) on else off)

            val statusOnColor =
                ResourcesCompat.getColor(resources, R.color.connectionButtonStatusOn, null)

            val statusOffColor =
                ResourcesCompat.getColor(resources, R.color.connectionButtonStatusOff, null)

            this.setCardBackgroundColor(if (value) statusOnColor else statusOffColor)

            val connectedText = resources.getText(R.string.dashboard_connection_button_on)
            val disconnectedText = resources.getText(R.string.dashboard_connection_button_off)

            connectionStatusText.text = if (value) connectedText else disconnectedText

            // Enabled cards get an elevation of dp(4) and disabled ones 0, so only the connected
            // state casts a shadow.
            this.cardElevation = if (value) dp(4).toFloat() else dp(0).toFloat()
        }
}
