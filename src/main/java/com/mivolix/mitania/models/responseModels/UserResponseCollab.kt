/*
 * Pairs an optional video URL with collaborator users, which have no default.
 */
package com.mivolix.mitania.models.responseModels

data class UserResponseCollab(
        val videoUrl: String? = null,
        val users: UsersDataModelCollabNoPaging?
)
