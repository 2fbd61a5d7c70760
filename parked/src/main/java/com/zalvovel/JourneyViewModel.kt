/*
 * Keeps one journey and a target channel id, loads the journey, the user's channels in it and the
 * channels eligible for it, and links the channel to the journey on the server and in Realm.
 * fetchJourney stores its result, and addChannel, fetchUserChannels and fetchEligibleChannels read
 * journey?.id, so they send a null id until fetchJourney has run. channelId starts empty and is
 * read by both addChannel and the Realm link, so the caller must set it first.
 */
package com.zalvovel

import com.app.resources.getGson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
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
import io.realm.Realm

class JourneyViewModel : SocialActionsViewModel() {

    var journey: Journey? = null

    private val channelRepo = ChannelRepo()

    private val programRepo = ProgramRepo()

    var channelId = ""

    /**
     * The local journey shadows the property, and inside apply this.journey is the channel's
     * field. Nothing is written if no channel matches channelId.
     */
    private fun attachJourneyToChannel(id: String?, realm: Realm) {
        val journey = realm.getJourney(id)
        realm.getChannel(channelId, true)?.apply {
            this.journey = journey
        }
    }

    fun addChannel() = channelRepo.addChannelToJourney(channelId, journey?.id)

    fun saveJourneyChannel(id: String?) {
        realmExecute { innerRealm ->
            attachJourneyToChannel(id, innerRealm)
        }
    }

    fun fetchJourney(journeyId: String?): Single<Journey> {
        return programRepo.fetchJourneyFromId(journeyId)
                .map {
                    journey = it
                    it
                }
    }

    fun fetchUserChannels(userId: String?): Single<List<Channel>> {
        return programRepo.getUserChannelsParticipatedInJourney(userId, journey?.id)
                .map(ChannelListParser)
    }

    /**
     * observeOn comes before map, so the JSON is parsed on the main thread.
     */
    fun fetchEligibleChannels(): Single<List<EligibleChannelResponse>?> {
        return channelRepo.getEligibleChannelsForJourney(journey?.id)
                .observeOn(AndroidSchedulers.mainThread())
                .map(EligibleChannelParser)
    }

    private object ChannelListParser : (String) -> List<Channel> {
        override fun invoke(json: String): List<Channel> {
            val channelsResponse = getGson().fromJson(json, ChannelsResponse::class.java)
            // A null response, channelList or nodes yields an empty list instead of null.
            return channelsResponse?.channelList?.nodes ?: arrayListOf()
        }
    }

    private object EligibleChannelParser : (String) -> List<EligibleChannelResponse>? {
        override fun invoke(json: String): List<EligibleChannelResponse>? {
            val channelsResponse = getGson().fromJson(json, EligibleChannelsForJourneyResponse::class.java)
            // A missing response, channelList or nodes gives an empty list here.
            return channelsResponse?.channelList?.nodes ?: arrayListOf()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Both repositories are cleared after the base class when the view model is discarded.
        channelRepo.clear()
        programRepo.clear()
    }

}
