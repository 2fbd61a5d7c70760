/*
 * Wraps an AwardedUsersForPost under the read-only field input2, null by default.
 */
package com.mivolix.mitania.models.responseModels

data class AwardedUsersForPostResponse(
val input2: AwardedUsersForPost? = null
)
