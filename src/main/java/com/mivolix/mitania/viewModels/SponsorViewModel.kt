package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.ChannelRepo

/**
 * Backs PurchaseFlowActivity: gives it the channel repository to fetch the sponsor level with.
 */
class SponsorViewModel : BaseViewModel() {
    val channelRepo = ChannelRepo()

    override fun onCleared() {
        super.onCleared()
        channelRepo.clear()
    }
}
