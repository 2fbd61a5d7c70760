package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.ApiError
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.mainFeed.FeedFragment
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.ResponseFeedQueryState
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.SecondaryFeedQueryState
import h.d.c0.d_2
import h.d.d0.e.a.b
import h.d.d0.e.a.c
import h.d.e_2
import h.d.u
import org.json.JSONArray
import org.json.JSONObject

class FeedViewModel : ViewModel() {

    /**
     * The posts are saved, but no paging cursor is kept, unlike the paged mappers below.
     */
    internal object AddFeedItemsFromIdMapper : d_2<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            return JSONObject(it).optJSONObject("posts")?.optJSONArray("nodes").savePostsToDb()
        }
    }

    inner class DeleteUserPostConsumer(private val post: ForYouFeed?): h.d.c0.c<BooleanResponse> {

        override fun accept(response: BooleanResponse) {
            realm.V { post?.setWatched() }
            UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
            // The channel id is added as is, even when post or its channel is null.
            UserManager.channelIdsToUpdate.add(post?.channel?.id)
        }
    }

    internal object DownloadVideoCompleteAction : h.d.c0.a {

        override fun run() {
            o.a.a.d.d("downloadVideoNew download successful")
        }
    }

    internal object DownloadVideoErrorConsumer : h.d.c0.c<Throwable> {

        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    internal object EngagementGoalMapper : d_2<String, e_2> {

        override fun apply(it: String): e_2 {
            // A body that parses to null fails with NullResponse. success == false fails with an
            // ApiError built with no arguments, so the server's reason is not carried through.
            return (gson.d(it, BooleanResponse::class.java) as BooleanResponse?).let {
                return@let if(it == null)
                    c(NullResponse())
                else if(!it.success)
                    c(ApiErrorException(ApiError()))
                else b.f
            }
        }
    }

    inner class FetchDataCall(private val apiCall: u<String>) : () -> u<List<ForYouFeed>> {

        override fun invoke(): u<List<ForYouFeed>> {
            return apiCall.p(h.d.z.a.a.a()).o(FetchDataMapper())
        }
    }

    inner class FetchDataMapper : d_2<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            // A response without "section" is treated as an empty object, giving an empty list and
            // a null endCursor.
            val json = JSONObject(it).optJSONObject("section") ?: JSONObject()
            val jsonNodes = json.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
            val response = gson.c(json.toString(), FeedResponse::class.java)
            // The cursor is overwritten on every page, with null too when pageInfo is missing.
            feedQueryState.endCursor = response.posts?.pageInfo?.endCursor
            return jsonNodes.savePostsToDb()
        }
    }

    class ResponseFeedDoneAction(private val responseFeedQueryState: ResponseFeedQueryState) : h.d.c0.a {

        override fun run() {
            // Clearing the flag here lets the next response-feed page request start.
            responseFeedQueryState.queryInProgress = false
        }
    }

    class SecondaryFeedMapper(
            private val initialFetch: Boolean,
            private val secondaryFeedQueryState: SecondaryFeedQueryState,
            private val postId: String?,
            private val direction: FeedFragment.Companion.SCROLL_DIRECTION
    ) : d_2<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val response = gson.d(it, FeedResponse::class.java) as FeedResponse
            val list = JSONObject(it).optJSONObject("posts")?.optJSONArray("nodes").savePostsToDb()
            if (initialFetch) {
                // the first fetch brackets the feed with the ids of its first and last posts
                secondaryFeedQueryState.postId = postId
                // On the first fetch list[0] and list[list.size - 1] need at least one post node,
                // so an empty first response throws here.
                secondaryFeedQueryState.beforeCursor = list[0].id
                secondaryFeedQueryState.afterCursor = list[list.size - 1].id
            } else {
                // Later pages move only the edge being scrolled toward. UP replaces beforeCursor
                // and DOWN replaces afterCursor, each with the returned endCursor, which is null
                // when posts or pageInfo is absent.
                when (direction) {
                    FeedFragment.Companion.SCROLL_DIRECTION.UP ->
                        secondaryFeedQueryState.beforeCursor = response.posts?.pageInfo?.endCursor
                    FeedFragment.Companion.SCROLL_DIRECTION.DOWN ->
                        secondaryFeedQueryState.afterCursor = response.posts?.pageInfo?.endCursor
                }
            }
            return list
        }
    }

    class SecondaryFeedDoneAction(private val secondaryFeedQueryState: SecondaryFeedQueryState) : h.d.c0.a {

        override fun run() {
            secondaryFeedQueryState.queryInProgress = false
        }
    }

    inner class ChannelPostsCall : () -> u<List<ForYouFeed>> {

        override fun invoke(): u<List<ForYouFeed>> {
            // feedQueryState.endCursor is read each time invoke runs, so every call continues from
            // the cursor ChannelPostsMapper stored last, asking for 20 posts.
            return viewAllPostRepo.getChannelPosts(id, feedQueryState.endCursor, channelFeedSortType, 20)
                    .p(h.d.z.a.a.a()).o(ChannelPostsMapper())
        }
    }

    inner class ChannelPostsMapper : d_2<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val response = gson.d(it, FeedResponse::class.java) as FeedResponse
            feedQueryState.endCursor = response.posts?.pageInfo?.endCursor
            return JSONObject(it).optJSONObject("posts")?.optJSONArray("nodes").savePostsToDb()
        }
    }

    internal object FollowSuggestionsMapper : d_2<String, List<User?>?> {

        override fun apply(s: String): List<User?>? {
            // This saves users rather than posts, from users.nodes.
            return JSONObject(s).optJSONObject("users")?.optJSONArray("nodes").saveUsers()
        }
    }

    inner class UserJourneyPostsCall : () -> u<List<ForYouFeed>> {

        override fun invoke(): u<List<ForYouFeed>> {
            return viewAllPostRepo.getPostsByUserJourney(id, feedQueryState.endCursor, userId, 20)
                    .p(h.d.z.a.a.a()).o(UserJourneyPostsMapper())
        }
    }

    inner class UserJourneyPostsMapper : d_2<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val json = JSONObject(it)
            val jsonNodes = json.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
            // optString yields a non-null string whenever pageInfo exists, so the cursor becomes
            // null only when posts or pageInfo is missing, unlike the gson-based mappers.
            feedQueryState.endCursor = json.optJSONObject("posts")?.optJSONObject("pageInfo")?.optString("endCursor")
            return jsonNodes.savePostsToDb()
        }
    }

    inner class GuestChannelPostsCall : () -> u<List<ForYouFeed>> {

        override fun invoke(): u<List<ForYouFeed>> {
            return viewAllPostRepo.guestPostByChannel(id, feedQueryState.endCursor, 20)
                    .p(h.d.z.a.a.a()).o(GuestChannelPostsMapper())
        }
    }

    inner class GuestChannelPostsMapper : d_2<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val json = JSONObject(it)
            val jsonNodes = json.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
            // Same cursor rule as UserJourneyPostsMapper: null only when posts or pageInfo is
            // missing.
            feedQueryState.endCursor = json.optJSONObject("posts")?.optJSONObject("pageInfo")?.optString("endCursor")
            return jsonNodes.savePostsToDb()
        }
    }
}
