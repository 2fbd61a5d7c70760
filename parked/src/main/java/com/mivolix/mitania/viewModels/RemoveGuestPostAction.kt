package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.ForYouFeed

import h.d.c0.a

class RemoveGuestPostAction(private val viewModel: FeedViewModel, private val channelId: String, private val post: ForYouFeed):a {
    override fun run() {
        // Marks the post watched inside viewModel.realm.V, then queues the profile section and
        // this channel for refresh.
        viewModel.realm.V { post.setWatched() }
        UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
        UserManager.channelIdsToUpdate.add(channelId)
    }
}
