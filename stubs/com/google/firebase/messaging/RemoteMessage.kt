// Stand-in for Firebase Cloud Messaging's message (firebase-messaging is not served). It reads a
// message from a Bundle: "from" is the sender, "notification.title" and "notification.body" the
// notification payload, and every other string entry a data pair.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val from: String? get() = bundle.getString(KEY_FROM)

    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { it != KEY_FROM && !it.startsWith(NOTIFICATION_PREFIX) }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    val notification: Notification?
        get() {
            val title = bundle.getString(NOTIFICATION_PREFIX + "title")
            val body = bundle.getString(NOTIFICATION_PREFIX + "body")
            return if (title == null && body == null) null else Notification(title, body)
        }

    class Notification(val title: String?, val body: String?) {
        override fun toString() = "Notification(title=$title, body=$body)"
    }

    private companion object {
        const val KEY_FROM = "from"
        const val NOTIFICATION_PREFIX = "notification."
    }
}
