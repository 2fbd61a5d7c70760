package com.mivolix.mitania.viewModels

import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.PlayerStats

import h.d.c0.c

import o.a.a

class ViewPostError(private val stats: PlayerStats):c<Throwable> {
    override fun accept(t: Throwable?) {
        // Logs null as the id when stats carries no post.
        a.d.d("Error while ViewPost ${stats.post?.id}")
    }
}
