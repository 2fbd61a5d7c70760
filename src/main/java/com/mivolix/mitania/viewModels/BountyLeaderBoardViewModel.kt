/*
 * Passes bounty leaderboard, track and user bounty-post requests straight through to their
 * repositories with no extra mapping. Its two extra repositories are cleared after the base
 * cleanup.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.BountyRepo
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardResponse
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardTabItem
import com.mivolix.mitania.models.responseModels.TrackResponse
import io.reactivex.Single

class BountyLeaderBoardViewModel : BaseViewModel() {
    private val repo = BountyRepo()
    private val trackRepo = TrackRepo()

    fun getBountyLeaderBoard(id: String?): Single<BountyLeaderBoardResponse> =
        repo.getBountyLeaderBoard(id)

    fun getTrack(trackId: String?): Single<TrackResponse> =
        trackRepo.getTrack(trackId)

    fun getUserBountyPost(id: String?): Single<BountyLeaderBoardTabItem> = repo.getUserBountyPosts(id)

    override fun onCleared() {
        super.onCleared()
        repo.clear()
        trackRepo.clear()
    }
}
