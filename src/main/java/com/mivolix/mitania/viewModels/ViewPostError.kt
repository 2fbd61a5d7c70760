/*
 * Logs a debug line with the stats' post id when recording a view fails.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.PlayerStats

import io.reactivex.functions.Consumer

import timber.log.Timber

class ViewPostError(private val stats: PlayerStats): Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // A missing post prints as null in the message.
        Timber.d("Error while ViewPost ${stats.post?.id}")
    }
}
