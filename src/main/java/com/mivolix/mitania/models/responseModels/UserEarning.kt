/*
 * Carries one earnings record; every field is nullable and defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class UserEarning(
    val id: String? = null,
    val earnings: Float? = null,
    val earningsLocal: Float? = null,
    val time: String? = null
)
