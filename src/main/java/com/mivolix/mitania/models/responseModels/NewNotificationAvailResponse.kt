/*
 * Wraps a nullable list of NewMessages entries that arrive together.
 */
package com.mivolix.mitania.models.responseModels

data class NewNotificationAvailResponse(
    val newMessages: List<NewMessages>?
)
