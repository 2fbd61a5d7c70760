/*
 * Exposes a single bounty lookup from BountyRepo as a Single. TrackRepo is only created and
 * cleared here, and both repositories are cleared after super.onCleared.
 */
package com.zalvovel

import com.mivolix.mitania.viewModels.BaseViewModel
import io.reactivex.Single
import com.mivolix.mitania.models.BountyRepo
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.responseModels.Bounty

class BountyDetailsViewModel : BaseViewModel() {
    private val bountyRepo = BountyRepo()
    private val trackRepo = TrackRepo()

    fun fetchBounty(bountyId: String): Single<Bounty> {
        return bountyRepo.getBounties(bountyId)
    }

    override fun onCleared() {
        super.onCleared()
        bountyRepo.clear()
        trackRepo.clear()
    }
}
