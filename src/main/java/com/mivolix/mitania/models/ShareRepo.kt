/*
 * Builds share URLs for app content and asks the GraphQL backend for shareable links, using
 * locally built URLs when that request fails. Each getShare…Link method joins a fixed host, a path
 * fragment from string resources and an id. getShareableLink runs Queries.getShareableLink through
 * NetworkClient on the IO scheduler and parses the JSON with Gson; on an error or a two second
 * timeout it emits one of the local links instead. getSharedLinkInfo has no timeout or fallback,
 * so its errors reach the subscriber.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import com.app.resources.getString
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.requestModels.ShareableLinkInput
import com.mivolix.mitania.models.responseModels.ShareableLinkInfoResponse
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse
import java.util.concurrent.TimeUnit

class ShareRepo : BaseRepo() {

    /**
     * The string template writes a null id into the URL as the text null, so callers get a link
     * ending in /null rather than an error.
     */
    fun getShareChannelLink(channelId: String?) =
        "https://app.example${getString(R.string.dl_channel)}/$channelId"

    fun getSharePromptLink(postId: String?) =
        "https://app.example${getString(R.string.dl_prompt)}/$postId"

    fun getShareTemplateLink(postId: String?) =
        "https://app.example${getString(R.string.dl_template)}/$postId"

    fun getShareGarvivikTemplateLink(postId: String?) =
        "https://app.example${getString(R.string.dl_garvivik_template)}/$postId"

    /**
     * The flair links share one resource fragment and differ only by a fixed type segment. For
     * example, id 42 gives host + dl_flair + /TEMPLATE/42, and the transition, loop, Garvivik and
     * motion tracking variants below swap that segment.
     */
    fun getShareFlairTemplateLink(postId: String?) =
        "https://app.example${getString(R.string.dl_flair)}/TEMPLATE/$postId"

    fun getShareTransitionLink(postId: String?) =
        "https://app.example${getString(R.string.dl_flair)}/TRANSITION/$postId"

    fun getShareLoopLink(postId: String?) =
        "https://app.example${getString(R.string.dl_flair)}/LOOP/$postId"


    fun getShareFlairGarvivikLink(postId: String?) =
        "https://app.example${getString(R.string.dl_flair)}/GARVIVIK_TEMPLATE/$postId"

    fun getShareFlairMotionTrackingLink(postId: String?) =
        "https://app.example${getString(R.string.dl_flair)}/MOTION_TRACKING/$postId"

    fun getShareMusicTrackLink(trackId: String?) =
        "https://app.example${getString(R.string.dl_track)}/$trackId"

    fun getShareProfileLink(username: String?) =
        "https://app.example${getString(R.string.dl_username)}/$username"

    fun getSharePostLink(postId: String?) =
        "https://app.example${getString(R.string.dl_post)}/$postId"

    fun getShareResponseLink(responseId: String?) =
        "https://app.example${getString(R.string.dl_responses)}/$responseId"

    fun getShareContestLink(contestId: String?) =
        "https://app.example${getString(R.string.dl_contest)}/$contestId"

    /**
     * Returns a Single that succeeds on both paths, because server errors and timeouts are turned
     * into a locally built ShareableLinkResponse.
     */
    fun getShareableLink(input: ShareableLinkInput): Single<ShareableLinkResponse> {
        // The two second timeout makes a slow query raise an error that lands in the error branch
        // below, so callers wait at most about two seconds before the fallback.
        return Single.create { emitter ->
            NetworkClient.graphQuery(Queries.getShareableLink(input))
                .subscribeOn(Schedulers.io())
                .timeout(2, TimeUnit.SECONDS)
                .map {
                    getGson().fromJson(it, ShareableLinkResponse::class.java)
                }
                .subscribe({
                    emitter.onSuccess(it)
                }, {
                    // On failure or timeout, build the link locally from the object type
                    val url = when(input.objectType){
                        SHARING_OBJECT.PROMPT-> getSharePromptLink(input.objectId)
                        SHARING_OBJECT.USER -> getShareProfileLink(input.objectId)
                        SHARING_OBJECT.CHANNEL -> getShareChannelLink(input.objectId)
                        SHARING_OBJECT.POST -> getSharePostLink(input.objectId)
                        SHARING_OBJECT.RESPONSE -> getShareResponseLink(input.objectId)
                        // Collaboration templates reuse the post link, and journeys reuse the
                        // contest link.
                        SHARING_OBJECT.COLLAB_TEMPLATE -> getSharePostLink(input.objectId)
                        SHARING_OBJECT.JOURNEY -> getShareContestLink(input.objectId)
                        SHARING_OBJECT.MUSIC_TRACK -> getShareMusicTrackLink(input.objectId)
                        SHARING_OBJECT.TEMPLATE -> getShareTemplateLink(input.objectId)
                        SHARING_OBJECT.GARVIVIK -> getShareGarvivikTemplateLink(input.objectId)
                        SHARING_OBJECT.FLAIR_TEMPLATE -> getShareFlairTemplateLink(input.objectId)
                        SHARING_OBJECT.FLAIR_GARVIVIK -> getShareFlairGarvivikLink(input.objectId)
                        SHARING_OBJECT.FLAIR_TRANSITION -> getShareTransitionLink(input.objectId)
                        SHARING_OBJECT.FLAIR_LOOP -> getShareLoopLink(input.objectId)
                        SHARING_OBJECT.FLAIR_MOTION_TRACKING -> getShareFlairMotionTrackingLink(input.objectId)
                        // With no object type there is no path to append, so only the bare host is
                        // returned.
                        null -> "https://app.example"
                    }
                    emitter.onSuccess(ShareableLinkResponse(url))
                })
        }

    }

    /**
     * Unlike getShareableLink, parse and network errors pass straight through to the subscriber.
     */
    fun getSharedLinkInfo(link: String): Single<ShareableLinkInfoResponse> {
        return NetworkClient.graphQuery(Queries.getSharedLinkInfo(link))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, ShareableLinkInfoResponse::class.java)
            }

    }

    /**
     * The request uses id with type USER and sets isInvite from isCreator, but the fallback link
     * is built from username, so both arguments should refer to the same user.
     */
    fun getShareableLink(id: String?, username: String?, isCreator:Boolean): Single<ShareableLinkResponse> {
        val link = ShareableLinkInput().apply {
            objectId = id
            objectType = SHARING_OBJECT.USER
            isInvite = isCreator
        }
        return Single.create { emitter ->
            NetworkClient.graphQuery(Queries.getShareableLink(link))
                .subscribeOn(Schedulers.io())
                .timeout(2, TimeUnit.SECONDS)
                .map {
                    getGson().fromJson(it, ShareableLinkResponse::class.java)
                }
                .subscribe({
                    emitter.onSuccess(it)
                }, {
                    // On failure or timeout, fall back to the local profile link
                    val url = getShareProfileLink(username)
                    emitter.onSuccess(ShareableLinkResponse(url))
                })
        }

    }
}
