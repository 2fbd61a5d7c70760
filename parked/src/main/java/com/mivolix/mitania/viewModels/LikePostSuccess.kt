package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId

import h.d.c0.c

import o.a.a

/**
 * Queues the liked-posts section for refresh before logging; the response value is never read.
 */
object LikePostSuccess:c<BooleanResponse>{
    override fun accept(t: BooleanResponse?) {
        UserManager.addSectionToUpdate(CommonSectionId.USER_LIKED)
        a.d.d("Like successfully")
    }
}
