/*
 * Works with one journey's channels. fetchJourneyFromId caches the journey in `journey`, and the
 * later calls send its id, so they pass a null id until that fetch has succeeded.
 * selectedChannelId, set by the caller, picks the channel that both addChannelToJourney versions
 * use: one sends it to the server, the other links it to the journey in the local Realm store.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ProgramRepo
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.getJourney
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelsResponse
import com.mivolix.mitania.models.responseModels.EligibleChannelResponse
import com.mivolix.mitania.models.responseModels.EligibleChannelsForJourneyResponse
import com.mivolix.mitania.models.responseModels.Journey
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class JourneyViewModel : BaseViewModel() {
    private val repo = ChannelRepo()
    private val programRepo = ProgramRepo()

    var journey: Journey? = null
    /**
     * Starts as an empty string rather than null.
     */
    var selectedChannelId : String? = ""

    fun fetchJourneyFromId(id: String?): Single<Journey> {
        return programRepo.fetchJourneyFromId(id).map {
            // The cache is filled only when the returned Single is subscribed to and succeeds.
            journey = it
            it
        }
    }

    fun getEligibleChannelsForJourney(): Single<List<EligibleChannelResponse>?> {
        return repo.getEligibleChannelsForJourney(journey?.id).observeOn(AndroidSchedulers.mainThread()).map {
            // A missing response, channelList or nodes gives an empty list.
            gson.fromJson(it, EligibleChannelsForJourneyResponse::class.java)?.channelList?.nodes ?: arrayListOf()
        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
        programRepo.clear()
    }

    fun addChannelToJourney(): Single<String> {
       return repo.addChannelToJourney(selectedChannelId, journey?.id)
    }
    fun addChannelToJourney(journeyId:String?) {
        // Looks up the stored journey and the selected channel in one Realm transaction and points
        // the channel at the journey; if no channel is found, nothing is changed.
        realmExecute { r ->
            val storedJourney = r.getJourney(journeyId)
            r.getChannel(selectedChannelId, true)?.let {
                it.journey = storedJourney
            }
        }
    }
    fun getChannelsParticipatedInJourney(streamId: String?): Single<List<Channel>> {
        return programRepo.getUserChannelsParticipatedInJourney(streamId,journey?.id)
                .map {
                    // Uses the same empty-list fallback as getEligibleChannelsForJourney, but
                    // without observeOn, so the mapping runs on whatever thread the repository
                    // emits on.
                    gson.fromJson(it,
                            ChannelsResponse::class.java)?.channelList?.nodes ?: arrayListOf()
                }
    }
}
