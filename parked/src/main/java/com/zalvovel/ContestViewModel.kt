/*
 * Exposes contest leaderboard and journey lookups by delegating to two repositories that this view
 * model creates and owns, and clears both of them when the view model is cleared.
 */
package com.zalvovel

import com.app.resources.toClass
import com.sp.r
import com.mivolix.mitania.models.ContestRepo
import com.mivolix.mitania.models.ProgramRepo
import com.mivolix.mitania.models.responseModels.ContestLeaderBoardResponse

class ContestViewModel : SocialActionsViewModel() {

    private val contestRepo: ContestRepo = ContestRepo()
    private val programRepo: ProgramRepo = ProgramRepo()

    fun fetchJourney(journeyId: String?) = programRepo.fetchJourneyFromId(journeyId)

    fun fetchContestLeaderBoard(contestId: String?): r<ContestLeaderBoardResponse> {
        // The block passed to v parses the raw repository payload into ContestLeaderBoardResponse,
        // so callers get the typed model.
        return contestRepo.getContestLeaderBoard(contestId).v { it.toClass(ContestLeaderBoardResponse::class.java) }
    }

    override fun onCleared() {
        super.onCleared()
        contestRepo.clear()
        programRepo.clear()
    }
}
