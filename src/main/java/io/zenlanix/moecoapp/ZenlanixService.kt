/*
 * Keeps an ongoing notification posted for as long as the service is started, and does no other
 * work of its own. onCreate takes the logger from the application's injector, prepares the
 * notification builder and manager, and on Android O and later registers the channel the builder
 * refers to. onStartCommand then puts the service in the foreground with the built notification,
 * and onDestroy takes it out again. The builder and manager fields are set only in onCreate, so
 * buildForegroundNotification and createNotificationChannel depend on onCreate running first.
 */
package io.zenlanix.moecoapp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import io.zenlanix.moecoapp.presentation.uikt.HomeActivity
import io.zenlanix.moecosdk.logger.Logger

class ZenlanixService : Service() {

    private lateinit var logger: Logger

    var notificationBuilder: NotificationCompat.Builder? = null
    var notificationManager: NotificationManager? = null

    override fun onCreate() {
        super.onCreate()
        logger = (application as ZenlanixApplication).injector.logger
        // The builder names the channel id registered just below, and on O and later a
        // notification appears only once its channel exists.
        notificationBuilder = NotificationCompat.Builder(this, FOREGROUND_NOTIFICATION_CHANNEL_ID)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(
                FOREGROUND_NOTIFICATION_CHANNEL_ID,
                FOREGROUND_NOTIFICATION_CHANNEL_NAME
            )
        }
        logger.logInfo("Zenlanix", "Service created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.logInfo("Zenlanix", "Service Start Command")
        // Each start command rebuilds the notification and posts it under the same id 1, so
        // repeated starts replace the one notification rather than add more.
        startForeground(FOREGROUND_NOTIFICATION_ID, buildForegroundNotification())
        // START_STICKY asks the system to recreate the service after it is killed and to call this
        // method again, possibly with a null intent, which is never read here.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true removes the notification as the service leaves the foreground.
        stopForeground(true)
        logger.logInfo("Zenlanix", "Service destroyed")
    }

    /**
     * Binding is not supported, so clients can only start or stop the service.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun buildForegroundNotification(): Notification {
        with(notificationBuilder!!) {
            setOngoing(true)
            setContentTitle(resources.getString(R.string.service_name))
            setSmallIcon(R.drawable.ic_zenlanix_logo)
            // Tapping the notification opens HomeActivity, and FLAG_IMMUTABLE stops whoever fires
            // the PendingIntent from changing the wrapped intent.
            val notificationIntent = HomeActivity.intent(this@ZenlanixService)
            val pendingIntent =
                PendingIntent.getActivity(
                    this@ZenlanixService,
                    0,
                    Intent(notificationIntent),
                    PendingIntent.FLAG_IMMUTABLE
                )
            setContentIntent(pendingIntent)
        }
        return notificationBuilder!!.build()
    }

    private fun createNotificationChannel(
        channelId: String,
        channelName: String,
    ) {
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager!!.createNotificationChannel(channel)
    }

    companion object {
        private const val FOREGROUND_NOTIFICATION_CHANNEL_ID = "foreground_channel_id"
        private const val FOREGROUND_NOTIFICATION_ID = 1
        private const val FOREGROUND_NOTIFICATION_CHANNEL_NAME = "foreground_channel_name"
    }
}
