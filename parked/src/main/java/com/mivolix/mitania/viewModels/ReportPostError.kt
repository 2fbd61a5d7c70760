package com.mivolix.mitania.viewModels

import h.d.c0.c

import o.a.a

/**
 * Logs the post id only; the throwable itself is dropped.
 */
class ReportPostError(private val postId:String):c<Throwable>{
    override fun accept(t: Throwable?) {
        a.d.d("Error while Repost $postId")
    }

}
