/*
 * Wraps an AwardedUsersList in a read-only field that stays null unless passed.
 */
package com.mivolix.mitania.models.responseModels

data class AwardedUsersForPost(
    val awardedUsers: AwardedUsersList? = null
)
