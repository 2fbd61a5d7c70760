/*
 * Wraps channel-related GraphQL calls from NetworkClient as RxJava Single and Completable streams,
 * each subscribing upstream on the io scheduler. Most methods return the raw response string for
 * the caller to parse. Some parse it with Gson into BooleanResponse, Channel or MissedEpisodes
 * first. A few also write to the local Realm store after the server call succeeds: the channel
 * page loads save the returned sections, and archive or unarchive sets the cached channel's
 * isArchived flag. getDraftsEpisodeNumber reads only local drafts and runs on the caller's thread.
 */
package com.mivolix.mitania.models

import io.reactivex.schedulers.Schedulers
import com.app.resources.getGson
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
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
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.GuestPostStatus
import com.mivolix.mitania.models.responseModels.MissedEpisodes
import org.json.JSONArray

/**
 * Keeps no state of its own beyond the page-size constants in the companion object, so one
 * instance can serve many callers.
 */
class ChannelRepo : BaseRepo() {

    /**
     * Sends one query carrying both the after and before cursors, so posts on both sides of the
     * continue-watching point arrive together, each side capped at INITIAL_RESPONSE_COUNT (10).
     * The true flag is passed through to graphQuery unchanged.
     */
    fun getInitialPostsAroundContinueWatching(
        after: PostsByEpisodeInput,
        before: PostsByEpisodeInput
    ): Single<String> {
        return NetworkClient.graphQuery(
            Queries.getEpisodesAroundContinueWatching(
                after,
                before,
                INITIAL_RESPONSE_COUNT
            ), true
        )
            .subscribeOn(Schedulers.io())
    }

    fun getPostsByEpisode(
        input: PostsByEpisodeInput
    ): Single<String> {
        // Uses FEED_RESPONSE_COUNT (20) per page, twice the initial size, for paging after the
        // first load.
        return NetworkClient.graphQuery(
            Queries.getPostsByEpisodeNumber(input, FEED_RESPONSE_COUNT)
        )
            .subscribeOn(Schedulers.io())
    }

    fun fetchMissingEpisodeNumbers(channelId: String?): Single<List<Int>> {
        return NetworkClient.graphQuery(Queries.getMissingEpisodesOfChannel(channelId))
            .subscribeOn(Schedulers.io())
            .map {
                // A null missedEpisodeNumbers becomes an empty list, so subscribers never receive
                // null. JSON that Gson cannot parse throws inside map and reaches the subscriber
                // as onError.
                getGson().fromJson(it, MissedEpisodes::class.java).missedEpisodeNumbers ?: ArrayList()
            }
    }

    /**
     * Blocking Realm read with no scheduler, so it runs on whatever thread calls it.
     */
    fun getDraftsEpisodeNumber(id: String): List<Int> {
        val list = mutableListOf<Int>()
        // use closes the Realm instance even if filtering throws. Only plain Ints are copied out,
        // so the result stays valid after the close.
        realm().use { realm ->
            val allDrafts = realm.getAllDrafts()
            val unUploadedEpisodeNumber = allDrafts.filter {
                it.channelId() == id
            }.mapNotNull {
                // Drafts with no videoCreationParcel or no episode are dropped, and duplicates are
                // kept: drafts with episodes 3, null and 3 give [3, 3].
                it.videoCreationParcel?.episode
            }
            list.addAll(unUploadedEpisodeNumber)
        }
        return list
    }

    fun createChannel(patch: CreateChannelInputPatch): Single<String> {
        return NetworkClient.graphQuery(Queries.createChannel(patch))
            .subscribeOn(Schedulers.io())
    }

    fun addChannelToJourney(channelId: String?, journeyId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.addChannelToJourney(channelId, journeyId))
            .subscribeOn(Schedulers.io())
    }

    fun addChannelToProgram(channelId: String?, journeyId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.addChannelToProgram(channelId, journeyId))
            .subscribeOn(Schedulers.io())
    }

    fun removeChannelFromProgram(channelId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.removeChannelFromProgram(channelId))
            .subscribeOn(Schedulers.io())
    }

    /**
     * channelId defaults to an empty string rather than null and is passed to the query as given.
     */
    fun getEligibleChannelsForJourney(
        journeyId: String?,
        channelId: String? = ""
    ): Single<String> {
        return NetworkClient.graphQuery(
            Queries.getEligibleChannelsForJourney(
                journeyId,
                channelId
            )
        )
            .subscribeOn(Schedulers.io())
    }

    fun getFollowedChannelsWithReqData(channelId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getFollowedChannels(channelId))
            .subscribeOn(Schedulers.io())
    }

    fun getChannelUser(channelId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.channelsUser(channelId))
                .subscribeOn(Schedulers.io())
    }

    fun getCompleteChannelDataForCurrentUser(
        channelId: String?,
        programId: String?
    ): Single<MultiQueryResponse> {
        return NetworkClient.multiQuery(
            Queries.getInitialChannelPageDataForCurrentUser(
                channelId,
                programId
            )
        )
            .subscribeOn(Schedulers.io())
            .map {
                // Reads data.sections.sections. If either level is missing, an empty JSONArray is
                // saved instead. Saving runs on the io thread before the response reaches
                // downstream, so a failed save turns a successful network call into an error.
                val sectionsArray =
                    it.data?.optJSONObject("sections")?.optJSONArray("sections")
                saveSectionsInDb(sectionsArray ?: JSONArray())
                it
            }
    }

    fun getCompleteChannelDataForOtherUser(
        channelId: String?,
        programId: String?
    ): Single<MultiQueryResponse> {
        return NetworkClient.multiQuery(
            Queries.getInitialChannelPageDataForOtherUser(
                channelId,
                programId
            )
        )
            .subscribeOn(Schedulers.io())
            .map {
                // Same section handling as the current-user load; only the query differs.
                val sectionsArray =
                    it.data?.optJSONObject("sections")?.optJSONArray("sections")
                saveSectionsInDb(sectionsArray ?: JSONArray())
                it
            }
    }

    fun channelsByUser(userId: String): Single<String> {
        // The second query argument is always null here.
        return NetworkClient.graphQuery(Queries.channelsByUser(userId, null))
            .subscribeOn(Schedulers.io())
    }

    fun subscribe(channelId: String?): Single<BooleanResponse> {
        // A null id short-circuits to BooleanResponse(false) and sends no request.
        if (channelId == null) {
            return Single.just(BooleanResponse(false))
        }
        return NetworkClient
            .graphQuery(Queries.followChannel(channelId))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }
    }

    fun unsubscribe(channelId: String): Single<BooleanResponse> {
        return NetworkClient
            .graphQuery(Queries.unFollowChannel(channelId))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }
    }

    fun fetchCategories(): Single<String> {
        return NetworkClient
            .graphQuery(Queries.fetchChannelCategories())
            .subscribeOn(Schedulers.io())
    }

    /**
     * map comes before subscribeOn here, but subscribeOn still moves the whole upstream, so the
     * request and the Gson parsing both run on io.
     */
    fun moderateChannel(channelId: String, action: Queries.MODERATE_CHANNEL): Single<BooleanResponse> {
        return NetworkClient
            .graphQuery(Queries.moderateChannel(channelId, action))
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Unlike most methods here, results are delivered on the Android main thread, so callers can
     * update views directly.
     */
    fun reportChannel(channelId: String, reportType: String): Single<String> {
        return NetworkClient
            .graphQuery(Queries.reportChannel(channelId, reportType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun removePromo(channelId: String): Completable {
        return NetworkClient.graphQuery(Queries.removeChannelPromo(channelId))
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                // Completes on a successful response, otherwise fails with NullResponse
                val resp = getGson().fromJson(it, BooleanResponse::class.java)
                // Gson returns null for an empty body, so the null check turns that case into
                // NullResponse rather than a crash.
                if (resp != null && resp.success) {
                    Completable.complete()
                } else {
                    Completable.error(NullResponse())
                }
            }
    }

    fun reportChannelPromo(channelId: String, reportType: String): Single<String> {
        return NetworkClient
            .graphQuery(Queries.reportChannelPromo(channelId, reportType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getChannelPromoInfo(channelId: String): Single<Channel> {
        return NetworkClient.graphQuery(Queries.getChannelPromoInfo(channelId))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, Channel::class.java)
            }
    }

    fun getPendingAgentForChannel(channelId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.getPendingAgentForChannel(channelId))
            .subscribeOn(Schedulers.io())
    }

    fun upgradeChannelToPremium(channelId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.upgradeChannelToPremium(channelId))
            .subscribeOn(Schedulers.io())
    }

    fun getValidSponsorLevelData(channelId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getValidSponsorLevels(channelId))
            .subscribeOn(Schedulers.io())
    }

    fun updateGuestPostStatus(channelId: String?, guestPostStatus: GuestPostStatus): Single<String> {
        return NetworkClient.graphQuery(Queries.updateGuestPostStatus(channelId, guestPostStatus))
            .subscribeOn(Schedulers.io())
    }

    fun archiveChannel(channelId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.archiveChannel(channelId))
            .subscribeOn(Schedulers.io())
            .map {
                // Runs only after the server call succeeds. If the channel is not cached locally,
                // getChannel yields null and nothing is written. The unchanged response string is
                // passed on afterward.
                realmExecute { realm ->
                    realm.getChannel(channelId, true)?.isArchived =
                        true
                }
                it
            }
    }

    fun unArchiveChannel(channelId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.unArchiveChannel(channelId))
            .subscribeOn(Schedulers.io())
            .map {
                // Mirrors archiveChannel and sets the cached flag back to false once the server
                // call succeeds.
                realmExecute { realm ->
                    realm.getChannel(channelId, true)?.isArchived =
                        false
                }
                it
            }
    }

    /**
     * First page of both sponsor lists of a channel in one request (the whole data object).
     */
    fun getActiveAndExpiredByChannel(channelId: String?, activeEndCursor: String?, expiredEndCursor: String?): Single<String> {
        // Each cursor advances its own list. Passing null for both requests the first page of
        // each. The single-list methods below fetch later pages one list at a time.
        return NetworkClient.graphQuery(Queries.activeAndExpiredEarningsByChannel(channelId, activeEndCursor, expiredEndCursor), true)
            .subscribeOn(Schedulers.io())
    }

    fun getActiveEarningsByChannel(channelId: String?, endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.activeEarningsByChannel(channelId, endCursor))
            .subscribeOn(Schedulers.io())
    }

    fun getExpiredEarningsByChannel(channelId: String?, endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.expiredEarningsByChannel(channelId, endCursor))
            .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Page sizes shared by the two episode feed queries above.
         */
        private const val INITIAL_RESPONSE_COUNT = 10
        private const val FEED_RESPONSE_COUNT = 20
    }
}
