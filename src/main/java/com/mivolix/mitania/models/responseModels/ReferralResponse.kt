/*
 * Holds a title, description and referee amount, all nullable strings defaulting to null.
 */
package com.mivolix.mitania.models.responseModels

data class ReferralResponse(
    var title: String? = null,
    var description: String? = null,
    var refereeAmount: String? = null
)
