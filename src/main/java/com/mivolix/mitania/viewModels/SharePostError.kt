/*
 * Logs a debug line when sharing fails, embedding the post's string form rather than just an id.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.ForYouFeed

import io.reactivex.functions.Consumer

import timber.log.Timber

class SharePostError(private val post: ForYouFeed): Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        Timber.d("Error Share Post $post")
    }

}
