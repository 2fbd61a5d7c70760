package com.mivolix.mitania.models.responseModels

// a user who awarded a post
data class AwardedUser(
    var id: String? = null,
    var user: User? = null,
    var isAnonymous: Boolean? = null,
    var anonymousCount: Long? = null,
    var award: Award? = null
)
