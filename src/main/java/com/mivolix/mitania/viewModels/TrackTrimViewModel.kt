/*
 * Returns a single bounty lookup from BountyRepo and clears that repo when the view model is
 * cleared.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.BountyRepo
import com.mivolix.mitania.models.responseModels.Bounty

import io.reactivex.Single

class TrackTrimViewModel : BaseViewModel(){
    private val repo = BountyRepo()

    fun getBounty(bountyId: String?) : Single<Bounty> = repo.getBounties(bountyId)

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
