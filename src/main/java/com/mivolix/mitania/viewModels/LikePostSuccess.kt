/*
 * Handles a successful like response by queuing a section refresh in UserManager and logging a
 * debug line.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId

import io.reactivex.functions.Consumer

import timber.log.Timber

object LikePostSuccess: Consumer<BooleanResponse>{
    override fun accept(t: BooleanResponse?) {
        // The response value is not read; any success queues USER_LIKED.
        UserManager.addSectionToUpdate(CommonSectionId.USER_LIKED)
        Timber.d("Like successfully")
    }
}
