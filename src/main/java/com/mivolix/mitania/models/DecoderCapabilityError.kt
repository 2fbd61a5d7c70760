/*
 * Exception whose optional fields hold an actual and a maximum resolution.
 */
package com.mivolix.mitania.models

class DecoderCapabilityError(
    message: String,
    val actualResolution: String? = null,
    val maxResolution: String? = null
) : Exception(message)
