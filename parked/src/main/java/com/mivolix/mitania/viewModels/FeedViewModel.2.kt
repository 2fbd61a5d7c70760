package com.mivolix.mitania.viewModels

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Pair
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.Utils
import com.mivolix.mitania.helpers.addIfNotNull
import com.mivolix.mitania.helpers.iterator
import com.mivolix.mitania.helpers.isNullString
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.renameTo
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ErrorBuildingEncoder
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.deleteSegmentWrapper
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.postsInMiddleOfCreation
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.requestModels.PagingInputRecursive
import com.mivolix.mitania.models.requestModels.PostsByEpisodeInput
import com.mivolix.mitania.models.requestModels.SHARE_PLATFORM
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.EngagementGoal
import com.mivolix.mitania.models.responseModels.EngagementGoalsResponse
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.FilterType
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.JourneyResponse
import com.mivolix.mitania.models.responseModels.NextEpisode
import com.mivolix.mitania.models.responseModels.PromoCard
import com.mivolix.mitania.models.responseModels.RenderFilter
import com.mivolix.mitania.models.responseModels.TOSAndVersionStateResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.VotePostResponse
import com.mivolix.mitania.videoProcessing.EncodeVideo
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.WatermarkFilter
import com.mivolix.mitania.views.baseViews.QueryState
import com.mivolix.mitania.views.mainFeed.FeedFragment.Companion.SCROLL_DIRECTION
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.ResponseFeedQueryState
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.SecondaryFeedQueryState
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.PlayerStats
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.isValid
import e.q.q
import g.h.a.c.a2.b0
import g.h.a.c.d1
import g.h.a.c.d2.k_2
import g.h.a.c.e0
import g.h.a.c.e2.n_2
import g.h.a.c.e2.z.i_2
import g.h.a.c.h0
import g.h.a.c.m1
import h.d.a
import h.d.d0.e.e.e_2
import h.d.o_2
import h.d.u
import h.e.k0
import io.realm.Case
import java.util.Collections
import java.util.concurrent.Callable
import org.json.JSONArray
import org.json.JSONObject

class FeedViewModel : BaseViewModel() {

    // paging cursors for the previous and next episode
    private var beforeCursor: Int? = null
    private var afterCursor: Int? = null

    private var cacheWriters: List<Pair<ForYouFeed, i_2>>? = null
    private var overlayCacheWriter: i_2? = null
    private var player: m1? = null
    private var watermarkEncoder: EncodeVideo? = null


    private val repo = FeedRepo()
    private val promptsRepo = PromptsRepo()
    private var channelRepo = ChannelRepo()
    private var userRepo = UserProfileRepo()
    private var viewAllPostRepo = ViewAllPostRepo()

    private var followQueryState= QueryState()
    private var feedQueryState = QueryState()
    private var id = ""
    private var userId = ""
    private var channelFeedSortType = ""
    internal var sourceScreen = "PRIMARY_FEED_SCREEN"
    private var feedPaginationSectionId = ""
    internal var playPauseState = q<Boolean>()

    var isMainFeed = true

    private var followingFeed = false
    val engagement = UserManager.engagement

    var isEligibleForSecondaryFeedCall = true

    init {
        UserManager.populateUserData()
    }

    fun setFollowingFeed(feed: Boolean) {
        followingFeed = feed
    }

    fun getFollowingFeed() = followingFeed

    override fun onCleared() {
        super.onCleared()
        o.a.a.d.d("onCleared main view model")
        // Playback is stopped before the player is released. The repositories are cleared with the
        // view model.
        player?.j(false)
        player?.a()
        repo.clear()
        channelRepo.clear()
        promptsRepo.clear()
        userRepo.clear()
        viewAllPostRepo.clear()
    }

    /**
     * helper function for fetchFeed
     */
    private fun fetchFollowingFeed(): u<MutableList<ForYouFeed>> {
        // A call made while a query is running fails at once with QueryAlreadyInProgress and is
        // not queued.
        if (followQueryState.inProgress) {
            return e_2<MutableList<ForYouFeed>>(Callable { QueryAlreadyInProgress() })
        }
        followQueryState.inProgress = true
        return repo.getFollowingFeed(FEED_BATCH_SIZE, followQueryState.endCursor)
            .p(h.d.z.a.a.a())
            .o { body ->
                val feed = g.h.d.t.y.h_2.y(
                        FeedResponse::class.java).cast(gson.d(body, FeedResponse::class.java))
                // The cursor is stored before the posts are saved, so the next call asks for the
                // following page.
                followQueryState.endCursor = feed.posts?.pageInfo?.endCursor
                val posts = JSONObject(body).optJSONObject("posts")
                savePostsToDb(posts?.optJSONArray("nodes"))
            }
            .f {
                // The flag is cleared here. Until then, every call fails through the in-progress
                // check above.
                followQueryState.inProgress = false
            }
    }

    private fun fetchTopFeed(direction: SCROLL_DIRECTION = SCROLL_DIRECTION.DOWN): u<MutableList<ForYouFeed>> {
        // Only the primary feed uses the main feed query. Every other screen pages through the
        // data set by setPaginationData.
        return when (sourceScreen) {
            "PRIMARY_FEED_SCREEN" -> {
                fetchMainFeed()
            }
            else -> loadMoreFeedUsingPaginationData(
                direction
            )
        }
    }

    private fun fetchAllUnWatchedCachedVideo(): k0<ForYouFeed> {
        return realm.where(ForYouFeed::class.java)
            .equalTo("feedType", "postsMainFeed", Case.SENSITIVE)
            .equalTo("isCached", true).equalTo("isWatched", false).limit(3).findAll()
    }

    private fun loadMoreFeedUsingPaginationData(direction: SCROLL_DIRECTION
                                                = SCROLL_DIRECTION.DOWN): u<MutableList<ForYouFeed>> {
        return when (sourceScreen) {
            "USER_POST_CONTEST_SCREEN" -> getPostsByUserJourney()

            "PROMPTS_TITLE",
            "TRACK_SCREEN",
            "HASHTAG_SCREEN",
            "USER_PROFILE",
            "RESPONSE_SCREEN",
            "CONTEST_SCREEN" -> {
                fetchData(id, feedPaginationSectionId)
            }

            "CHANNEL_SCREEN" -> {
                // The guest post section of a channel has its own query, and every other section
                // uses the posts-by-channel query.
                if (feedPaginationSectionId == CommonSectionId.GUEST_POST.name)
                    guestPostByChannelData()
                else
                    getChannelPostsData()
            }

            "CONTINUE_WATCHING" -> {
                getChannelEpisodes(direction)
            }

            else -> e_2<MutableList<ForYouFeed>>(
                Callable { NotImplementedError() })
        }
    }

    private fun getChannelEpisodes(direction: SCROLL_DIRECTION): u<MutableList<ForYouFeed>> {
        // The method does nothing when the cursor for that direction is used up or another page is
        // loading.
        if ((direction == SCROLL_DIRECTION.DOWN && afterCursor == null)
            || (direction == SCROLL_DIRECTION.UP && beforeCursor == null)
            || feedQueryState.inProgress) {
            o.a.a.d.d("getChannelEpisodes nothing to do")
            return e_2<MutableList<ForYouFeed>>(Callable { ErrorNoMoreData() })
        }

        feedQueryState.inProgress = true
        val request = when (direction) {
            SCROLL_DIRECTION.DOWN -> {
                channelRepo.getPostsByEpisode(PostsByEpisodeInput(
                        PagingInputRecursive(
                        after = afterCursor), id)).p(h.d.z.a.a.a())
                        .o { body ->
                            val data = JSONObject(body).optJSONObject("posts")
                            // a cursor of -1 means there is no further page
                            afterCursor = data?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
                            if (afterCursor == -1) {
                                afterCursor = null
                            }
                            savePostsToDb(data?.optJSONArray("nodes"))
                        }
                        .f {
                            feedQueryState.inProgress = false
                        }
            }
            SCROLL_DIRECTION.UP -> {
                channelRepo.getPostsByEpisode(PostsByEpisodeInput(
                        PagingInputRecursive(
                        before = beforeCursor), id)).p(h.d.z.a.a.a())
                        .o { body ->
                            val data = JSONObject(body).optJSONObject("posts")
                            beforeCursor = data?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
                            if (beforeCursor == -1) {
                                beforeCursor = null
                            }
                            val result = savePostsToDb(data?.optJSONArray("nodes"))
                            // Pages fetched upward are reversed before they are returned, so the
                            // list runs opposite to the order of the response nodes.
                            Collections.reverse(result)
                            result
                        }
                        .f {
                            feedQueryState.inProgress = false
                        }
            }
        }
        return request
    }

    private fun guestPostByChannelData(): u<MutableList<ForYouFeed>> {
        return feedQueryState.preCheck {
            channelRepo.getGuestPostsByChannel(id, feedQueryState.endCursor, FEED_BATCH_SIZE)
                .p(h.d.z.a.a.a())
                .o { body ->
                    val posts = JSONObject(body).optJSONObject("posts")
                    // optString gives an empty string when pageInfo has no endCursor. If pageInfo
                    // itself is missing, the cursor becomes null.
                    feedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
                .f {
                    feedQueryState.inProgress = false
                }
        }
    }

    private fun getChannelPostsData(): u<MutableList<ForYouFeed>> {
        return feedQueryState.preCheck {
            channelRepo.getPostsByChannel(id, channelFeedSortType, feedQueryState.endCursor, FEED_BATCH_SIZE)
                .p(h.d.z.a.a.a())
                .o { body ->
                    val posts = JSONObject(body).optJSONObject("posts")
                    feedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
                .f {
                    feedQueryState.inProgress = false
                }
        }
    }

    private fun getPostsByUserJourney(): u<MutableList<ForYouFeed>> {
        return feedQueryState.preCheck {
            viewAllPostRepo.getPostsByUserJourney(id, userId, feedQueryState.endCursor, FEED_BATCH_SIZE)
                .p(h.d.z.a.a.a())
                .o { body ->
                    val posts = JSONObject(body).optJSONObject("posts")
                    feedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
                .f {
                    feedQueryState.inProgress = false
                }
        }
    }

    private fun fetchData(
        searchKey: String, sectionId: String): u<MutableList<ForYouFeed>> {
        val call = when (sourceScreen) {
            "PROMPTS_TITLE" -> viewAllPostRepo.getPromptSectionsById(
                    searchKey, feedQueryState.endCursor, sectionId, true,
                    FEED_BATCH_SIZE)
            "TRACK_SCREEN" -> viewAllPostRepo.getTrackSectionsById(
                    searchKey,  feedQueryState.endCursor, sectionId, true,
                    FEED_BATCH_SIZE)
            "USER_PROFILE" -> viewAllPostRepo.getUserSectionById(
                    searchKey,  feedQueryState.endCursor, sectionId,
                    FEED_BATCH_SIZE)
            "RESPONSE_SCREEN" -> viewAllPostRepo.getResponseSectionsById(
                    searchKey,  feedQueryState.endCursor, sectionId,
                    FEED_BATCH_SIZE)
            "CONTEST_SCREEN" -> viewAllPostRepo.getJourneySectionsById(
                    searchKey,  feedQueryState.endCursor, sectionId,
                    FEED_BATCH_SIZE)
            "HASHTAG_SCREEN" -> viewAllPostRepo.getHashTagSectionsById(
                    searchKey,  feedQueryState.endCursor, sectionId, true,
                    FEED_BATCH_SIZE)
            else -> e_2<String>(Callable { NotImplementedError() })
        }
        return feedQueryState.preCheck {
            call.p(h.d.z.a.a.a())
                .o { body ->
                    val posts = JSONObject(body).optJSONObject("posts")
                    feedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
                .f {
                    feedQueryState.inProgress = false
                }
        }
    }

    /**
     * helper function for fetchTopFeed()
     */
    private fun fetchMainFeed(): u<MutableList<ForYouFeed>> {
        if (feedQueryState.inProgress) {
            return e_2<MutableList<ForYouFeed>>(Callable { QueryAlreadyInProgress() })
        }
        feedQueryState.inProgress = true
        // A null endCursor on the first call asks for the first page.
        return repo.getFeed(FEED_BATCH_SIZE, feedQueryState.endCursor)
            .p(h.d.z.a.a.a())
            .o { body ->
                val feedItems = JSONObject(body).optJSONObject("feedItems")
                    ?: throw NullResponse()
                val items = feedItems.optJSONArray("nodes") ?: throw NullResponse()
                val pageInfo = feedItems.optJSONObject("pageInfo")
                feedQueryState.endCursor = pageInfo?.optString("endCursor")
                val posts: MutableList<ForYouFeed> = mutableListOf()
                val db: JSONArray = JSONArray()
                // Only POST cards are saved to the database. Promo cards are handled in the loop
                // below.
                items.iterator().forEach {
                    if (it?.optString("cardType")
                        == Queries.FEED_CARD.POST.name) {
                        db.put(it.optJSONObject("card")?.optJSONObject("post"))
                    }
                }
                val postResult = savePostsToDb(
                    db, isMainFeed)
                posts.addAll(postResult)
                // promo cards keep their position from the response
                for (i in 0 until items.length()) {
                    val item = items.getJSONObject(i)
                    if (item?.optString(
                            "cardType") == Queries.FEED_CARD.PROMO.name) {
                        val promoCardCasted =
                            g.h.d.t.y.h_2.y(
                                PromoCard::class.java).cast(
                            gson.d(
                                item.optJSONObject(
                                    "card")?.optJSONObject("promo").toString(),
                                PromoCard::class.java))
                        // Promo cards are inserted at their index in the response, after all posts
                        // were added. Nodes [post A, promo, post B] save as [A, B], and add(1,
                        // promo) gives [A, promo, B]. At least i entries must already be in posts,
                        // otherwise add throws.
                        posts.add(i, ForYouFeed().apply {
                            cardType = Queries.FEED_CARD.PROMO.name
                            this.promoCard = promoCardCasted
                        })

                    }
                }
                posts
            }
            .f {
                feedQueryState.inProgress = false
            }

    }

    fun fetchFeed(scrollDirection: SCROLL_DIRECTION
                  = SCROLL_DIRECTION.DOWN): u<MutableList<ForYouFeed>> {
        // The following feed ignores the scroll direction. Only the top feed passes it on.
        return if (followingFeed) fetchFollowingFeed()
        else fetchTopFeed(scrollDirection)
    }

    fun getFollowSuggestions(): u<MutableList<User>> {
        return repo.getFollowSuggestions()
            .p(h.d.z.a.a.a())
            .o { body ->
                val nodes = JSONObject(body).optJSONObject("followSuggestions")?.optJSONArray("nodes")
                gson.d<Array<User>>(nodes.toString(), Array<User>::class.java).toMutableList()
            }
    }

    fun fetchEngagementGoals(): u<EngagementGoalsResponse> {
        return if (UserManager.isGuest()) {
            // Guest users get an error without any request.
            e_2<EngagementGoalsResponse>(Callable { Throwable("User not logged in") })
        } else {
            repo.fetchEngagementGoals().k {
                val savedGoals = g.h.d.t.y.h_2.y(EngagementGoalsResponse::class.java).cast(
                        gson.d(it, EngagementGoalsResponse::class.java))
                // A missing or empty goal list resets the stored goals and fails with
                // NullResponse. Only a non-empty list is stored and returned.
                if (savedGoals != null && savedGoals.nodes.isNotEmpty()) {
                    engagement.setGoals(savedGoals.nodes)
                    h.d.d0.e.e.g_2(savedGoals)
                } else {
                    engagement.resetGoals()
                    e_2<EngagementGoalsResponse>(Callable { NullResponse() })
                }
            }
        }
    }

    fun fetchResponseFeed(postId: String?, direction: SCROLL_DIRECTION, initialFetch: Boolean = false,
                                   responseFeedQueryState : ResponseFeedQueryState): u<MutableList<ForYouFeed>> {
        // A null or empty post id fails with an error that records the direction and whether this
        // was the first fetch.
        if(postId.isNullOrEmpty()) {
            val exception = RuntimeException("direction=$direction, initialFetch=$initialFetch")
            return e_2<MutableList<ForYouFeed>>(Callable { exception })
        }
        if(responseFeedQueryState.queryInProgress) {
            return e_2<MutableList<ForYouFeed>>(
                    Callable { QueryAlreadyInProgress() })
        }

        when{
            // The first fetch resets the state. Later downward fetches stop once the end cursor is
            // used up.
            initialFetch -> responseFeedQueryState.resetData()
            (direction == SCROLL_DIRECTION.DOWN && responseFeedQueryState.endCursor.isNullString())
            -> return e_2<MutableList<ForYouFeed>>(Callable { ErrorNoMoreData() })
        }
        responseFeedQueryState.queryInProgress = true
        // The page size is the literal 15 here, not a constant from the companion object.
        return repo.getResponseFeed(postId, responseFeedQueryState.endCursor, 15)
                .p(h.d.z.a.a.a()).o ({ body ->
                    val feed = g.h.d.t.y.h_2.y(
                            FeedResponse::class.java).cast(
                            gson.d(body, FeedResponse::class.java))
                    val posts = JSONObject(body).optJSONObject("posts")
                    val reponses = savePostsToDb(posts?.optJSONArray("nodes"))
                    if(initialFetch) {
                        responseFeedQueryState.postId = postId
                        val originalPost = getPost(realm, postId)
                        // The post the responses belong to goes at index 0 on the first fetch. If
                        // it is not in the database, an empty ForYouFeed still takes index 0, so
                        // response items always start at 1.
                        reponses.add(0, originalPost ?: ForYouFeed())
                    }
                    responseFeedQueryState.endCursor = feed.posts?.pageInfo?.endCursor
                    reponses
                }).f {
                    responseFeedQueryState.queryInProgress = false
                }
    }

    private fun updateShareCount(clickedPost: ForYouFeed?, toInt: Long) {
        realm.V {
            clickedPost?.meta?.shareCount = toInt
        }
    }

    private fun likePost(id: String) {
        subscriptions += repo.likePost(id)
            .p(h.d.z.a.a.a())
            .s({ }, { o.a.a.d.d("likePost failed for $id") })
    }

    private fun unlikePost(id: String) {
        subscriptions += repo.unlikePost(id)
            .p(h.d.z.a.a.a())
            .s({ }, { o.a.a.d.d("unlikePost failed for $id") })
    }

    fun viewPost(view: PlayerStats?) {
        // Invalid stats are logged and dropped.
        if (!view.isValid()) {
            o.a.a.d.d("viewPost null stats came")
            return
        }
        // Promo cards are reported as promo views with their total duration. A promo without an id
        // reports nothing.
        if (view?.post?.cardType == Queries.FEED_CARD.PROMO.name) {
            view.post.promoCard?.id?.let {
                viewPromo(it, view.totalDuration)
            }
            return
        }
        repo.viewPost(view!!.toInputMap()).p(h.d.z.a.a.a())
            .f { o.a.a.d.d("viewPost finished for ${view.post.id}") }
            .s({ }, { o.a.a.d.d("viewPost failed for ${view.post.id}") })
    }

    fun sharePost(post: ForYouFeed?,
                  platform: SHARE_PLATFORM = SHARE_PLATFORM.UNKNOWN,
                  provenance: Queries.PROVENANCE_TYPE) {
        subscriptions += repo.sharePost(post?.id, platform, provenance).p(h.d.z.a.a.a()).s({

        }, { o.a.a.d.d("sharePost failed for ${post?.id}") })
        // A null share count counts as 0, so it becomes 1. A count of 4 becomes 5. This write does
        // not wait for the request.
        val shareCount = post?.meta?.shareCount ?: 0L
        updateShareCount(post, (shareCount + 1.toLong()))
    }

    fun votePost(journeyId: String?, optionIndex: Int):u<VotePostResponse> {
        return repo.votePost(journeyId, optionIndex)
    }

    fun getPostVotingInfo(postId: String?): u<JourneyResponse> {
        return repo.getPostVotingInfo(postId)
    }

    private fun engagementGoalAchieved(goalId: String): a = repo.engagementGoalAchieved(goalId)
        .l { response ->
            if (response.isNullOrEmpty()) {
                h.d.d0.e.a.c(NullResponse())
            } else {
                h.d.d0.e.a.e_2(Callable { response })
            }
        }


    fun reportPost(postId: String, type: String) {
        // Reports are not sent without an access token.
        if(UserManager.hasNoAccessToken) return
        subscriptions += repo.reportPost(postId, type)
            .p(h.d.z.a.a.a())
            .s({ }, { o.a.a.d.d("reportPost failed for $postId") })
    }

    private fun viewPromo(promoId: String, duration: Long) {
        val input = mapOf("promoId" to promoId, "duration" to duration )
        val map = mapOf("input" to input)
        subscriptions += repo.viewPromo(map).s({ }, { })
    }

    fun updateWatchCount(postId: String?) {
        if (postId == null) return
        // The method returns early when there is no current goal.
        if(engagement.current.d() == null || !SystemUtils.isIndia()) {
            // watch count is tracked only for India
            return
        }
        val goal = engagement.current.d() as EngagementGoal?
        goal?.let { currentGoal->
            if(engagement.totalWatchHistory.contains(postId)) {
                return
            }
            engagement.totalWatchHistory.add(postId)
            currentGoal.watchHistory = currentGoal.watchHistory + postId
            // The check is an exact match, so the achievement call fires only on the post that
            // makes the two counts equal.
            if(currentGoal.watchCount == currentGoal.minCountToReachGoal) {
                subscriptions += engagementGoalAchieved(currentGoal.id)
                        .p(h.d.g0.a.b)
                        .n({ }, { })
                if(engagement.isCurrentGoalLast) {
                    subscriptions += fetchEngagementGoals()
                            .u(h.d.g0.a.b)
                            .p(h.d.z.a.a.a())
                            .s({ }, { })
                } else {
                    engagement.current.i(engagement.next)
                }
            } else {
                engagement.current.i(currentGoal)
            }
        }
    }

fun addFeedItemsFromId(bundle: Bundle): u<MutableList<ForYouFeed>> {
    setPaginationData(bundle)
    val skipDbData = bundle.getBoolean("SKIP_DB_DATA", false)
    val dataIdList = bundle.getStringArrayList("data") as ArrayList<String>
    fun fetchDataForAllVideos(): u<MutableList<ForYouFeed>> {
        // The id list is sent through its toString form, e.g. [id1, id2], which org.json reads as
        // a JSON array.
        return repo.getPosts(JSONArray(dataIdList.toString()))
                .p(h.d.z.a.a.a()).o { body ->
                    savePostsToDb(JSONObject(body).optJSONArray("posts"))
                }
    }

    if(skipDbData) return fetchDataForAllVideos()

    val dbResult = arrayListOf<ForYouFeed>()
    dataIdList.forEach { dataId ->
        val post = getPost(realm, dataId)
        if(post != null) dbResult.add(post)
    }
    return when {
        // The database copies are used only when every id was found. One missing id sends the
        // whole list to the network.
        dbResult.size == dataIdList.size -> h.d.d0.e.e.g_2<MutableList<ForYouFeed>>(dbResult)
        else -> fetchDataForAllVideos()
    }
}

private fun setPaginationData(bundle: Bundle) {
    // A missing cursor becomes the text "null", not a null reference.
    feedQueryState.endCursor = bundle.getString("FEED_VIDEO_CURSOR", "null")
    sourceScreen = bundle.getString("NAVIGATED_FROM", "")
    feedPaginationSectionId = bundle.getString("FEED_PAGINATION_SECTION_ID", "")
    // Each screen expects its own key in the bundle. The as String casts throw when that key is
    // missing for the screen named in NAVIGATED_FROM.
    when (sourceScreen) {
        "CONTINUE_WATCHING" -> {
            val nextEpisode = bundle.getSerializable("NEXT_EPISODE") as NextEpisode
            id = bundle.getString("channel") as String
            afterCursor = nextEpisode.before
            beforeCursor = nextEpisode.after
        }
        "PROMPTS_TITLE" -> id = bundle.getString("prompt") as String
        "TRACK_SCREEN" -> id = bundle.getString("MUSIC_TRACK_ID") as String
        "RESPONSE_SCREEN" -> id = bundle.getString("post") as String
        "HASHTAG_SCREEN" -> id = bundle.getString("hashtag") as String
        "USER_PROFILE" -> id = bundle.getString("user") as String
        "USER_POST_CONTEST_SCREEN" -> {
            id = bundle.getString("JOURNEY_ID") as String
            userId = bundle.getString("user") as String
        }
        "CONTEST_SCREEN" -> id = bundle.getString("JOURNEY_ID") as String
        "CHANNEL_SCREEN" -> {
            id = bundle.getString("channel") as String
            channelFeedSortType = bundle.getString("CHANNEL_SORT_TYPE") as String
        }
    }
}

fun getPostInMiddleOfCreation(): SegmentWrapper? {
    realm().use {
        // The copy is made inside use, before that realm instance is closed.
        return postsInMiddleOfCreation(it).firstOrNull()?.let { segment -> it.A(segment) }
    }
}

fun clearVideoInDraft() {
    realm().use {
        postsInMiddleOfCreation(it).forEach { segment ->
            deleteSegmentWrapper(segment.id, true)
        }
    }
}

private fun getRenderFilterForWatermark(watermarkBitmap: Bitmap?,
                                                 handleBitmap: Bitmap?): RenderFilter {
    // A 2x2 ARGB_8888 bitmap stands in for a missing bitmap, so WatermarkFilter always gets two
    // bitmaps.
    val promptBitmapC = watermarkBitmap ?:
    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
    val rizzleLogoBitmapC = handleBitmap ?:
    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)

    return RenderFilter().apply {
        // startTime 0 and endTime Long.MAX_VALUE apply the watermark to the whole video.
        startTime = 0
        endTime = Long.MAX_VALUE
        type = FilterType.WATERMARK.name
        filter = WatermarkFilter(promptBitmapC, rizzleLogoBitmapC,
            "attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
            Utils.readText("shaders/watermark_shader.glsl"), true)
    }
}

fun putWatermark(filePath: String, watermarkBitmap: Bitmap?, handleBitmap: Bitmap?,
                 listener: EncodeVideo.ProgressListener? = null): u<String> {
    // The source file is moved aside first, because the encoder writes its output to the original
    // path. On success the result is that original path.
    val workingFilePath = filePath + "_tmp"
    renameTo(filePath, workingFilePath)
    // The encoder is kept in a field so that cancelWatermarking can reach it. Only the most recent
    // encoder is held.
    watermarkEncoder = EncodeVideo.Builder()
        .setInputFile(workingFilePath).setOutputFile(filePath).skipAudioTranscode(true)
        .setFilters(arrayListOf<RenderFilter>().apply {
            addIfNotNull(getRenderFilterForWatermark(watermarkBitmap, handleBitmap))
        }).setProgressListener(listener).build()
    return watermarkEncoder?.let {
        it.encode().i { o.a.a.d.d("putWatermark encoded") }
            .r { filePath }
            .q { error -> o.a.a.d.d("putWatermark failed for $workingFilePath: $error") }
            .i { o.a.a.d.d("putWatermark done for $filePath") }
    } ?: e_2<String>(Callable { ErrorBuildingEncoder() })
}

fun cancelWatermarking() {
    watermarkEncoder?.cancel()
}

fun deleteUserPost(post: ForYouFeed?): u<BooleanResponse> {
    // A null post sends an empty id. The local delete runs only when the post is still valid in
    // the database.
    return repo.deleteUserPost(post?.id ?: "").p(h.d.z.a.a.a())
        .i {
            realm.V { post?.takeIf { deleted -> deleted.isValid() }?.deleteFromRealm() }
        }
}

fun removeGuestPost(channelId: String?, post: ForYouFeed?): a {
    // Without a post id no request is made, and the call fails with NullResponse.
    post?.id?.let { postId ->
        return repo.removeGuestPost(postId, channelId).l(h.d.z.a.a.a())
            .f { realm.V { if (post.isValid()) post.deleteFromRealm() } }
    }
    return h.d.d0.e.a.c(NullResponse())
}

fun updateLikesCount(clickedPost: ForYouFeed?, toInt: Long, isLiked: Boolean) {
    // The like is written locally first, then sent. A failed request is only logged, and the local
    // counts stay as written.
    realm.V {
        clickedPost?.meta?.likeCount = toInt
        clickedPost?.meta?.liked = isLiked
    }
    clickedPost?.id?.let {
        if(isLiked) likePost(it)
        else unlikePost(it)
    }
}

fun cancelDownload(url: String) {
    NetworkClient.cancelDownload(url)
}

fun downloadVideo(url: String, listener: DownloadListener) {
    subscriptions += NetworkClient.downloadFile(url,
            SystemUtils.prepareDiskFile(url), listener).p(h.d.g0.a.b)
            .n({ }, { })
}

fun moderate(postId: String, action: Queries.MODERATE_POST): u<BooleanResponse> = repo.moderate(postId, action)

fun acceptTOS(): u<Boolean> {
    return userRepo.acceptTOS()
}

fun getOverlayTOSandVersionState(): u<TOSAndVersionStateResponse> {
    return userRepo.getOverlayTOSandVersionState()
}

fun cancelAndStartPrefetch(postsInOrder: List<ForYouFeed>?) {
    cancelOngoingPrefetch()
    startPrefetch(postsInOrder ?: emptyList())
}

fun cancelOngoingPrefetch() = cacheWriters?.forEach { writer -> writer.second.l = true }

fun prefetchVideo(url: String): a {
    // Only one overlay prefetch is kept. The previous writer is stopped before it is replaced.
    overlayCacheWriter?.l = true
    overlayCacheWriter = i_2(ExoHelper.cacheDataSourceFactory.a(),
            ExoHelper.getDataSpec(url, 314572),
            true,
            null, null)
    return h.d.d0.e.a.e_2 {
        overlayCacheWriter?.a()
    }.p(h.d.g0.a.b)
}

fun cancelOverlayPrefetch() = overlayCacheWriter?.let { it.l = true }

fun startPrefetch(feedList: List<ForYouFeed>) {
    // Writers from the previous list are stopped before the field is replaced.
    cancelOngoingPrefetch()
    // Invalid posts and posts with no data spec are dropped, so each writer is paired with a post
    // that can be cached.
    cacheWriters = feedList.filterNotNull().filter {
        it.isValid()
    }.map { cacheData ->
        val dataSpec = ExoHelper.getDataSpec(cacheData, 314572)
        if (dataSpec != null) {
            Pair(cacheData, i_2(ExoHelper.cacheDataSourceFactory.a(),
                dataSpec,
                true,
                null, { _, _, _ -> }))
        } else {
            null
        }
    }.filterNotNull()
    // cacheWriters is reassigned by every startPrefetch call. The contains check skips writers
    // from an earlier list that are still queued, so only the newest list is written.
    subscriptions += o_2.h(cacheWriters).f { prefetch ->
        if (cacheWriters?.contains(prefetch) == true) prefetch.second.a()
    }.p(h.d.g0.a.b).m { it.first.id }
        .n({ o.a.a.d.d("prefetched $it") }, { o.a.a.d.d("prefetch failed: $it") })
}

fun viewOverlay(id: String) {
    subscriptions += repo.viewOverLay(id)
            .u(h.d.g0.a.b)
            .s({ }, { })
}

fun getTrackCopy(track: Track): Track {
    return realm.A(track)
}

fun startPlayback() {
    player?.t(true)
}

fun pausePlayback() {
    player?.t(false)
}

fun requestPlayPause(pause: Boolean) {
    playPauseState.i(pause)
}

fun isPlaying() = player != null && player?.h() == true

fun getBufferedDuration() = player?.run {
    f0()
    // This returns 0 when no player exists.
    e0.b(this.c.y.o).toInt()
} ?: 0

fun getCurrentPosition() = player?.L() ?: 0L

/**
 * The result is never negative, so an unset or negative duration reads as 0.
 */
fun getDuration() = maxOf(0L, player?.getDuration() ?: 0L)

fun setAfterCursor(afterCursor: Int?) {
    this.afterCursor = afterCursor
}

fun getAfterCursor(): Int? {
    return afterCursor
}

/**
 * The flag returned is the one for whichever feed is active.
 */
fun getQueryInProgress() = if (followingFeed) followQueryState.inProgress else feedQueryState.inProgress

fun fetchSecondaryFeed(postId: String?, direction: SCROLL_DIRECTION,
                       initialFetch: Boolean = false, secondaryFeedQueryState: SecondaryFeedQueryState): u<MutableList<ForYouFeed>> {
    // When secondary calls are turned off this succeeds with an empty list rather than an error,
    // so callers see no failure.
    if (!isEligibleForSecondaryFeedCall) return h.d.d0.e.e.g_2(mutableListOf<ForYouFeed>())
    if (postId.isNullOrEmpty()) {
        val exception = RuntimeException("direction=$direction, initialFetch=$initialFetch")
        return e_2(Callable { exception })
    }
    if (secondaryFeedQueryState.queryInProgress) {
        return e_2(Callable { QueryAlreadyInProgress() })
    }
    when {
        initialFetch -> secondaryFeedQueryState.resetData()
        (direction == SCROLL_DIRECTION.UP && secondaryFeedQueryState.beforeCursor.isNullString())
        -> {
            return e_2(Callable { ErrorNoMoreData() })
        }
        (direction == SCROLL_DIRECTION.DOWN && secondaryFeedQueryState.afterCursor.isNullString())
        -> {
            return e_2(Callable { ErrorNoMoreData() })
        }
    }
    secondaryFeedQueryState.queryInProgress = true
    return repo.getSecondaryFeed(postId,
            if (direction == SCROLL_DIRECTION.UP) secondaryFeedQueryState.beforeCursor else "",
            if (direction == SCROLL_DIRECTION.DOWN) secondaryFeedQueryState.afterCursor else "",
            15).p(h.d.z.a.a.a()).o { body ->
                val posts = JSONObject(body).optJSONObject("posts")
                val pageInfo = posts?.optJSONObject("pageInfo")
                // The first fetch sets both cursors from this one page. Later fetches update only
                // the cursor for the direction they moved in.
                if (initialFetch || direction == SCROLL_DIRECTION.UP) {
                    secondaryFeedQueryState.beforeCursor = pageInfo?.optString("startCursor") ?: ""
                }
                if (initialFetch || direction == SCROLL_DIRECTION.DOWN) {
                    secondaryFeedQueryState.afterCursor = pageInfo?.optString("endCursor") ?: ""
                }
                savePostsToDb(posts?.optJSONArray("nodes"))
            }.f {
                secondaryFeedQueryState.queryInProgress = false
            }
}

fun getTaggedUsers(feed: ForYouFeed?): u<List<User>> {
    // Tagged users stored on the post are used when present. Otherwise they are fetched and the
    // post is saved again.
    if (feed != null && !feed.taggedUsers.isNullOrEmpty()) {
        return u.n<List<User>>(feed.taggedUsers)
    }
    return repo.getTaggedUsers(feed?.id).p(h.d.z.a.a.a()).o<List<User>> {
        // The single response object is wrapped in an array so it can go through savePostsToDb.
        // first() throws if nothing comes back.
        savePostsToDb(JSONArray().put(JSONObject(it)), isMainFeed).first().taggedUsers
    }
}

fun loadCachedItems(): u<List<ForYouFeed>> {
    return if(followingFeed) {
        // The following feed has no cache, so it always starts from an empty list.
        h.d.d0.e.e.g_2<List<ForYouFeed>>(emptyList())
    } else {
        u.n<List<ForYouFeed>>(fetchAllUnWatchedCachedVideo())
    }
}

fun loadContinueWatchingData(bundle: Bundle): u<Pair<Int, MutableList<ForYouFeed>>> {
    setPaginationData(bundle)
    return channelRepo.getInitialPostsAroundContinueWatching(
            PostsByEpisodeInput(
        PagingInputRecursive(after = beforeCursor), id),
            PostsByEpisodeInput(
        PagingInputRecursive(before = afterCursor), id)).p(h.d.z.a.a.a()).o {
        val json = JSONObject(it)
        val beforePosts = json.optJSONObject("before")?.optJSONObject("posts")
        val afterPosts = json.optJSONObject("after")?.optJSONObject("posts")
        // Earlier posts are reversed so they sit in front of the next posts in the opposite order
        // to the response.
        val previousData = savePostsToDb(beforePosts?.optJSONArray("nodes")).reversed()

        val nextData = savePostsToDb(afterPosts?.optJSONArray("nodes"))

        val feed = ArrayList<ForYouFeed>()
        feed.addAll(previousData)
        // startIndex is the count of earlier posts, which is where the next posts begin. With 3
        // previous and 5 next posts, startIndex is 3 and the list holds 8 items.
        val startIndex = feed.size
        feed.addAll(nextData)

        beforeCursor = beforePosts?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
        afterCursor = afterPosts?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
        if(beforeCursor == -1) {
            beforeCursor = null
        }
        if(afterCursor == -1) {
            afterCursor = null
        }
        return@o Pair<Int, MutableList<ForYouFeed>>(startIndex, feed)
    }
}

fun createPlayer(eventListener: d1.a? = null): m1? {
    // An existing player is reused and only gains the listener. A new one is built only when none
    // exists.
    return player?.let {
        eventListener?.let { listener -> it.n(listener) }
        player
    } ?: run {
        createExoInstance(eventListener)
        player
    }
}

fun releaseExoPlayer(listener: d1.a?) {
    listener?.let {
        player?.c?.p(it)
    }
    player?.j(false)
    player?.a()
    // The field is cleared so the next createPlayer builds a fresh player.
    player = null
}

fun prepare(child: b0?) = child?.let { player?.prepareGood(it) }

// builds the player with short buffer durations
private fun createExoInstance(listener: d1.a?) {
    k_2.g(true)
    h0.i(500, 0,
        "bufferForPlaybackMs", "0")
    h0.i(500, 0,
        "bufferForPlaybackAfterRebufferMs", "0")
    h0.i(MIN_BUFFER_DUR, MIN_BUFFER_DUR, "minBufferMs",
            "bufferForPlaybackMs")
    h0.i(MIN_BUFFER_DUR, MIN_BUFFER_DUR, "minBufferMs",
            "bufferForPlaybackAfterRebufferMs")
    h0.i(MAX_BUFFER_DUR, MIN_BUFFER_DUR, "maxBufferMs", "minBufferMs")
    val factory = m1.b(RizzleApplication.instance)
    k_2.g(true)
    val build = h0(n_2(true,
        65536), MIN_BUFFER_DUR, MAX_BUFFER_DUR,
        MIN_BUFFER_DUR, MIN_BUFFER_DUR, -1, false, 0, false)
    k_2.g(!factory.o)
    factory.f = build
    k_2.g(!factory.o)
    factory.o = true
    m1(factory).also {
        player = it
        listener?.let { eventListener ->
            it.n(eventListener)
        }
    }
}

companion object {
    private const val FEED_BATCH_SIZE = 20
    private const val SECONDARY_FEED_BATCH_SIZE = 15
    private const val RESPONSE_FEED_BATCH_SIZE = 15
    private const val MIN_BUFFER_DUR = 500;
    private const val MAX_BUFFER_DUR = 15000;
}

}
