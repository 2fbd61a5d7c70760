/*
 * success defaults to false rather than null, and message defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class BooleanResponseWithMessage(
        val success: Boolean? = false,
        val message: String? = null
)
