/*
 * On completion, queues CommonSectionId.USER_POSTS through UserManager.addSectionToUpdate.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.CommonSectionId
import io.reactivex.functions.Action

object UpdatePostAction : Action {
    override fun run() {
        UserManager.addSectionToUpdate(CommonSectionId.USER_POSTS)
    }
}
