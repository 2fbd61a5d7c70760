/*
 * Holds one journey and pages through its sections by cursor. getMergedJourneySections must run
 * first: it stores the journey and seeds cursorPager.query from the first page's endCursor.
 * getMoreSection then reads and advances that cursor. The channel getter resolves the journey's
 * channelId through realm each time it is read, and removeChannelFromProgram nulls that id once
 * the server call succeeds. All state is set inside the Single chains, so nothing changes until a
 * subscriber receives success.
 */
package com.zalvovel

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ContestRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.models.responseModels.JourneySectionsMerged

class JourneySectionsViewModel : SocialActionsViewModel() {
    var journey: Journey? = null
    val contestRepo = ContestRepo()
    private val sectionRepo = SectionRepo()
    val cursorPager = QueryPreCheck()

    /**
     * This has no cached value; after a successful removal the channelId it looks up is null.
     */
    val channel: Channel?
        get() = realm.getChannel(journey?.context?.channelId)

    /**
     * Emits the journey paired with the first page of sections; a missing pageInfo leaves the
     * cursor null.
     */
    fun getMergedJourneySections(id: String) =
            sectionRepo.getJourneySections(id).flatMap { t ->
                val journeySectionsMerged =
                        getGson().fromJson(t, JourneySectionsMerged::class.java)
                journey = journeySectionsMerged.journey
                cursorPager.query = journeySectionsMerged.journeySections.pageInfo?.endCursor
                Single.just(Pair(journey, journeySectionsMerged.journeySections))
            }

    fun getMoreSection(id: String) =
            cursorPager.preCheck<CommonSectionResponse> {
                // Uses the cursor stored by the previous page, so overlapping calls would request
                // the same page.
                sectionRepo.getMoreJourneySections(id, cursorPager.query).flatMap {
                    val response = getGson().fromJson(it, CommonSectionResponse::class.java)
                    // A null parse becomes a NullResponse error and the cursor is left unchanged,
                    // so a retry asks for the same page again.
                    if (response == null)
                        Single.error(NullResponse())
                    else {
                        cursorPager.query = response.pageInfo?.endCursor
                        Single.just(response)
                    }
                }
            }

    fun removeChannelFromProgram(id: String): Single<String> {
        return channelRepo.removeChannelFromProgram(id)
                .observeOn(Schedulers.io())
                .doAfterSuccess {
                    journey?.context?.channelId = null
                }
    }

    /**
     * Each repository created or used here is released when the view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        contestRepo.clear()
        sectionRepo.clear()
        channelRepo.clear()
    }
}
