/*
 * Wraps an optional Notifications page in the notifications field.
 */
package com.mivolix.mitania.models.responseModels

data class NotificationResponse(val notifications: Notifications?)
