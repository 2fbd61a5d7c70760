/*
 * Loads a contest journey and its sections, then pages further sections with a cursor kept in
 * queryState. getMergedJourneySections stores the journey and the first cursor, and getMoreSection
 * reads that cursor, so the merged call must succeed first. The stored journey also supplies the
 * channel id for the Realm lookup and is updated when a channel is removed.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ContestRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.models.responseModels.JourneySectionsMerged
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ContestViewModel : BaseViewModel() {

    private val repo = ContestRepo()
    private val channelRepo = ChannelRepo()
    private val sectionRepo = SectionRepo()
    val queryState = QueryState()

    /**
     * Set by getMergedJourneySections; stays null until that call succeeds.
     */
    var journey: Journey? = null
    /**
     * With no journey loaded, or no channel in its context, the lookup receives a null id.
     */
    fun getChannel() = realm.getChannel(journey?.context?.channelId)

    /**
     * Runs on the IO scheduler; only after success is the local journey's channelId cleared, so
     * getChannel then looks up a null id.
     */
    fun removeChannelFromProgram(channelId: String?) =
        channelRepo.removeChannelFromProgram(channelId).subscribeOn(Schedulers.io())
            .doOnSuccess { journey?.context?.channelId = null }

    /**
     * Overwrites journey and the cursor on each call, so calling it again restarts paging from the
     * first page's end cursor.
     */
    fun getMergedJourneySections(journeyId: String): Single<Pair<Journey?, CommonSectionResponse>> {
        return sectionRepo.getJourneySections(journeyId)
            .flatMap { it: String ->
                val merged = gson.fromJson(it, JourneySectionsMerged::class.java)
                journey = merged.journey
                queryState.endCursor = merged.journeySections.pageInfo?.endCursor
                Single.just(Pair(journey, merged.journeySections))
            }
    }

    /**
     * Runs inside queryState.preCheck and advances the cursor only when the page parses; a null
     * parse fails with NullResponse and leaves the cursor unchanged.
     */
    fun getMoreSection(journeyId: String): Single<CommonSectionResponse> {
        return queryState.preCheck {
            sectionRepo.getMoreJourneySections(journeyId, queryState.endCursor)
                .flatMap { it: String ->
                    val res = gson.fromJson(it, CommonSectionResponse::class.java)
                    if (res == null) {
                        Single.error<CommonSectionResponse>(NullResponse())
                    } else {
                        queryState.endCursor = res.pageInfo?.endCursor
                        Single.just(res)
                    }
                }
        }
    }
    override fun onCleared() {
        super.onCleared()
        repo.clear()
        sectionRepo.clear()
        channelRepo.clear()
    }
}
