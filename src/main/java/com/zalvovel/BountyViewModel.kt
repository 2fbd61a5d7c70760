/*
 * Exposes bounty leaderboard and user bounty post loads from its own BountyRepo, and clears that
 * repository and its TrackRepo with the view model.
 */
package com.zalvovel

import com.mivolix.mitania.models.BountyRepo
import com.mivolix.mitania.models.TrackRepo

class BountyViewModel : SocialActionsViewModel() {

    val bountyRepo = BountyRepo()

    val trackRepo = TrackRepo()

    fun loadBountyLeaderBoard(bountyId: String?) = bountyRepo.getBountyLeaderBoard(bountyId)

    fun loadUserBountyPosts(bountyId: String?) = bountyRepo.getUserBountyPosts(bountyId)

    override fun onCleared() {
        super.onCleared()
        bountyRepo.clear()
        trackRepo.clear()
    }
}
