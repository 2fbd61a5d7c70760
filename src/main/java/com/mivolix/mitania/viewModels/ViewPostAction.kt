/*
 * Marks the post held in the player stats as watched inside a Realm transaction.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.PlayerStats

import io.reactivex.functions.Action

class ViewPostAction(private val viewModel: FeedViewModel, private val stats: PlayerStats): Action {
    override fun run() {
        // No transaction is opened when the stats hold no post.
        if(stats.post != null)
            viewModel.realm.executeTransaction {
                stats.post?.setWatched()
            }
    }
}
