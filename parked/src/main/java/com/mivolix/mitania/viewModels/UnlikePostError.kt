package com.mivolix.mitania.viewModels

import h.d.c0.c

import o.a.a

/**
 * Logs the post id only; the throwable is dropped.
 */
class UnlikePostError(private val postId:String):c<Throwable>{
    override fun accept(t: Throwable?) {
        a.d.d("Error while UnLiked $postId")
    }

}
