package com.mivolix.mitania.models

import com.nq.a
import com.quabetra.getGson
import com.sp.b
import com.sp.r
import com.mivolix.mitania.models.graphql.MultiQueryResponse
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getAllDrafts
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.realm.saveSectionsInDb
import com.mivolix.mitania.models.requestModels.CreateChannelInputPatch
import com.mivolix.mitania.models.requestModels.PostsByEpisodeInput
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.MissedEpisodes
import org.json.JSONArray

class ChannelRepo : BaseRepo() {

    fun getInitialPostsAroundContinueWatching(
        after: PostsByEpisodeInput,
        before: PostsByEpisodeInput
    ): r<String> {
        return NetworkClient.graphQuery(
            Queries.getEpisodesAroundContinueWatching(
                after,
                before,
                INITIAL_RESPONSE_COUNT
            ), true
        )
            .D(a.d())
    }

    fun getPostsByEpisode(
        input: PostsByEpisodeInput
    ): r<String> {
        return NetworkClient.graphQuery(
            Queries.getPostsByEpisodeNumber(input, FEED_RESPONSE_COUNT)
        )
            .D(a.d())
    }

    /**
     * A null missedEpisodeNumbers field becomes an empty list, so the result never carries a null
     * list.
     */
    fun fetchMissingEpisodeNumbers(channelId: String?): r<List<Int>> {
        return NetworkClient.graphQuery(Queries.getMissingEpisodesOfChannel(channelId))
            .D(a.d())
            .v {
                getGson().l(it, MissedEpisodes::class.java).missedEpisodeNumbers ?: ArrayList()
            }
    }

    /**
     * Episode numbers of local drafts for the given channel id. Drafts with no videoCreationParcel
     * or no episode are left out, so the list is empty when nothing matches.
     */
    fun getDraftsEpisodeNumber(id: String): List<Int> {
        val list = mutableListOf<Int>()
        // use closes this Realm instance before returning, even if reading drafts throws; only
        // plain Ints leave the block.
        realm().use { realm ->
            val allDrafts = realm.getAllDrafts()
            val unUploadedEpisodeNumber = allDrafts.filter {
                it.channelId() == id
            }.mapNotNull {
                it.videoCreationParcel?.episode
            }
            list.addAll(unUploadedEpisodeNumber)
        }
        return list
    }

    fun createChannel(patch: CreateChannelInputPatch): r<String> {
        return NetworkClient.graphQuery(Queries.createChannel(patch))
            .D(a.d())
    }

    fun addChannelToJourney(channelId: String?, journeyId: String?): r<String> {
        return NetworkClient.graphQuery(Queries.addChannelToJourney(channelId, journeyId))
            .D(a.d())
    }

    fun addChannelToProgram(channelId: String?, journeyId: String?): r<String> {
        return NetworkClient.graphQuery(Queries.addChannelToProgram(channelId, journeyId))
            .D(a.d())
    }

    fun removeChannelFromProgram(channelId: String?): r<String> {
        return NetworkClient.graphQuery(Queries.removeChannelFromProgram(channelId))
            .D(a.d())
    }

    fun getEligibleChannelsForJourney(
        journeyId: String?,
        channelId: String? = ""
    ): r<String> {
        return NetworkClient.graphQuery(
            Queries.getEligibleChannelsForJourney(
                journeyId,
                channelId
            )
        )
            .D(a.d())
    }

    fun getFollowedChannelsWithReqData(channelId: String?): r<String> {
        return NetworkClient.graphQuery(Queries.getFollowedChannels(channelId))
            .D(a.d())
    }

    fun getChannelUser(channelId: String): r<String> {
        return NetworkClient.graphQuery(Queries.channelsUser(channelId))
                .D(a.d())
    }

    fun getCompleteChannelDataForCurrentUser(
        channelId: String?,
        programId: String?
    ): r<MultiQueryResponse> {
        return NetworkClient.multiQuery(
            Queries.getInitialChannelPageDataForCurrentUser(
                channelId,
                programId
            )
        )
            .D(a.d())
            .v {
                // saveSectionsInDb is always called: when sections.sections is missing, an empty
                // JSONArray is passed instead.
                val sectionsArray =
                    it.data?.optJSONObject("sections")?.optJSONArray("sections")
                saveSectionsInDb(sectionsArray ?: JSONArray())
                // The block returns the same response it received, after the sections have been
                // saved.
                it
            }
    }

    fun getCompleteChannelDataForOtherUser(
        channelId: String?,
        programId: String?
    ): r<MultiQueryResponse> {
        return NetworkClient.multiQuery(
            Queries.getInitialChannelPageDataForOtherUser(
                channelId,
                programId
            )
        )
            .D(a.d())
            .v {
                // Same handling as the current-user variant: a missing sections.sections array is
                // saved as an empty JSONArray.
                val sectionsArray =
                    it.data?.optJSONObject("sections")?.optJSONArray("sections")
                saveSectionsInDb(sectionsArray ?: JSONArray())
                it
            }
    }

    fun channelsByUser(userId: String): r<String> {
        return NetworkClient.graphQuery(Queries.channelsByUser(userId))
            .D(a.d())
    }

    fun subscribe(channelId: String?): r<BooleanResponse> {
        // A null id gets BooleanResponse(false) without any query being sent.
        if (channelId == null) {
            return r.u(BooleanResponse(false))
        }
        return NetworkClient
            .graphQuery(Queries.followChannel(channelId))
            .D(a.d())
            .v {
                getGson().l(it, BooleanResponse::class.java)
            }
    }

    fun unsubscribe(channelId: String): r<BooleanResponse> {
        return NetworkClient
            .graphQuery(Queries.unFollowChannel(channelId))
            .D(a.d())
            .v {
                getGson().l(it, BooleanResponse::class.java)
            }
    }

    fun fetchCategories(): r<String> {
        return NetworkClient
            .graphQuery(Queries.fetchChannelCategories())
            .D(a.d())
    }

    fun moderateChannel(channelId: String, action: Queries.MODERATE_CHANNEL): r<BooleanResponse> {
        return NetworkClient
            .graphQuery(Queries.moderateChannel(channelId, action))
            .v {
                getGson().l(it, BooleanResponse::class.java)
            }
            .D(a.d())
    }

    fun reportChannel(channelId: String, reportType: String): r<String> {
        return NetworkClient
            .graphQuery(Queries.reportChannel(channelId, reportType))
            .D(a.d())
            .w(com.rp.b.e())
    }

    fun removePromo(channelId: String): b {
        return NetworkClient.graphQuery(Queries.removeChannelPromo(channelId))
            .D(a.d())
            .q {
                // Completes on a successful response, otherwise fails with NullResponse
                val resp = getGson().l(it, BooleanResponse::class.java)
                // A null parse result is handled the same way as success == false.
                if (resp != null && resp.success) {
                    b.f()
                } else {
                    b.o(NullResponse())
                }
            }
    }

    fun reportChannelPromo(channelId: String, reportType: String): r<String> {
        return NetworkClient
            .graphQuery(Queries.reportChannelPromo(channelId, reportType))
            .D(a.d())
            .w(com.rp.b.e())
    }

    fun archiveChannel(channelId: String): r<String> {
        return NetworkClient.graphQuery(Queries.archiveChannel(channelId))
            .D(a.d())
            .v {
                // The local archived flag is written inside the result block; if getChannel finds
                // no local channel, ?. skips the write.
                realmExecute { realm ->
                    realm.getChannel(channelId, true)?.archived =
                        true
                }
                it
            }
    }

    fun unArchiveChannel(channelId: String): r<String> {
        return NetworkClient.graphQuery(Queries.unArchiveChannel(channelId))
            .D(a.d())
            .v {
                // Mirrors archiveChannel: archived is set back to false only for a channel found
                // locally.
                realmExecute { realm ->
                    realm.getChannel(channelId, true)?.archived =
                        false
                }
                it
            }
    }

    companion object {
        /**
         * Count passed with the continue-watching query; getPostsByEpisode uses
         * FEED_RESPONSE_COUNT instead.
         */
        private const val INITIAL_RESPONSE_COUNT = 10
        private const val FEED_RESPONSE_COUNT = 20
    }
}
