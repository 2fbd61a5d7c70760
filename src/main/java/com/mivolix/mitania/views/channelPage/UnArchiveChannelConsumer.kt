/*
 * Whenever a String is accepted, ignores its value and flags the complete-profile section in
 * UserManager for update.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.CommonSectionId
import io.reactivex.functions.Consumer

object UnArchiveChannelConsumer : Consumer<String> {
    override fun accept(t: String?) {
        UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
    }
}
