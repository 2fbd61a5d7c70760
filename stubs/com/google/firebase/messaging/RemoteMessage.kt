// Stand-in for Firebase Cloud Messaging's RemoteMessage, not served here: the sender, notification
// part, data map and priority of one push.
package com.google.firebase.messaging

class RemoteMessage(
    val from: String? = null,
    val notification: Notification? = null,
    val data: Map<String, String> = emptyMap(),
    val priority: Int = PRIORITY_NORMAL
) {
    class Notification(val title: String? = null, val body: String? = null) {
        override fun toString(): String = "Notification(title=$title, body=$body)"
    }

    companion object {
        const val PRIORITY_UNKNOWN = 0
        const val PRIORITY_HIGH = 1
        const val PRIORITY_NORMAL = 2
    }
}
