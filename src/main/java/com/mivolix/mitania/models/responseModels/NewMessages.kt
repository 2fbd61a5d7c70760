package com.mivolix.mitania.models.responseModels

/**
 * Pairs a nullable availability flag with a nullable message type string.
 */
data class NewMessages(
    val available: Boolean?,
    val type: String?
)
