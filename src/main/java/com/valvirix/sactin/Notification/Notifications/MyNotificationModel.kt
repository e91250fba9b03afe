/*
 * Holds one notification's title, content text and integer type, seen-status and priority codes.
 */
package com.valvirix.sactin.Notification.Notifications

class MyNotificationModel(
    val vchr_notification_title: String,
    val text_notification_content: String,
    val int_notification_type: Int,
    val int_notification_seen_status: Int,
    val int_notification_priority: Int
)
