/*
 * Loads a channel's merged data and its sections, and serves the actions taken on that channel.
 * The channel field is shared state: loadChannelData reads it to skip the user lookup and then
 * overwrites it, loadChannel fills it from the local database, getUploadingSegments filters by its
 * id and unArchiveChannel clears its archived flag. The merged load also seeds sectionPager's
 * cursor, so later getSections calls continue from the sections that load already returned. Both
 * repositories are cleared in onCleared.
 */
package com.zalvovel

import com.quabetra.gson
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getAllSegmentWrappersUploadingAndInQueue
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.saveChannelsToDb
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelResponseForMergedQuery
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class ChannelViewModel : SocialActionsViewModel() {

    var channel: Channel? = null
    private val channelRepo = ChannelRepo()
    private val sectionRepo = SectionRepo()
    var sectionPager = QueryPreCheck()
        private set

    fun fetchChannelData(channelId: String): Single<ChannelResponseForMergedQuery> {
        // fromCallable defers the blocking load until subscription; with no subscribeOn here, it
        // runs on whichever thread subscribes.
        return Single.fromCallable { loadChannelData(channelId) }
    }

    private fun loadChannelData(channelId: String): ChannelResponseForMergedQuery {
        var userId: String? = null
        var isMySelf: Boolean = false
        // If a channel with a user id is already held, its user is reused; otherwise the channel
        // user is fetched and waited on. If that user is null, userId stays null and isMySelf
        // stays false, so the other-user query is chosen.
        if(channel!=null && channel?.user?.id!=null) {
            userId = channel?.user?.id
            isMySelf = channel?.user?.isMySelf ?: false
        }else {
            channelRepo.getChannelUser(channelId).map {
                val channelNew = gson.fromJson(it, Channel::class.java)
                userId = channelNew.user?.id
                isMySelf = channelNew.user?.isMySelf ?: false
            }.blockingGet()
        }
        // isMySelf alone decides which merged query runs, e.g. true for the viewer's own channel.
        val query = if (isMySelf) {
            channelRepo.getCompleteChannelDataForCurrentUser(userId, channelId)
        } else {
            channelRepo.getCompleteChannelDataForOtherUser(userId, channelId)
        }
        return  query.map { it ->
                val finalBoolean =
                    gson.fromJson(it.data?.toString(), ChannelResponseForMergedQuery::class.java)
                // With no data, the empty string passed here is rejected by JSONObject with a
                // JSONException, which fails the Single.
                val channelObj = JSONObject(it.data?.toString() ?: "")
                if (channelObj.has("channel")) {
                    // The single channel object is wrapped in an array for saveChannelsToDb, and
                    // the first saved channel replaces the one gson parsed.
                    val channelInnerObj = JSONArray().put(channelObj.getJSONObject("channel"))
                    val channelResponse = channelInnerObj.saveChannelsToDb(true)
                        if (!channelResponse.isNullOrEmpty()) {
                        finalBoolean.channel = channelResponse.first()
                        }
                    }
                    if (finalBoolean.channelSections != null) {
                        // Keeps the section end cursor so the next getSections request starts
                        // after the sections returned by this query.
                        sectionPager.query = finalBoolean.channelSections?.pageInfo?.endCursor
                    }
                    // The held channel is replaced even when the response had none, which leaves
                    // it null.
                    this.channel = finalBoolean.channel
                    finalBoolean
            }
            .blockingGet()
    }

    fun getSections(channelId: String?, sectionId: String?): Single<CommonSectionResponse> {
        return sectionPager.preCheck2 {
            sectionRepo.getChannelSections(sectionId, channelId, sectionPager.query).flatMap {
                val response = gson.fromJson(it, CommonSectionResponse::class.java)
                // Gson yields null for an empty body; that case becomes a NullResponse error and
                // the cursor is left unchanged.
                if (response == null) {
                    return@flatMap Single.error<CommonSectionResponse>(NullResponse())
                }
                // The cursor advances only after a successful parse.
                sectionPager.query = response?.pageInfo?.endCursor
                Single.just(response)
            }
        }
    }

    /**
     * use closes the realm once the filtered list is built. If channel is null, only segments
     * whose channelId is also null match.
     */
    fun getUploadingSegments(): List<SegmentWrapper> = realm().use { realm ->
        realm.getAllSegmentWrappersUploadingAndInQueue()
            .filter { it.videoCreationParcel?.channelId == channel?.id }
    }

    fun moderateChannel(channelId: String, action: Queries.MODERATE_CHANNEL): Single<BooleanResponse> {
        return channelRepo.moderateChannel(channelId, action)
    }

    fun loadChannel(channelId: String) {
        // Reads only from local storage and makes no network request.
        this.channel = realm.getChannel(channelId, true, true)
    }

    override fun onCleared() {
        channelRepo.clear()
        sectionRepo.clear()
        super.onCleared()
    }

    fun removePromo(channelId: String): Completable = channelRepo.removePromo(channelId)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * observeOn comes before map, so the response is parsed on the main thread.
     */
    fun reportChannel(channelId: String, type: String): Single<Boolean> = channelRepo.reportChannel(channelId, type)
        .observeOn(AndroidSchedulers.mainThread())
        .map(ReportResultMapper)

    private object ReportResultMapper : Function1<String, Boolean> {
        override fun invoke(reportString: String): Boolean {
            // The result is the success flag of the parsed BooleanResponse.
            return gson.fromJson(reportString, BooleanResponse::class.java).success
        }
    }

    /**
     * subscribeOn(io) means map runs off the main thread; it clears the archived flag and passes
     * the response string through unchanged.
     */
    fun unArchiveChannel(channelId: String): Single<String> = channelRepo.unArchiveChannel(channelId)
        .subscribeOn(Schedulers.io())
        .map {
            channel?.archived = false
            it
        }
}
