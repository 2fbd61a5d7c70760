package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.ForYouFeed

import h.e.z

class UpdateShareCountTransaction(private val feedPostEntity: ForYouFeed?, private val count: Long):z.a {
    override fun execute(realm: z) {
        // Overwrites shareCount; a null post or meta makes this a no-op.
        feedPostEntity?.meta?.shareCount = count
    }
}
