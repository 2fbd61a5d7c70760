/*
 * Realm transaction setting a feed post's share count; a null post or meta skips the write.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.ForYouFeed

import io.realm.Realm

class UpdateShareCountTransaction(private val feedPostEntity: ForYouFeed?, private val count: Long): Realm.Transaction {
    override fun execute(realm: Realm) {
        feedPostEntity?.meta?.shareCount = count
    }
}
