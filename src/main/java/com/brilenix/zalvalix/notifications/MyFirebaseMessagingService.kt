/*
 * Handles Firebase Cloud Messaging callbacks: it logs token refreshes and incoming messages to
 * analytics, and for messages that carry a notification payload it builds and posts a local
 * notification. onMessageReceived copies the message's data map into a Bundle, marks it as locally
 * created and passes it to createNotification. createNotification checks the notification
 * permission, creates the channel, wraps the extras in a PendingIntent that opens MainActivity,
 * and posts the notification. It logs an analytics event whether it posts or skips.
 */
package com.brilenix.zalvalix.notifications

import coroutine.context.logEvent
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token")
        Timber.i("refresh_token")
        // The full token string is sent as an event parameter.
        logEvent("fcm_token_refreshed", mapOf("fcm_token" to token))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("From: ${remoteMessage.from}")
        Timber.i("Message from: ${remoteMessage.from}")

        val dataAnalyticsMap = mapOf("data" to remoteMessage.data)
        // A message with a notification yields a map with both "notification" and "data" keys; a
        // data-only message yields just "data".
        val extrasMap =
            remoteMessage.notification?.let { mapOf("notification" to it) + dataAnalyticsMap } ?: dataAnalyticsMap
        logEvent("received_fcm_message_while_app_in_foreground", extrasMap)

        if (remoteMessage.data.isNotEmpty()) {
            Timber.i("Message data payload: ${remoteMessage.data}")
        }

        // Data-only messages post nothing and stop after logging.
        remoteMessage.notification?.let { notification ->
            Timber.i("Creating notification manually from remote message")
            val extras = Bundle()
            remoteMessage.data.forEach {
                extras.putString(it.key, it.value)
            }
            // adding an extra so we can tell in analytics if a notification was created locally
            extras.putString("notification_created_locally", "true")
            createNotification(
                context = applicationContext,
                title = notification.title,
                message = notification.body,
                extras = extras
            )
        }
    }

    private fun createNotification(context: Context, title: String?, message: String?, extras: Bundle) {
        // From API 33, posting needs the runtime POST_NOTIFICATIONS grant, so without it we return
        // early and only log an event; older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.w("Notification not shown: notification permission missing")
            logEvent("notification_not_triggered_no_permissions")
            return
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.putExtras(extras)
        // PendingIntents differing only in extras count as the same, so a shared request code
        // would let FLAG_UPDATE_CURRENT overwrite an earlier notification's extras; a random code
        // keeps them apart unless two draws collide.
        val pendingIntent = PendingIntent.getActivity(
            context,
            Random.nextInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The app's channel, created on first use (a notification on a missing channel is dropped).
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(context.getString(R.string.default_notification_channel_id), NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.notification_channel_name)).build()
        )
        val notification = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setColor(context.resources.getColor(R.color.notification_accent, context.theme))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        // A random id posts each notification separately; reusing an id would replace the earlier
        // one.
        NotificationManagerCompat.from(context).notify(Random.nextInt(), notification)
        Timber.w("Local notification triggered")

        // A null title or body is logged as an empty string, and the Bundle is flattened into a
        // key-to-value map.
        logEvent(
            "triggered_local_notification",
            mapOf(
                "title" to (title ?: ""),
                "body" to (message ?: ""),
                "extras" to extras.keySet().associateWith { extras.get(it) }
            )
        )
    }
}
