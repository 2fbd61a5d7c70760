package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId

import h.d.c0.c

import o.a.a

/**
 * Queues the user-shares section for refresh; the response value is never inspected.
 */
object SharePostSuccess:c<BooleanResponse>{
    override fun accept(t: BooleanResponse?) {
        UserManager.addSectionToUpdate(CommonSectionId.USER_SHARES)
        a.d.d("Share successfully")
    }
}
