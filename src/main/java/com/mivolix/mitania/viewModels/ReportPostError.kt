/*
 * Logs a debug line naming the post id when reporting a post fails.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.functions.Consumer

import timber.log.Timber

class ReportPostError(private val postId:String): Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        Timber.d("Error while Repost $postId")
    }

}
