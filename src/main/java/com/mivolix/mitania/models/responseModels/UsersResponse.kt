/*
 * Mutable wrapper whose users page is nullable and defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class UsersResponse(
    var users: UsersDataModel? = null
)
