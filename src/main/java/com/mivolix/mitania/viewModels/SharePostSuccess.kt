/*
 * Handles a successful share response by queuing a section refresh in UserManager and logging a
 * debug line.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId

import io.reactivex.functions.Consumer

import timber.log.Timber

object SharePostSuccess: Consumer<BooleanResponse>{
    override fun accept(t: BooleanResponse?) {
        // The response value is not read; any success queues USER_SHARES.
        UserManager.addSectionToUpdate(CommonSectionId.USER_SHARES)
        Timber.d("Share successfully")
    }
}
