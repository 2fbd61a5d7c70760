/*
 * Wraps the tagged users list, which defaults to null, not empty.
 */
package com.mivolix.mitania.models.responseModels

data class TaggedUsersResponse(
    var taggedUsers: List<TaggedUser>? = null
)
