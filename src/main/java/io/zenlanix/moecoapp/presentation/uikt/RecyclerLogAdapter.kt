/*
 * Binds LogMessage items to rows that show an HH:mm:ss time and the message text, with messages at
 * Log.ERROR level drawn in a separate error color. The adapter reads the list it is given without
 * copying it, so the owner must change that list and call a notify method itself.
 */
package io.zenlanix.moecoapp.presentation.uikt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import io.zenlanix.moecoapp.R
import io.zenlanix.moecosdk.business_models.logger.LogMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecyclerLogAdapter(private val logMessages: List<LogMessage>) : RecyclerView.Adapter<RecyclerLogAdapter.LogHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.log_recycler_item, parent, false)
        return LogHolder(view)
    }

    override fun getItemCount() = logMessages.size

    override fun onBindViewHolder(holder: LogHolder, position: Int) {
        holder.bind(logMessages[position])
    }

    inner class LogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder has its own SimpleDateFormat, which is not thread-safe, with a fixed English
         * locale; times use the device's default time zone.
         */
        private val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        val time: AppCompatTextView = itemView.findViewById(R.id.log_time)
        val message: AppCompatTextView = itemView.findViewById(R.id.log_message)

        fun bind(logMessage: LogMessage) {
            time.text = dateFormat.format(Date(logMessage.timestamp))
            message.text = logMessage.message
            // Both branches set a color because holders are recycled; otherwise a row that once
            // showed an error would keep the error color.
            if (logMessage.logLevel == android.util.Log.ERROR) {
                message.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.logMessageErrorColor, null))
            } else {
                message.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.logMessageColor, null))
            }
        }
    }
}
