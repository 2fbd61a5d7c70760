package com.mivolix.mitania.viewModels

import h.d.c0.c

import o.a.a

/**
 * Only logs the post id; nothing is rolled back on failure.
 */
class LikePostError(private val postId:String):c<Throwable>{
    override fun accept(t: Throwable?) {
        a.d.d("Error while Liked $postId")
    }

}
