package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.ForYouFeed

import io.reactivex.functions.Action

class RemoveGuestPostAction(private val viewModel: FeedViewModel, private val channelId: String, private val post: ForYouFeed): Action {
    override fun run() {
        // Marks the post watched inside viewModel.realm.executeTransaction, then queues the profile section and
        // this channel for refresh.
        viewModel.realm.executeTransaction { post.setWatched() }
        UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
        UserManager.channelIdsToUpdate.add(channelId)
    }
}
