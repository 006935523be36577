/*
 * Hands a push-message intent to MyFirebaseMessagingService through Robolectric and inspects the
 * notification manager's shadow. With notification permission granted, exactly one notification is
 * posted on the default channel. Its content intent opens MainActivity and carries the message's
 * campaign extra. With permission denied, nothing is posted and an analytics event named for the
 * missing permission is logged.
 */
package com.brilenix.zalvalix.notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message given to the messaging service becomes a notification that opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication() as ZalvalixApplication
    /**
     * A getter, so every read asks the shadow again after deliver().
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun deliver() {
        // The notification.title and notification.body keys carry the visible text; campaign is an
        // ordinary extra that the opening intent is expected to keep.
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("from", "sender").putExtra("campaign", "spring")
            .putExtra("notification.title", "New feature").putExtra("notification.body", "Try it")
        // create() then startCommand hands the intent to the service as a started command, with
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
    }

    @Test
    fun messagePostsNotificationOpeningMainActivity() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deliver()
        // single() fails when no notification or more than one was posted.
        val notification = notifications.single()
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        // The shadow of the PendingIntent exposes the Intent it wraps.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("spring", intent.getStringExtra("campaign"))
        // The marker is the string "true", not a boolean extra.
        assertEquals("true", intent.getStringExtra("notification_created_locally"))
    }

    @Test
    fun noNotificationWithNotificationsRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deliver()
        assertTrue(notifications.isEmpty())
        // Logged events are pairs whose first element is the event name.
        assertTrue(Firebase.analytics.events.any { it.first == "notification_not_triggered_no_permissions" })
    }
}
