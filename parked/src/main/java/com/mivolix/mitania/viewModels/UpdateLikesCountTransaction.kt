package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.ForYouFeed

import h.e.z

class UpdateLikesCountTransaction(private val feedPostEntity: ForYouFeed?, private val count: Long, private val isLiked:Boolean):z.a {
    override fun execute(realm: z) {
        // Count replaces the stored value; a null post, meta or context skips that write.
        feedPostEntity?.meta?.likeCount = count
        feedPostEntity?.context?.liked = isLiked
    }
}
