/*
 * Pairs a nullable user with the id of the post tagging them.
 */
package com.mivolix.mitania.models.responseModels

data class TaggedUser(
    var user: User? = null,
    var postId: String? = null
)
