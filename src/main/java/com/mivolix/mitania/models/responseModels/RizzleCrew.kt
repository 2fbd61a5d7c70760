/*
 * Pairs an optional color and user with a count; every field defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class RizzleCrew(
    var color: String? = null,
    var user: User? = null,
    var count: Int? = null
)
