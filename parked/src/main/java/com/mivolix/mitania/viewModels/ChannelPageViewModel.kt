package com.mivolix.mitania.viewModels

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.plusAssign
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

import h.d.d0.e.e.e_2
import h.d.u

import org.json.JSONArray
import org.json.JSONObject

class ChannelPageViewModel : BaseViewModel() {

    private val channelRepo = ChannelRepo()
    private val agentRepo = ChannelAgentRepo()
    val sectionRepo = SectionRepo()

    var channel: Channel? = null
    var sectionsQueryState = QueryState()

    fun populateChannel(channelId: String) {
        channel = getChannel(getRealm(), channelId, true, true)
    }

    fun getCompleteChannelData(
        channelId: String,
        currentUserID: String?,
        isCurrentUser: Boolean = false
    ):
            u<ChannelResponseForMergedQuery> {
        return (if (isCurrentUser) {
            channelRepo
                .getCompleteChannelDataForCurrentUser(currentUserID, channelId)
        } else {
            channelRepo
                .getCompleteChannelDataForOtherUser(currentUserID, channelId)
        })
            .o {
                val gsonResp =
                    gson.c(it.data?.toString(), ChannelResponseForMergedQuery::class.java)
                // When data is null the empty string makes JSONObject throw, so the whole result
                // fails rather than returning a partial response.
                val jsonObj = JSONObject(it.data?.toString() ?: "")
                if (jsonObj.has("channel")) {
                    // The channel object is run through saveChannelsToDb so that the response
                    // carries the stored channel instead of the separately parsed one.
                    val channels: List<Channel> = saveChannelsToDb(
                        JSONArray().put(jsonObj.getJSONObject("channel")),
                        true
                    )
                    // Only one object goes into the array, so at most the first saved channel is
                    // used.
                    if (channels.isNotEmpty()) gsonResp.channel = channels.first()
                }
                // Without sections in the response, the cursor from an earlier page is kept.
                if (gsonResp.channelSections != null) sectionsQueryState.endCursor =
                    gsonResp.channelSections?.pageInfo?.endCursor
                // This overwrites the held channel even when the response had none, leaving it
                // null.
                this.channel = gsonResp.channel
                gsonResp
            }
    }

    fun getSegmentWrapperList(): List<SegmentWrapper> {
        return realm().use {
            val segmentList = mutableListOf<SegmentWrapper>()
            // If channel or its id is null, this keeps segments whose parcel has no channel id.
            getAllSegmentWrappersUploadingAndInQueue(it).forEach { segment ->
                if (segment.videoCreationParcel?.channelId == channel?.id) {
                    segmentList.add(segment)
                }
            }
            return@use segmentList
        }
    }

    /**
     * This returns every stored Program, unfiltered, copied into a plain list.
     */
    fun getPrograms(): List<Program> {
        getRealm().run {
            val programs = mutableListOf<Program>()
            val programsRes = where(Program::class.java).findAll()
            programs.addAll(programsRes)
            return programs
        }
    }

    fun addChannelToProgram(program: Program?): u<String> {
        // Null channel or program ids are passed to the repo unchanged.
        return channelRepo.addChannelToProgram(channel?.id, program?.id)
            .i {
                // The local channel only takes the program in this step, after the repo call.
                channel?.program = program
            }
    }

    fun removeChannelFromProgram(channelId: String?): u<String> {
        return channelRepo.removeChannelFromProgram(channelId)
            .i {
                channel?.program = null
            }
    }

    fun upgradeChannelToPremium(channelId: String):
            u<Boolean> = channelRepo
        .upgradeChannelToPremium(channelId)
        .p(h.d.z.a.a.a())
        .o {
            ThirdPartyAnalytics.logUserProperty(
                UserProperty.channel_upgraded,
                "true"
            )
            ThirdPartyAnalytics.log(ThirdPartyEvent.channel_upgraded)
            gson.c(it, BooleanResponse::class.java).success
        }

    fun getValidSponsorLevelData(channelId: String?):
            u<ValidSponsorLevelsResponseV2> =
        channelRepo
            .getValidSponsorLevelData(channelId)
            .o {
                gson
                    .c(it, ValidSponsorLevelsResponseV2::class.java)
            }

    fun getChannelPromoInfo(): u<Channel> {
        channel?.id?.let {
            // No request is made without a channel id; the result is an IllegalArgumentException
            // error instead.
            return channelRepo
                .getChannelPromoInfo(it)
                .o {
                    // Only the video is copied onto the held channel; its other fields keep their
                    // current values.
                    this@ChannelPageViewModel.channel?.video = it.video
                    it
                }
        } ?: return e_2<Channel>(h.d.d0.b.a.h_2(IllegalArgumentException()))
    }

    fun removeChannelPromo(channelId: String): h.d.a =
        channelRepo.removePromo(channelId).l(h.d.z.a.a.a())

    /**
     * The request is not returned to the caller. It is kept in subscriptions, and failures are
     * dropped by the empty second lambda.
     */
    fun markPremiumHintRead() {
        val updatePatch = UpdateChannelInputPatch()
        updatePatch.channelId = channel?.id
        updatePatch.patch = UpdateChannelInputPatchType(canSeePremiumPageHint = true)
        // The held channel is not changed here; the updated state comes only from the response
        // stored in the database.
        subscriptions += NetworkClient.graphQuery(Queries.updateChannel(updatePatch))
            .u(h.d.g0.a.b)
            .s({
                saveChannelInDb(it)
            }, {})
    }

    fun markPremiumAdvantageHintRead() {
        val updatePatch = UpdateChannelInputPatch()
        updatePatch.channelId = channel?.id
        updatePatch.patch = UpdateChannelInputPatchType(canSeePremiumAdvantageHint = true)
        subscriptions += NetworkClient.graphQuery(Queries.updateChannel(updatePatch))
            .u(h.d.g0.a.b)
            .s({
                saveChannelInDb(it)
            }, {})
    }

    fun closePopUpWithoutUpgraded() {
        val updatePatch = UpdateChannelInputPatch()
        updatePatch.channelId = channel?.id
        updatePatch.patch = UpdateChannelInputPatchType(hasDismissedUpgradeModal = true)
        subscriptions += NetworkClient.graphQuery(Queries.updateChannel(updatePatch))
            .u(h.d.g0.a.b)
            .s({
                val jsonObj = JSONObject(it)
                if (jsonObj.has("channel") && jsonObj.getJSONObject("channel").has("id")) {
                    saveChannelsToDb(JSONArray().put(jsonObj.optJSONObject("channel")))
                } else {
                    Exception("error updating channel")
                }
            }, {})
    }

    /**
     * This stores nothing unless the response has a channel with an id. getJSONObject throws if
     * "channel" is present but is not an object.
     */
    private fun saveChannelInDb(resp: String) {
        val jsonObj = JSONObject(resp)
        if (jsonObj.has("channel") && jsonObj.getJSONObject("channel").has("id"))
            saveChannelsToDb(JSONArray().put(jsonObj.optJSONObject("channel")))
    }

    fun exitAsAgent(channelId: String?):
            u<Boolean> {
        return agentRepo
            .exitAsAgent(channelId)
            .o {
                gson.c(it, BooleanResponse::class
                    .java).success
            }
    }

    fun agentPopupStatus(channelId: String?, status: Boolean?):
            u<Boolean> {
        return agentRepo
            .agentPopupStatus(channelId, status)
            .o {
                gson.c(it, BooleanResponse::class
                    .java).success
            }
    }

    fun moderateChannel(
        channelId: String,
        action: Queries.MODERATE_CHANNEL
    ): u<BooleanResponse> {
        return channelRepo
            .moderateChannel(channelId, action)
    }

    fun getSections(
        channelId: String?,
        currentUserId: String?
    ): u<CommonSectionResponse> {
        // Each successful page moves endCursor forward, so the next call requests the following
        // page.
        return sectionsQueryState.preCheck {
            sectionRepo.getChannelSections(
                currentUserId, channelId,
                sectionsQueryState.endCursor
            )
                .k {
                    val res = gson.c(it, CommonSectionResponse::class
                        .java)
                    // The cursor is only updated when a response was parsed, so a failed page can
                    // be requested again.
                    if (res != null) {
                        val pageInfo = res.pageInfo
                        sectionsQueryState.endCursor = pageInfo?.endCursor
                        u.n(res)
                    } else {
                        // an empty body fails the stream with NullResponse
                        e_2<CommonSectionResponse>(h.d.d0.b.a.h_2(NullResponse()))
                    }
                }
        }
    }

    fun getPendingAgentForChannel(channelId: String): u<User> {
        return channelRepo.getPendingAgentForChannel(channelId)
            .k {
                val channel = gson.c(it, Channel::class.java)
                // This is assigned before the null check, so a missing pending agent also clears
                // the one held on the channel.
                this@ChannelPageViewModel.channel?.pendingAgent = channel.pendingAgent
                if (channel.pendingAgent == null)
                    e_2<User>(h.d.d0.b.a.h_2(NullResponse()))
                else {
                    u.n(channel.pendingAgent)
                }
            }
    }

    fun acceptAgentNomination(channelId: String?): u<Boolean> {
        return agentRepo.agentNominationAction(channelId, AgentNominationActionEnum.ACCEPT)
            .o {
                gson.c(it, BooleanResponse::class.java)
                    .success
            }
    }

    fun rejectAgentNomination(channelId: String?): u<Boolean> {
        return agentRepo.agentNominationAction(channelId, AgentNominationActionEnum.REJECT)
            .o {
                gson.c(it, BooleanResponse::class.java)
                    .success
            }
    }

    fun reportChannel(channelId: String, reportType: String): u<Boolean> {
        return channelRepo.reportChannel(channelId, reportType)
            .p(h.d.z.a.a.a())
            .o { gson.c(it, BooleanResponse::class.java).success }
    }

    fun unArchiveChannel(channelId: String): u<String> {
        return channelRepo
            .unArchiveChannel(channelId)
            .u(h.d.g0.a.b)
            .o {
                // The held channel is marked unarchived only after the repo call gives a result;
                // the database copy is not touched here.
                channel?.archived = false
                it
            }
    }

    /**
     * The repos are cleared before the base class runs its own cleanup.
     */
    override fun onCleared() {
        channelRepo.clear()
        agentRepo.clear()
        sectionRepo.clear()
        super.onCleared()
    }
}
