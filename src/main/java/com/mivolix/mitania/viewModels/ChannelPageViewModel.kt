/*
 * Backs a channel page: it caches one `channel`, turns repository calls into Rx streams, and
 * parses their JSON string results with gson. Several success callbacks change the cached
 * `channel` in place or write the returned channel into Realm through `saveChannelsToDb`.
 * `sectionsQueryState` carries the sections paging cursor, which is seeded by
 * `getCompleteChannelData` and advanced by `getSections`. Methods that read `channel?.id` send a
 * null id unless `populateChannel` or `getCompleteChannelData` has run first. The three hint/modal
 * methods subscribe on their own, ignore errors, and add to `subscriptions`.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.gson
import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.models.ChannelAgentRepo
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getAllSegmentWrappersUploadingAndInQueue
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.saveChannelsToDb
import com.mivolix.mitania.models.requestModels.UpdateChannelInputPatch
import com.mivolix.mitania.models.requestModels.UpdateChannelInputPatchType
import com.mivolix.mitania.models.responseModels.AgentNominationActionEnum
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelResponseForMergedQuery
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Program
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.ValidSponsorLevelsResponseV2
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single

import org.json.JSONArray
import org.json.JSONObject

class ChannelPageViewModel : BaseViewModel() {

    private val channelRepo = ChannelRepo()
    private val agentRepo = ChannelAgentRepo()
    val sectionRepo = SectionRepo()

    /**
     * Null until `populateChannel` or `getCompleteChannelData` sets it; many success callbacks
     * below change its fields directly.
     */
    var channel: Channel? = null
    /**
     * Its `endCursor` is shared by the first-page load and `getSections`, so the next sections
     * request resumes after the last page received.
     */
    var sectionsQueryState = QueryState()

    fun populateChannel(channelId: String) {
        channel = realm.getChannel(channelId, true, true)
    }

    /**
     * Picks the current-user or other-user query by `isCurrentUser`, then parses the same payload
     * twice: gson for the typed response, and `JSONObject` to hand the raw channel to
     * `saveChannelsToDb`.
     */
    fun getCompleteChannelData(
        channelId: String,
        currentUserID: String?,
        isCurrentUser: Boolean = false
    ):
            Single<ChannelResponseForMergedQuery> {
        return (if (isCurrentUser) {
            channelRepo
                .getCompleteChannelDataForCurrentUser(currentUserID, channelId)
        } else {
            channelRepo
                .getCompleteChannelDataForOtherUser(currentUserID, channelId)
        })
            .map {
                val gsonResp =
                    gson.fromJson(it.data?.toString(), ChannelResponseForMergedQuery::class.java)
                val jsonObj = JSONObject(it.data?.toString() ?: "")
                if (jsonObj.has("channel")) {
                    val channels: List<Channel> = saveChannelsToDb(
                        JSONArray().put(jsonObj.getJSONObject("channel")),
                        true
                    )
                    // Replaces the gson-built channel with the one returned by the database save,
                    // when the save returns any.
                    if (channels.isNotEmpty()) gsonResp.channel = channels.first()
                }
                // The cursor is overwritten only when sections came back, so a response without
                // sections keeps the earlier cursor.
                if (gsonResp.channelSections != null) sectionsQueryState.endCursor =
                    gsonResp.channelSections?.pageInfo?.endCursor
                // If the response has no channel, the cached channel becomes null.
                this.channel = gsonResp.channel
                gsonResp
            }
    }

    /**
     * Opens a Realm instance with `use` so it is closed after reading, and keeps only uploading or
     * queued segments whose `channelId` equals the cached channel's id; with no cached channel,
     * that means segments whose `channelId` is null.
     */
    val segmentWrapperList: List<SegmentWrapper>
        get() = realm().use {
            val segmentList = mutableListOf<SegmentWrapper>()
            it.getAllSegmentWrappersUploadingAndInQueue().forEach { segment ->
                if (segment.videoCreationParcel?.channelId == channel?.id) {
                    segmentList.add(segment)
                }
            }
            return@use segmentList
        }

    val programs: List<Program>
        get() {
            realm.run {
                val programs = mutableListOf<Program>()
                // Copies every stored `Program` row into a plain list rather than returning the
                // query result.
                val programsRes = where(Program::class.java).findAll()
                programs.addAll(programsRes)
                return programs
            }
        }

    fun addChannelToProgram(program: Program?): Single<String> {
        return channelRepo.addChannelToProgram(channel?.id, program?.id)
            .doOnSuccess {
                // Updates the cached channel locally on success, so the page reflects the new
                // program without reloading.
                channel?.program = program
            }
    }

    fun removeChannelFromProgram(channelId: String?): Single<String> {
        return channelRepo.removeChannelFromProgram(channelId)
            .doOnSuccess {
                // Clears the program on the cached channel whatever `channelId` was passed.
                channel?.program = null
            }
    }

    fun upgradeChannelToPremium(channelId: String):
            Single<Boolean> = channelRepo
        .upgradeChannelToPremium(channelId)
        .observeOn(AndroidSchedulers.mainThread())
        .map {
            // Logged on every successful response, before `success` is read, so a `false` result
            // is still logged as an upgrade.
            ThirdPartyAnalytics.logUserProperty(
                UserProperty.channel_upgraded,
                "true"
            )
            ThirdPartyAnalytics.log(ThirdPartyEvent.channel_upgraded)
            gson.fromJson(it, BooleanResponse::class.java).success
        }

    fun getValidSponsorLevelData(channelId: String?):
            Single<ValidSponsorLevelsResponseV2> =
        channelRepo
            .getValidSponsorLevelData(channelId)
            .map {
                gson
                    .fromJson(it, ValidSponsorLevelsResponseV2::class.java)
            }

    fun getChannelPromoInfo(): Single<Channel> {
        // With no cached channel id, it fails at once with `IllegalArgumentException` and no
        // request is made.
        channel?.id?.let {
            return channelRepo
                .getChannelPromoInfo(it)
                .map {
                    // Copies only the promo video onto the cached channel and emits the fetched
                    // channel unchanged.
                    this@ChannelPageViewModel.channel?.video = it.video
                    it
                }
        } ?: return Single.error<Channel>(IllegalArgumentException())
    }

    fun removeChannelPromo(channelId: String): Completable =
        channelRepo.removePromo(channelId).observeOn(AndroidSchedulers.mainThread())

    /**
     * Fire-and-forget: the empty error handler drops failures, and on success the returned channel
     * is persisted through `saveChannelInDb`.
     */
    fun markPremiumHintRead() {
        val updatePatch = UpdateChannelInputPatch()
        updatePatch.channelId = channel?.id
        updatePatch.patch = UpdateChannelInputPatchType(canSeePremiumPageHint = true)
        subscriptions += NetworkClient.graphQuery(Queries.updateChannel(updatePatch))
            .subscribeOn(Schedulers.io())
            .subscribe({
                saveChannelInDb(it)
            }, {})
    }

    /**
     * Same flow as `markPremiumHintRead`, but it sets `canSeePremiumAdvantageHint` instead.
     */
    fun markPremiumAdvantageHintRead() {
        val updatePatch = UpdateChannelInputPatch()
        updatePatch.channelId = channel?.id
        updatePatch.patch = UpdateChannelInputPatchType(canSeePremiumAdvantageHint = true)
        subscriptions += NetworkClient.graphQuery(Queries.updateChannel(updatePatch))
            .subscribeOn(Schedulers.io())
            .subscribe({
                saveChannelInDb(it)
            }, {})
    }

    /**
     * Sends `hasDismissedUpgradeModal = true` and persists the returned channel only when it has
     * an `id`; request errors are dropped.
     */
    fun closePopUpWithoutUpgraded() {
        val updatePatch = UpdateChannelInputPatch()
        updatePatch.channelId = channel?.id
        updatePatch.patch = UpdateChannelInputPatchType(hasDismissedUpgradeModal = true)
        subscriptions += NetworkClient.graphQuery(Queries.updateChannel(updatePatch))
            .subscribeOn(Schedulers.io())
            .subscribe({
                val jsonObj = JSONObject(it)
                if (jsonObj.has("channel") && jsonObj.getJSONObject("channel").has("id")) {
                    saveChannelsToDb(JSONArray().put(jsonObj.optJSONObject("channel")))
                } else {
                    Exception("error updating channel")
                }
            }, {})
    }

    /**
     * Persists only when the response holds a `channel` object with an `id`; any other response is
     * ignored.
     */
    private fun saveChannelInDb(resp: String) {
        val jsonObj = JSONObject(resp)
        if (jsonObj.has("channel") && jsonObj.getJSONObject("channel").has("id"))
            saveChannelsToDb(JSONArray().put(jsonObj.optJSONObject("channel")))
    }

    /**
     * Emits only the `success` flag of the parsed `BooleanResponse`.
     */
    fun exitAsAgent(channelId: String?):
            Single<Boolean> {
        return agentRepo
            .exitAsAgent(channelId)
            .map {
                gson.fromJson(it, BooleanResponse::class
                    .java).success
            }
    }

    fun agentPopupStatus(channelId: String?, status: Boolean?):
            Single<Boolean> {
        return agentRepo
            .agentPopupStatus(channelId, status)
            .map {
                gson.fromJson(it, BooleanResponse::class
                    .java).success
            }
    }

    /**
     * The repository already returns a typed `BooleanResponse`, so no gson parsing happens here.
     */
    fun moderateChannel(
        channelId: String,
        action: Queries.MODERATE_CHANNEL
    ): Single<BooleanResponse> {
        return channelRepo
            .moderateChannel(channelId, action)
    }

    fun getSections(
        channelId: String?,
        currentUserId: String?
    ): Single<CommonSectionResponse> {
        // Requests the page after `sectionsQueryState.endCursor`.
        return sectionsQueryState.preCheck {
            sectionRepo.getChannelSections(
                currentUserId, channelId,
                sectionsQueryState.endCursor
            )
                .flatMap {
                    val res = gson.fromJson(it, CommonSectionResponse::class
                        .java)
                    if (res != null) {
                        val pageInfo = res.pageInfo
                        // A missing `pageInfo` resets the cursor to null.
                        sectionsQueryState.endCursor = pageInfo?.endCursor
                        Single.just(res)
                    } else {
                        // an empty body fails the stream with NullResponse
                        Single.error<CommonSectionResponse>(NullResponse())
                    }
                }
        }
    }

    fun getPendingAgentForChannel(channelId: String): Single<User> {
        return channelRepo.getPendingAgentForChannel(channelId)
            .flatMap {
                val channel = gson.fromJson(it, Channel::class.java)
                val pendingAgent = channel.pendingAgent
                // Written before the null check, so a null pending agent also clears any earlier
                // value on the cached channel.
                this@ChannelPageViewModel.channel?.pendingAgent = pendingAgent
                if (pendingAgent == null)
                    // Having no pending agent counts as an error for subscribers.
                    Single.error<User>(NullResponse())
                else {
                    Single.just(pendingAgent)
                }
            }
    }

    fun acceptAgentNomination(channelId: String?): Single<Boolean> {
        // `acceptAgentNomination` and `rejectAgentNomination` differ only in the
        // `AgentNominationActionEnum` value they send.
        return agentRepo.agentNominationAction(channelId, AgentNominationActionEnum.ACCEPT)
            .map {
                gson.fromJson(it, BooleanResponse::class.java)
                    .success
            }
    }

    fun rejectAgentNomination(channelId: String?): Single<Boolean> {
        return agentRepo.agentNominationAction(channelId, AgentNominationActionEnum.REJECT)
            .map {
                gson.fromJson(it, BooleanResponse::class.java)
                    .success
            }
    }

    fun reportChannel(channelId: String, reportType: String): Single<Boolean> {
        // Delivers on the main thread before parsing, unlike `exitAsAgent`, which parses on
        // whatever thread the repository emits on.
        return channelRepo.reportChannel(channelId, reportType)
            .observeOn(AndroidSchedulers.mainThread())
            .map { gson.fromJson(it, BooleanResponse::class.java).success }
    }

    fun unArchiveChannel(channelId: String): Single<String> {
        return channelRepo
            .unArchiveChannel(channelId)
            .subscribeOn(Schedulers.io())
            .map {
                channel?.isArchived = false
                it
            }
    }

    override fun onCleared() {
        // The repositories are cleared before `super.onCleared()` runs.
        channelRepo.clear()
        agentRepo.clear()
        sectionRepo.clear()
        super.onCleared()
    }
}
