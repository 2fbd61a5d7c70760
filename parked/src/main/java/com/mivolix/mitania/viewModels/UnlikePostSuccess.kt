package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.BooleanResponse

import h.d.c0.c

import o.a.a

/**
 * Only logs; unlike LikePostSuccess, it queues no section update.
 */
object UnlikePostSuccess:c<BooleanResponse>{
    override fun accept(t: BooleanResponse?) {
        a.d.d("UnLike successfully")
    }
}
