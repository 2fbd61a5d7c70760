/*
 * Fetches a contest leaderboard, parsed from its JSON string with Gson, and looks up a journey by
 * id. The repository's single result is returned unchanged to the caller, and both repositories
 * are cleared in onCleared.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ContestRepo
import com.mivolix.mitania.models.ProgramRepo
import com.mivolix.mitania.models.responseModels.ContestLeaderBoardResponse
import com.mivolix.mitania.models.responseModels.Journey
import io.reactivex.Single

class ContestLeaderBoardViewModel: BaseViewModel(){

    private val repo = ContestRepo()
    private val programRepo = ProgramRepo()

    /**
     * Gson maps the raw response string directly onto ContestLeaderBoardResponse, with no null
     * check on the parsed value.
     */
    fun getContestLeaderBoard(contestId: String): Single<ContestLeaderBoardResponse> {
        return repo.getContestLeaderBoard(contestId)
            .map {
                return@map gson.fromJson(it, ContestLeaderBoardResponse::class.java)
            }
    }

    fun fetchJourneyFromId(id: String): Single<Journey>{
        return programRepo.fetchJourneyFromId(id)
    }
    override fun onCleared() {
        super.onCleared()
        repo.clear()
        programRepo.clear()
    }
}
