/*
 * Logs a debug line naming the post id when liking a post fails.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.functions.Consumer

import timber.log.Timber

class LikePostError(private val postId:String): Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        Timber.d("Error while Liked $postId")
    }

}
