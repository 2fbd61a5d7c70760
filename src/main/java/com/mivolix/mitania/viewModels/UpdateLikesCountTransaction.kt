/*
 * Realm transaction that writes a new like count and liked flag onto a feed post.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.ForYouFeed

import io.realm.Realm

class UpdateLikesCountTransaction(private val feedPostEntity: ForYouFeed?, private val count: Long, private val isLiked:Boolean): Realm.Transaction {
    override fun execute(realm: Realm) {
        // A null post, meta or context silently skips that assignment.
        feedPostEntity?.meta?.likeCount = count
        feedPostEntity?.context?.isLiked = isLiked
    }
}
