package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.ForYouFeed

import h.d.c0.c

import o.a.a

/**
 * Logs the whole post in its string form; the throwable is dropped.
 */
class SharePostError(private val post: ForYouFeed):c<Throwable>{
    override fun accept(t: Throwable?) {
        a.d.d("Error Share Post $post")
    }

}
