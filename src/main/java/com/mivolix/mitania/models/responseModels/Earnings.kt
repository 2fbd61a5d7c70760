/*
 * Mutable earnings entry for a user; every field defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class Earnings(
        var id: String? = null,
        var user: User? = null,
        var earnings: Float? = null,
        var earningsLocal: Float? = null
)
