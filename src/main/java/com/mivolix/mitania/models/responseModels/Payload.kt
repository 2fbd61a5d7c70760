/*
 * Pairs a nullable id with a nullable data string.
 */
package com.mivolix.mitania.models.responseModels

data class Payload(
    val id: String?,
    val data: String?
)
