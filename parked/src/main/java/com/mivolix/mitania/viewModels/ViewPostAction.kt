package com.mivolix.mitania.viewModels

import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.PlayerStats

import h.d.c0.a

class ViewPostAction(private val viewModel: FeedViewModel, private val stats: PlayerStats):a {
    override fun run() {
        // When stats has no post, the realm block is skipped entirely.
        if(stats.post != null)
            viewModel.realm.V {
                stats.post?.setWatched()
            }
    }
}
