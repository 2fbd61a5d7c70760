/*
 * Loads pages of feed posts for several screens and carries out the actions users take on those
 * posts. Each fetch turns a repository or GraphQL call into a Single observed on the main thread.
 * It parses the JSON body, saves the post nodes to Realm with savePostsToDb, returns the saved
 * posts and stores the next cursor in a query state. A flag set before the request and cleared in
 * doFinally stops a second request of the same kind from starting. setPaginationData runs inside
 * addFeedItemsFromId or loadContinueWatchingData and sets sourceScreen, id and the cursor, so it
 * must come before later pages are fetched, because fetchFeed routes on those values. The
 * ViewModel also owns one ExoPlayer, the prefetch cache writers and the watermark encoder, and
 * onCleared stops the player and clears the repositories.
 */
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
import org.json.JSONArray
import org.json.JSONObject
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Pair
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.readText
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
import com.mivolix.mitania.models.LoopsRepo
import com.mivolix.mitania.models.TransitionsRepo
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.deleteSegmentWrapper
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.getAllSegmentWrappersWithStatus
import com.mivolix.mitania.models.dataModels.POST_STATUS
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.requestModels.PagingInputRecursive
import com.mivolix.mitania.models.requestModels.PostsByEpisodeInput
import com.share.ShareOption
import com.mivolix.mitania.models.responseModels.EngagementGoalsResponse
import com.mivolix.mitania.models.responseModels.FilterType
import com.mivolix.mitania.models.responseModels.JourneyResponse
import com.mivolix.mitania.models.responseModels.NextEpisode
import com.mivolix.mitania.models.responseModels.PromoCard
import com.mivolix.mitania.models.responseModels.RenderFilter
import com.mivolix.mitania.models.responseModels.TOSAndVersionStateResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.VotePostResponse
import com.mivolix.mitania.videoProcessing.EncodeVideo
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.WatermarkFilter
import com.mivolix.mitania.views.baseViews.QueryState
import com.mivolix.mitania.views.mainFeed.FeedFragment.Companion.SCROLL_DIRECTION
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.PlayerStats
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.isValid
import io.realm.Case
import io.realm.RealmResults
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.FlairRepo
import com.mivolix.mitania.models.TemplateRepo
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.responseModels.FlairPostsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.nexus.math.MediaSourceFactory
import timber.log.Timber
import java.util.Collections
import java.util.concurrent.Callable

/**
 * Paging state for the current screen lives in fields. sourceScreen starts as PRIMARY_FEED_SCREEN,
 * so fetchFeed reads the ranked main feed until setPaginationData switches the screen.
 */
class FeedViewModel : BaseViewModel() {


companion object {

    /**
     * Page size for the main feed, the following feed and every section query built in fetchData
     * and the channel or journey helpers.
     */
    private const val FEED_BATCH_SIZE = 20
    private const val SECONDARY_FEED_BATCH_SIZE = 15
    private const val RESPONSE_FEED_BATCH_SIZE = 15
    /**
     * Buffer bounds in milliseconds for createExoInstance. 500 serves as the minimum buffer and
     * also as both playback start thresholds; 15000 is the maximum buffer.
     */
    private const val MIN_BUFFER_DUR = 500;
    private const val MAX_BUFFER_DUR = 15000;
    }

    /**
     * Saves the nodes under posts.nodes and returns them as a mutable list. A body with no posts
     * object passes null to savePostsToDb.
     */
    internal object AddFeedItemsFromIdMapper : Function<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            return savePostsToDb(JSONObject(it).optJSONObject("posts")?.optJSONArray("nodes")).toMutableList()
        }
    }

    /**
     * Runs after a delete request succeeds. It marks the local post watched inside a Realm
     * transaction and queues the complete-profile section for refresh. A null post still queues
     * the section.
     */
    inner class DeleteUserPostConsumer(private val post: ForYouFeed?): Consumer<BooleanResponse> {

        override fun accept(response: BooleanResponse) {
            realm.executeTransaction { post?.setWatched() }
            UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
            // The post's channel, when it has one, is marked for refresh.
            post?.channel?.id?.let { UserManager.channelIdsToUpdate.add(it) }
        }
    }

    /**
     * Completion handler for a video download; it only logs.
     */
    internal object DownloadVideoCompleteAction : Action {

        override fun run() {
            Timber.d("downloadVideoNew download successful")
        }
    }

    /**
     * Error handler for a video download; it only prints the stack trace.
     */
    internal object DownloadVideoErrorConsumer : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Parses a BooleanResponse and turns it into a Completable. A null parse fails with
     * NullResponse, success false fails with ApiErrorException wrapping an empty ApiError, and
     * anything else completes.
     */
    internal object EngagementGoalMapper : Function<String, CompletableSource> {

        override fun apply(it: String): CompletableSource {
            return gson.fromJson(it, BooleanResponse::class.java).let {
                return@let if(it == null)
                    Completable.error(NullResponse())
                else if(!it.success)
                    Completable.error(ApiErrorException(ApiError()))
                else Completable.complete()
            }
        }
    }

    /**
     * Nothing is wired until invoke runs. invoke moves the given call's result to the main thread
     * and maps it with a new FetchDataMapper, so the cursor write in the mapper happens on the
     * main thread.
     */
    inner class FetchDataCall(private val apiCall: Single<String>) : () -> Single<List<ForYouFeed>> {

        override fun invoke(): Single<List<ForYouFeed>> {
            return apiCall.observeOn(AndroidSchedulers.mainThread()).map(FetchDataMapper())
        }
    }

    /**
     * Reads the section object, using an empty object when it is absent. The mapper stores
     * section.posts.pageInfo.endCursor in feedQueryState and saves the section's nodes, using an
     * empty array when they are missing.
     */
    inner class FetchDataMapper : Function<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val json = JSONObject(it).optJSONObject("section") ?: JSONObject()
            val jsonNodes = json.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
            val response = gson.fromJson(json.toString(), FeedResponse::class.java)
            feedQueryState.endCursor = response.posts?.pageInfo?.endCursor
            return savePostsToDb(jsonNodes).toMutableList()
        }
    }

    /**
     * Clears the response feed's in-flight flag so the next fetchResponseFeed can start.
     */
    class ResponseFeedDoneAction(private val responseFeedQueryState: ResponseFeedQueryState) : Action {

        override fun run() {
            responseFeedQueryState.queryInProgress = false
        }
    }

    /**
     * Maps one secondary-feed page. On later pages the scroll direction decides which end of the
     * feed the new endCursor extends.
     */
    class SecondaryFeedMapper(
            private val initialFetch: Boolean,
            private val secondaryFeedQueryState: SecondaryFeedQueryState,
            private val postId: String?,
            private val direction: FeedFragment.Companion.SCROLL_DIRECTION
    ) : Function<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val response = gson.fromJson(it, FeedResponse::class.java) as FeedResponse
            val list = savePostsToDb(JSONObject(it).optJSONObject("posts")?.optJSONArray("nodes"))
            if (initialFetch) {
                // the first fetch brackets the feed with the ids of its first and last posts
                secondaryFeedQueryState.postId = postId
                // The first page must hold at least one saved post, because list[0] and list[size
                // - 1] are read without a size check. With a single post, both cursors get the
                // same id.
                secondaryFeedQueryState.beforeCursor = list[0].id
                secondaryFeedQueryState.afterCursor = list[list.size - 1].id
            } else {
                // On later pages UP stores endCursor as beforeCursor and DOWN stores it as
                // afterCursor. The cursor for the other direction keeps its value.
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

    /**
     * Clears the secondary feed's in-flight flag so the next fetchSecondaryFeed can start.
     */
    class SecondaryFeedDoneAction(private val secondaryFeedQueryState: SecondaryFeedQueryState) : Action {

        override fun run() {
            secondaryFeedQueryState.queryInProgress = false
        }
    }

    /**
     * Deferred channel page, 20 posts per page. It reads id, feedQueryState.endCursor and
     * channelFeedSortType when invoked, not when created.
     */
    inner class ChannelPostsCall : () -> Single<List<ForYouFeed>> {

        override fun invoke(): Single<List<ForYouFeed>> {
            return viewAllPostRepo.getChannelPosts(id, feedQueryState.endCursor, channelFeedSortType, 20)
                    .observeOn(AndroidSchedulers.mainThread()).map(ChannelPostsMapper())
        }
    }

    /**
     * Stores the page's endCursor before saving the nodes, so the next ChannelPostsCall asks for
     * the following page.
     */
    inner class ChannelPostsMapper : Function<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val response = gson.fromJson(it, FeedResponse::class.java) as FeedResponse
            feedQueryState.endCursor = response.posts?.pageInfo?.endCursor
            return savePostsToDb(JSONObject(it).optJSONObject("posts")?.optJSONArray("nodes")).toMutableList()
        }
    }

    /**
     * Saves the users found under users.nodes and returns whatever saveUsers returns. A missing
     * users object passes null on.
     */
    internal object FollowSuggestionsMapper : Function<String, List<User?>?> {

        override fun apply(s: String): List<User?>? {
            return saveUsers(JSONObject(s).optJSONObject("users")?.optJSONArray("nodes"))
        }
    }

    /**
     * Deferred journey page for the current id and userId, 20 posts per page, with the cursor read
     * from feedQueryState when invoked.
     */
    inner class UserJourneyPostsCall : () -> Single<List<ForYouFeed>> {

        override fun invoke(): Single<List<ForYouFeed>> {
            return viewAllPostRepo.getPostsByUserJourney(id, feedQueryState.endCursor, userId, 20)
                    .observeOn(AndroidSchedulers.mainThread()).map(UserJourneyPostsMapper())
        }
    }

    /**
     * Takes endCursor straight from the JSON with optString. With no posts object, the cursor
     * becomes null and the nodes become an empty array.
     */
    inner class UserJourneyPostsMapper : Function<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val json = JSONObject(it)
            val jsonNodes = json.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
            feedQueryState.endCursor = json.optJSONObject("posts")?.optJSONObject("pageInfo")?.optString("endCursor")
            return savePostsToDb(jsonNodes).toMutableList()
        }
    }

    /**
     * Deferred page of guest posts for channel id, 20 per page.
     */
    inner class GuestChannelPostsCall : () -> Single<List<ForYouFeed>> {

        override fun invoke(): Single<List<ForYouFeed>> {
            return viewAllPostRepo.guestPostByChannel(id, feedQueryState.endCursor, 20)
                    .observeOn(AndroidSchedulers.mainThread()).map(GuestChannelPostsMapper())
        }
    }

    /**
     * Handles the cursor and nodes the same way as UserJourneyPostsMapper.
     */
    inner class GuestChannelPostsMapper : Function<String, List<ForYouFeed>> {

        override fun apply(it: String): List<ForYouFeed> {
            val json = JSONObject(it)
            val jsonNodes = json.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
            feedQueryState.endCursor = json.optJSONObject("posts")?.optJSONObject("pageInfo")?.optString("endCursor")
            return savePostsToDb(jsonNodes).toMutableList()
        }
    }

    // paging cursors for the previous and next episode
    private var beforeCursor: Int? = null

    /**
     * A null value means no episode is left in that direction. getChannelEpisodes refuses to page
     * whenever the cursor for the requested direction is null.
     */
    private var afterCursor: Int? = null

    /**
     * Writers built by the last startPrefetch, each paired with its post. cancelOngoingPrefetch
     * cancels all of them, and the next startPrefetch replaces the list.
     */
    private var cacheWriters: List<Pair<ForYouFeed, CacheWriter>>? = null

    /**
     * Writer used by prefetchVideo. Each new prefetchVideo call cancels the previous writer before
     * building its own.
     */
    private var overlayCacheWriter: CacheWriter? = null

    /**
     * The player for this ViewModel. createPlayer builds it on demand, releaseExoPlayer sets it
     * back to null, and onCleared releases it.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * Encoder of the latest putWatermark call, kept so that cancelWatermarking can reach it.
     */
    private var watermarkEncoder: EncodeVideo? = null

    private val repo = FeedRepo()

    private val promptsRepo = PromptsRepo()

    private var channelRepo = ChannelRepo()

    private var userRepo = UserProfileRepo()

    private var viewAllPostRepo = ViewAllPostRepo()

    /**
     * Cursor and in-flight flag for the following feed, separate from the other feeds.
     */
    private var followQueryState= QueryState()

    /**
     * Cursor and in-flight flag shared by the main feed and every paging path of
     * loadMoreFeedUsingPaginationData. fetchMainFeed and getChannelEpisodes refuse to start while
     * the flag is set.
     */
    private var feedQueryState = QueryState()

    /**
     * Key of the entity paged on the current screen, such as a channel, prompt, track, post,
     * hashtag, user or journey. setPaginationData sets it from the bundle.
     */
    private var id = ""

    private var userId = ""

    private var channelFeedSortType = ""

    /**
     * Chooses the paging path in fetchTopFeed, loadMoreFeedUsingPaginationData and fetchData.
     */
    internal var sourceScreen = "PRIMARY_FEED_SCREEN"

    /**
     * Section id taken from the bundle. fetchData passes it to the section query, and
     * CHANNEL_SCREEN compares it with GUEST_POST.
     */
    private var feedPaginationSectionId = ""

    /**
     * Holds pause requests posted by requestPlayPause; true means pause.
     */
    internal var playPauseState = MutableLiveData<Boolean>()

    /**
     * Passed to savePostsToDb when saving main-feed posts and tagged users.
     */
    var isMainFeed = true

    /**
     * When true, fetchFeed, getQueryInProgress and loadCachedItems use the following feed instead
     * of the top feed.
     */
    private var followingFeed = false

    internal val engagement = UserManager.engagement

    /**
     * When false, fetchSecondaryFeed returns an empty list without sending a request.
     */
    var isEligibleForSecondaryFeedCall = true

    /**
     * Calls UserManager.populateUserData once for each new ViewModel instance.
     */
    init {
        UserManager.populateUserData()
    }

    fun setFollowingFeed(feed: Boolean) {
        followingFeed = feed
    }

    fun getFollowingFeed() = followingFeed

    /**
     * Both loaders create a fresh repository for each call and subscribe on the io scheduler. The
     * observing thread is left to the caller.
     */
    fun getLoop(id: String) = LoopsRepo().getLoopById(id).subscribeOn(Schedulers.io())

    fun getTransitionPost(id: String) = TransitionsRepo().getTransitionPostById(id).subscribeOn(Schedulers.io())

    /**
     * Stops the player without resetting it, releases it, then clears the feed, channel, prompts,
     * user and view-all repositories.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared main view model")
        player?.stop(false)
        player?.release()
        repo.clear()
        channelRepo.clear()
        promptsRepo.clear()
        userRepo.clear()
        viewAllPostRepo.clear()
    }

    /**
     * helper function for fetchFeed
     */
    private fun fetchFollowingFeed(): Single<MutableList<ForYouFeed>> {
        // A second call while one is running fails at once with QueryAlreadyInProgress, so the
        // same cursor is not requested twice.
        if (followQueryState.inProgress) {
            return Single.error<MutableList<ForYouFeed>>(Callable { QueryAlreadyInProgress() })
        }
        // Set when the Single is built. doFinally resets it after success, error or disposal.
        followQueryState.inProgress = true
        return repo.getFollowingFeed(FEED_BATCH_SIZE, followQueryState.endCursor)
            .observeOn(AndroidSchedulers.mainThread())
            .map { body ->
                val feed = (gson.fromJson(body, FeedResponse::class.java))
                // The cursor is stored before the posts are saved, so the next call continues
                // after this page.
                followQueryState.endCursor = feed.posts?.pageInfo?.endCursor
                val posts = JSONObject(body).optJSONObject("posts")
                savePostsToDb(posts?.optJSONArray("nodes")).toMutableList()
            }
            .doFinally {
                followQueryState.inProgress = false
            }
    }

    /**
     * Only PRIMARY_FEED_SCREEN reads the ranked feed. Any other screen pages through its own
     * source in the given direction.
     */
    private fun fetchTopFeed(direction: SCROLL_DIRECTION = SCROLL_DIRECTION.DOWN): Single<MutableList<ForYouFeed>> {
        return when (sourceScreen) {
            "PRIMARY_FEED_SCREEN" -> {
                fetchMainFeed()
            }
            else -> loadMoreFeedUsingPaginationData(
                direction
            )
        }
    }

    /**
     * Finds main-feed posts whose isCached is true and isWatched is false, at most three. The
     * feedType match is case sensitive, and the result holds live Realm objects.
     */
    private fun fetchAllUnWatchedCachedVideo(): RealmResults<ForYouFeed> {
        return realm.where(ForYouFeed::class.java)
            .equalTo("feedType", "postsMainFeed", Case.SENSITIVE)
            .equalTo("isCached", true).equalTo("isWatched", false).limit(3).findAll()
    }

    /**
     * Routes the next page by sourceScreen. Any screen not listed, including the empty value
     * setPaginationData stores when NAVIGATED_FROM is missing, fails with NotImplementedError.
     */
    private fun loadMoreFeedUsingPaginationData(direction: SCROLL_DIRECTION
                                                = SCROLL_DIRECTION.DOWN): Single<MutableList<ForYouFeed>> {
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
                // For a channel, the section id decides between guest posts and the channel's own
                // posts; the screen name does not.
                if (feedPaginationSectionId == CommonSectionId.GUEST_POST.name)
                    guestPostByChannelData()
                else
                    getChannelPostsData()
            }

            "CONTINUE_WATCHING" -> {
                getChannelEpisodes(direction)
            }

            else -> Single.error<MutableList<ForYouFeed>>(
                Callable { NotImplementedError() })
        }
    }

    /**
     * Pages the episodes of channel id in either direction using the Int cursors beforeCursor and
     * afterCursor.
     */
    private fun getChannelEpisodes(direction: SCROLL_DIRECTION): Single<MutableList<ForYouFeed>> {
        // A missing cursor for the asked direction and a request already running both end with
        // ErrorNoMoreData. A busy query is therefore reported the same way as an exhausted one.
        if ((direction == SCROLL_DIRECTION.DOWN && afterCursor == null)
            || (direction == SCROLL_DIRECTION.UP && beforeCursor == null)
            || feedQueryState.inProgress) {
            Timber.d("getChannelEpisodes nothing to do")
            return Single.error<MutableList<ForYouFeed>>(Callable { ErrorNoMoreData() })
        }

        // The doFinally of whichever branch runs clears this flag.
        feedQueryState.inProgress = true
        val request = when (direction) {
            SCROLL_DIRECTION.DOWN -> {
                channelRepo.getPostsByEpisode(PostsByEpisodeInput(
                        PagingInputRecursive(
                        after = afterCursor), id)).observeOn(AndroidSchedulers.mainThread())
                        .map { body ->
                            val data = JSONObject(body).optJSONObject("posts")
                            // a cursor of -1 means there is no further page
                            afterCursor = data?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
                            if (afterCursor == -1) {
                                afterCursor = null
                            }
                            savePostsToDb(data?.optJSONArray("nodes")).toMutableList()
                        }
                        .doFinally {
                            feedQueryState.inProgress = false
                        }
            }
            SCROLL_DIRECTION.UP -> {
                channelRepo.getPostsByEpisode(PostsByEpisodeInput(
                        PagingInputRecursive(
                        before = beforeCursor), id)).observeOn(AndroidSchedulers.mainThread())
                        .map { body ->
                            val data = JSONObject(body).optJSONObject("posts")
                            beforeCursor = data?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
                            if (beforeCursor == -1) {
                                beforeCursor = null
                            }
                            // The saved list is reversed before it is returned: saved posts [a, b,
                            // c] come back as [c, b, a].
                            val result = savePostsToDb(data?.optJSONArray("nodes")).toMutableList()
                            Collections.reverse(result)
                            result
                        }
                        .doFinally {
                            feedQueryState.inProgress = false
                        }
            }
        }
        return request
    }

    /**
     * Builds the guest-post request inside feedQueryState.preCheck. The map saves the cursor with
     * optString, and doFinally clears inProgress.
     */
    private fun guestPostByChannelData(): Single<MutableList<ForYouFeed>> {
        return feedQueryState.preCheck {
            viewAllPostRepo.guestPostByChannel(id, feedQueryState.endCursor, FEED_BATCH_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .map { body ->
                    val posts = JSONObject(body).optJSONObject("posts")
                    feedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes")).toMutableList()
                }
                .doFinally {
                    feedQueryState.inProgress = false
                }
        }
    }

    /**
     * Same shape as guestPostByChannelData, but it asks for the channel's posts with the stored
     * sort type.
     */
    private fun getChannelPostsData(): Single<MutableList<ForYouFeed>> {
        return feedQueryState.preCheck {
            viewAllPostRepo.getChannelPosts(id, feedQueryState.endCursor, channelFeedSortType, FEED_BATCH_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .map { body ->
                    val posts = JSONObject(body).optJSONObject("posts")
                    feedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes")).toMutableList()
                }
                .doFinally {
                    feedQueryState.inProgress = false
                }
        }
    }

    /**
     * Pages the posts of userId within journey id, using the shared feedQueryState cursor.
     */
    private fun getPostsByUserJourney(): Single<MutableList<ForYouFeed>> {
        return feedQueryState.preCheck {
            viewAllPostRepo.getPostsByUserJourney(id, userId, feedQueryState.endCursor, FEED_BATCH_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .map { body ->
                    val posts = JSONObject(body).optJSONObject("posts")
                    feedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes")).toMutableList()
                }
                .doFinally {
                    feedQueryState.inProgress = false
                }
        }
    }

    /**
     * Picks the section query by sourceScreen, then wraps it like the other paging calls. Prompt,
     * track and hashtag pass an extra true argument; user, response and contest do not.
     */
    private fun fetchData(
        searchKey: String, sectionId: String): Single<MutableList<ForYouFeed>> {
        // The Single is built here, before preCheck runs, but is not subscribed yet. An unknown
        // screen yields a Single that fails with NotImplementedError once it is subscribed.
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
            else -> Single.error<String>(Callable { NotImplementedError() })
        }
        return feedQueryState.preCheck {
            call.observeOn(AndroidSchedulers.mainThread())
                .map { body ->
                    val posts = JSONObject(body).optJSONObject("posts")
                    feedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes")).toMutableList()
                }
                .doFinally {
                    feedQueryState.inProgress = false
                }
        }
    }

    /**
     * helper function for fetchTopFeed()
     */
    private fun fetchMainFeed(): Single<MutableList<ForYouFeed>> {
        // Refuses to start while another request on feedQueryState is in flight.
        if (feedQueryState.inProgress) {
            return Single.error<MutableList<ForYouFeed>>(Callable { QueryAlreadyInProgress() })
        }
        feedQueryState.inProgress = true
        // Runs the forYouFeed query on the io scheduler with the stored cursor and parses the body
        // on the main thread.
        return NetworkClient.graphQuery(Queries.forYouFeed(FEED_BATCH_SIZE, feedQueryState.endCursor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { body ->
                val feedItems = JSONObject(body).optJSONObject("feedItems")
                    ?: throw NullResponse()
                // A body with no feedItems or no nodes fails the Single with NullResponse.
                // doFinally still clears inProgress.
                val items = feedItems.optJSONArray("nodes") ?: throw NullResponse()
                val pageInfo = feedItems.optJSONObject("pageInfo")
                // A missing pageInfo sets the cursor to null.
                feedQueryState.endCursor = pageInfo?.optString("endCursor")
                val posts: MutableList<ForYouFeed> = mutableListOf()
                val db: JSONArray = JSONArray()
                // The first pass copies only POST cards, in order, into one array, so
                // savePostsToDb saves them all in a single call.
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
                        val parsedPromoCard =
                            (gson.fromJson(
                                item.optJSONObject(
                                    "card")?.optJSONObject("promo").toString(),
                                PromoCard::class.java))
                        // Promo cards are inserted at their index in the response, after all posts
                        // were added. Nodes [post A, promo, post B] save as [A, B], and add(1,
                        // promo) gives [A, promo, B]. Other nodes before it are not in posts, so i
                        // is capped at its size.
                        posts.add(minOf(i, posts.size), ForYouFeed().apply {
                            cardType = Queries.FEED_CARD.PROMO.name
                            this.promoCard = parsedPromoCard
                        })

                    }
                }
                posts
            }
            .doFinally {
                feedQueryState.inProgress = false
            }

    }

    /**
     * Entry point for the next page. The following feed ignores the direction; otherwise
     * fetchTopFeed routes the request by sourceScreen.
     */
    fun fetchFeed(scrollDirection: SCROLL_DIRECTION
                  = SCROLL_DIRECTION.DOWN): Single<MutableList<ForYouFeed>> {
        return if (followingFeed) fetchFollowingFeed()
        else fetchTopFeed(scrollDirection)
    }

    /**
     * Parses followSuggestions.nodes with gson into users. Unlike FollowSuggestionsMapper, it does
     * not save them to Realm.
     */
    fun getFollowSuggestions(): Single<MutableList<User>> {
        return repo.getFollowSuggestions()
            .observeOn(AndroidSchedulers.mainThread())
            .map { body ->
                val nodes = JSONObject(body).optJSONObject("followSuggestions")?.optJSONArray("nodes")
                gson.fromJson<Array<User>>(nodes.toString(), Array<User>::class.java).toMutableList()
            }
    }

    /**
     * Guests get an error without any request being sent. Otherwise a non-empty goal list is
     * stored in engagement and returned, while a null or empty list resets the goals and fails
     * with NullResponse.
     */
    fun fetchEngagementGoals(): Single<EngagementGoalsResponse> {
        return if (UserManager.isGuest()) {
            Single.error<EngagementGoalsResponse>(Callable { Throwable("User not logged in") })
        } else {
            repo.fetchEngagementGoals().flatMap {
                val savedGoals = (gson.fromJson(it, EngagementGoalsResponse::class.java))
                if (savedGoals != null && savedGoals.nodes.isNotEmpty()) {
                    engagement.setGoals(savedGoals.nodes)
                    Single.just(savedGoals)
                } else {
                    engagement.resetGoals()
                    Single.error<EngagementGoalsResponse>(Callable { NullResponse() })
                }
            }
        }
    }

    fun fetchResponseFeed(postId: String?, direction: SCROLL_DIRECTION, initialFetch: Boolean = false,
                                   responseFeedQueryState : ResponseFeedQueryState): Single<MutableList<ForYouFeed>> {
        // A null or empty postId fails at once. The error message records the direction and
        // initialFetch.
        if(postId.isNullOrEmpty()) {
            val exception = RuntimeException("direction=$direction, initialFetch=$initialFetch")
            return Single.error<MutableList<ForYouFeed>>(Callable { exception })
        }
        if(responseFeedQueryState.queryInProgress) {
            return Single.error<MutableList<ForYouFeed>>(
                    Callable { QueryAlreadyInProgress() })
        }

        when{
            initialFetch -> responseFeedQueryState.resetData()
            (direction == SCROLL_DIRECTION.DOWN && isNullString(responseFeedQueryState.endCursor))
            -> return Single.error<MutableList<ForYouFeed>>(Callable { ErrorNoMoreData() })
        }
        responseFeedQueryState.queryInProgress = true
        // Asks for 15 responses per page after the stored cursor.
        return repo.getResponseFeed(postId, responseFeedQueryState.endCursor, 15)
                .observeOn(AndroidSchedulers.mainThread()).map ({ body ->
                    val feed = (gson.fromJson(body, FeedResponse::class.java))
                    val posts = JSONObject(body).optJSONObject("posts")
                    val responses = savePostsToDb(posts?.optJSONArray("nodes")).toMutableList()
                    // On the first page the original post is read from Realm and placed at index
                    // 0, ahead of its responses. If the post is not stored, an empty ForYouFeed
                    // takes its place.
                    if(initialFetch) {
                        responseFeedQueryState.postId = postId
                        val originalPost = realm.getPost(postId)
                        responses.add(0, originalPost ?: ForYouFeed())
                    }
                    responseFeedQueryState.endCursor = feed.posts?.pageInfo?.endCursor
                    responses
                }).doFinally {
                    responseFeedQueryState.queryInProgress = false
                }
    }

    /**
     * Writes the count inside a Realm transaction. Nothing changes when the post or its meta is
     * null.
     */
    private fun updateShareCount(clickedPost: ForYouFeed?, toInt: Long) {
        realm.executeTransaction {
            clickedPost?.meta?.shareCount = toInt
        }
    }

    /**
     * Sends the player's current position along with the like. A failure is only logged.
     */
    private fun likePost(id: String) {
        subscriptions += repo.likePost(id, getCurrentPosition())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { Timber.d("likePost failed for $id") })
    }

    private fun unlikePost(id: String) {
        subscriptions += repo.unlikePost(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { Timber.d("unlikePost failed for $id") })
    }

    /**
     * Drops invalid stats. Promo cards report their total duration through viewPromo instead of a
     * post view; all other posts send the stats map to repo.viewPost.
     */
    fun viewPost(view: PlayerStats?) {
        if (!view.isValid()) {
            Timber.d("viewPost null stats came")
            return
        }
        if (view?.post?.cardType == Queries.FEED_CARD.PROMO.name) {
            view.post?.promoCard?.id?.let {
                viewPromo(it, view.totalDuration)
            }
            return
        }
        repo.viewPost(view!!.toInputMap()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { Timber.d("viewPost finished for ${view.post?.id}") }
            .subscribe({ }, { Timber.d("viewPost failed for ${view.post?.id}") })
    }

    /**
     * The local share count rises by one right away, without waiting for the request. A null count
     * starts from 0, so the first share stores 1.
     */
    fun sharePost(post: ForYouFeed?,
                  platform: ShareOption = ShareOption.UNKNOWN,
                  provenance: Queries.PROVENANCE_TYPE) {
        subscriptions += repo.sharePost(post?.id, platform, provenance, null, getCurrentPosition()).observeOn(AndroidSchedulers.mainThread()).subscribe({

        }, { Timber.d("sharePost failed for ${post?.id}") })
        val shareCount = post?.meta?.shareCount ?: 0L
        updateShareCount(post, (shareCount + 1.toLong()))
    }

    fun votePost(journeyId: String?, optionIndex: Int):Single<VotePostResponse> {
        return repo.votePost(journeyId, optionIndex)
    }

    fun getPostVotingInfo(postId: String?): Single<JourneyResponse> {
        return repo.getPostVotingInfo(postId)
    }

    /**
     * A null or empty body fails with NullResponse; any other body completes.
     */
    private fun engagementGoalAchieved(goalId: String): Completable = repo.engagementGoalAchieved(goalId)
        .flatMapCompletable { response ->
            if (response.isNullOrEmpty()) {
                Completable.error(NullResponse())
            } else {
                Completable.fromCallable(Callable { response })
            }
        }

    /**
     * Does nothing when there is no access token.
     */
    fun reportPost(postId: String, type: String) {
        if(UserManager.hasNoAccessToken) return
        subscriptions += repo.reportPost(postId, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { Timber.d("reportPost failed for $postId") })
    }

    /**
     * The request body has the shape {input: {promoId, duration}}. Success and failure are both
     * ignored.
     */
    private fun viewPromo(promoId: String, duration: Long) {
        val input = mapOf("promoId" to promoId, "duration" to duration )
        val map = mapOf("input" to input)
        subscriptions += repo.viewPromo(map).subscribe({ }, { })
    }

    /**
     * Counts a watched post toward the current engagement goal. It returns early for a null id,
     * for no current goal, or outside India.
     */
    fun updateWatchCount(postId: String?) {
        if (postId == null) return
        if(engagement.current.value == null || !SystemUtils.isIndia) {
            // watch count is tracked only for India
            return
        }
        val goal = engagement.current.value
        goal?.let { currentGoal->
            if(engagement.totalWatchHistory.contains(postId)) {
                return
            }
            engagement.totalWatchHistory.add(postId)
            currentGoal.watchHistory = currentGoal.watchHistory + postId
            // The goal is reached only when watchCount equals the minimum exactly. The achievement
            // is then sent, after which the goals are fetched again if this was the last goal, or
            // the next goal becomes current.
            if(currentGoal.watchCount == currentGoal.minCountToReachGoal) {
                subscriptions += engagementGoalAchieved(currentGoal.id)
                        .observeOn(Schedulers.io())
                        .subscribe({ }, { })
                if(engagement.isCurrentGoalLast) {
                    subscriptions += fetchEngagementGoals()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ }, { })
                } else {
                    engagement.current.setValue(engagement.next)
                }
            } else {
                // Stores the goal with its updated history back into engagement.current.
                engagement.current.setValue(currentGoal)
            }
        }
    }

/**
 * Opens a feed from a list of post ids passed in the bundle and sets up paging for the screen the
 * user came from.
 */
fun addFeedItemsFromId(bundle: Bundle): Single<MutableList<ForYouFeed>> {
    setPaginationData(bundle)
    val skipDbData = bundle.getBoolean("SKIP_DB_DATA", false)
    // The data list must be present in the bundle; the cast fails when it is missing.
    val dataIdList = bundle.getStringArrayList("data") as ArrayList<String>
    fun fetchDataForAllVideos(): Single<MutableList<ForYouFeed>> {
        // Fetches every id in one request and saves the results, keeping whatever order
        // savePostsToDb returns.
        return repo.getPosts(JSONArray(dataIdList.toString()))
                .observeOn(AndroidSchedulers.mainThread()).map { body ->
                    savePostsToDb(JSONObject(body).optJSONObject("posts")?.optJSONArray("nodes")).toMutableList()
                }
    }

    // SKIP_DB_DATA forces a network fetch even when the posts are already stored.
    if(skipDbData) return fetchDataForAllVideos()

    val dbResult = arrayListOf<ForYouFeed>()
    dataIdList.forEach { dataId ->
        val post = realm.getPost(dataId)
        if(post != null) dbResult.add(post)
    }
    // Stored posts are used only when every id is found. With 3 ids and 2 stored, the sizes differ
    // and the whole list is fetched again.
    return when {
        dbResult.size == dataIdList.size -> Single.just<MutableList<ForYouFeed>>(dbResult)
        else -> fetchDataForAllVideos()
    }
}

/**
 * Copies the screen, cursor and section id from the bundle. Which id keys are read depends on
 * NAVIGATED_FROM, and a missing key for the chosen screen fails the String cast. A missing cursor
 * becomes the string "null".
 */
private fun setPaginationData(bundle: Bundle) {
    feedQueryState.endCursor = bundle.getString("FEED_VIDEO_CURSOR", "null")
    sourceScreen = bundle.getString("NAVIGATED_FROM", "")
    feedPaginationSectionId = bundle.getString("FEED_PAGINATION_SECTION_ID", "")
    // For CONTINUE_WATCHING, the NEXT_EPISODE fields seed the Int cursors used by
    // getChannelEpisodes and loadContinueWatchingData.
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

/**
 * Opens its own Realm, which use closes, so the first in-progress draft is copied out before
 * returning. Returns null when there is no such draft.
 */
fun getPostInMiddleOfCreation(): SegmentWrapper? {
    realm().use {
        return it.getAllSegmentWrappersWithStatus(POST_STATUS.IN_MIDDLE_OF_CREATION).firstOrNull()?.let { segment -> it.copyFromRealm(segment) }
    }
}

/**
 * Deletes every segment wrapper whose status is IN_MIDDLE_OF_CREATION, one at a time through
 * deleteSegmentWrapper.
 */
fun clearVideoInDraft() {
    realm().use {
        it.getAllSegmentWrappersWithStatus(POST_STATUS.IN_MIDDLE_OF_CREATION).forEach { segment ->
            deleteSegmentWrapper(segment.id, true)
        }
    }
}

/**
 * The filter runs from time 0 to Long.MAX_VALUE, so it covers the whole video. A null bitmap is
 * replaced by a new 2x2 ARGB_8888 bitmap, and the fragment shader is read from the
 * watermark_shader.glsl asset.
 */
private fun getRenderFilterForWatermark(watermarkBitmap: Bitmap?,
                                                 handleBitmap: Bitmap?): RenderFilter {
    val promptBitmapC = watermarkBitmap ?:
    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
    val rizzleLogoBitmapC = handleBitmap ?:
    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)

    return RenderFilter().apply {
        startTime = 0
        endTime = Long.MAX_VALUE
        type = FilterType.WATERMARK.name
        filter = WatermarkFilter(promptBitmapC, rizzleLogoBitmapC,
            "attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
            readText("shaders/watermark_shader.glsl"), true)
    }
}

/**
 * Encodes in place. The source is renamed to filePath plus "_tmp" (v.mp4 becomes v.mp4_tmp) and
 * the output is written to the original path. On error the tmp file is renamed back; on success
 * the Single emits filePath.
 */
fun putWatermark(filePath: String, watermarkBitmap: Bitmap?, handleBitmap: Bitmap?,
                 listener: EncodeVideo.ProgressListener? = null): Single<String> {
    val workingFilePath = filePath + "_tmp"
    filePath.renameTo(workingFilePath)
    watermarkEncoder = EncodeVideo.Builder()
        .setInputFile(workingFilePath).setOutputFile(filePath).skipAudioTranscode(true)
        .setFilters(arrayListOf<RenderFilter>().apply {
            addIfNotNull(getRenderFilterForWatermark(watermarkBitmap, handleBitmap))
        }).setProgressListener(listener).build()
    // If build returns no encoder, the call fails with ErrorBuildingEncoder and no encoding
    // starts.
    return watermarkEncoder?.let {
        it.encode().doOnComplete { Timber.d("putWatermark encoded") }
            .toSingle { filePath }
            .doOnError { error -> Timber.d("putWatermark failed for $workingFilePath: $error"); workingFilePath.renameTo(filePath) }
            .doOnSuccess { Timber.d("putWatermark done for $filePath") }
    } ?: Single.error<String>(Callable { ErrorBuildingEncoder() })
}

fun cancelWatermarking() {
    watermarkEncoder?.cancel()
}

/**
 * A null post sends an empty id. On success the local object is deleted only if it is still valid,
 * so a post already removed is skipped.
 */
fun deleteUserPost(post: ForYouFeed?): Single<BooleanResponse> {
    return repo.deleteUserPost(post?.id ?: "").observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess {
            realm.executeTransaction { post?.takeIf { deleted -> deleted.isValid() }?.deleteFromRealm() }
        }
}

/**
 * A null post or post id fails with NullResponse without sending a request. The local post is
 * deleted only after the removal completes.
 */
fun removeGuestPost(channelId: String?, post: ForYouFeed?): Completable {
    post?.id?.let { postId ->
        return repo.removeGuestPost(postId, channelId).observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { realm.executeTransaction { if (post.isValid()) post.deleteFromRealm() } }
    }
    return Completable.error(NullResponse())
}

/**
 * Writes the local count and liked flag first, then sends a like or unlike. The request is not
 * awaited, and the local change stays in place when it fails.
 */
fun updateLikesCount(clickedPost: ForYouFeed?, toInt: Long, isLiked: Boolean) {
    realm.executeTransaction {
        clickedPost?.meta?.likeCount = toInt
        clickedPost?.context?.isLiked = isLiked
    }
    clickedPost?.id?.let {
        if(isLiked) likePost(it)
        else unlikePost(it)
    }
}

fun cancelDownload(url: String) {
    NetworkClient.cancelDownload(url)
}

/**
 * The target file comes from SystemUtils.prepareDiskFile(url). Progress goes to the listener, and
 * errors are ignored here.
 */
fun downloadVideo(url: String, listener: DownloadListener) {
    subscriptions += NetworkClient.downloadFile(url,
            SystemUtils.prepareDiskFile(url), listener).subscribeOn(Schedulers.io())
            .subscribe({ }, { })
}

fun moderate(postId: String, action: Queries.MODERATE_POST): Single<BooleanResponse> = repo.moderate(postId, action)

fun acceptTOS(): Single<Boolean> {
    return userRepo.acceptTOS()
}

fun getOverlayTOSandVersionState(): Single<TOSAndVersionStateResponse> {
    return userRepo.getOverlayTOSandVersionState()
}

/**
 * A null list cancels the current writers and leaves no new ones.
 */
fun cancelAndStartPrefetch(postsInOrder: List<ForYouFeed>?) {
    cancelOngoingPrefetch()
    startPrefetch(postsInOrder ?: emptyList())
}

/**
 * Cancels each writer but keeps the list, so startPrefetch's contains check still matches the old
 * pairs.
 */
fun cancelOngoingPrefetch() = cacheWriters?.forEach { writer -> writer.second.cancel() }

/**
 * Builds a new writer at call time, but caching starts only when the returned Completable is
 * subscribed, on the io scheduler.
 */
fun prefetchVideo(url: String): Completable {
    overlayCacheWriter?.cancel()
    overlayCacheWriter = CacheWriter(MediaSourceFactory.cacheDataSourceFactory.createDataSource(),
            MediaSourceFactory.buildDataSpec(url, 314572),
            true,
            null, null)
    return Completable.fromAction {
        overlayCacheWriter?.cache()
    }.subscribeOn(Schedulers.io())
}

fun cancelOverlayPrefetch() = overlayCacheWriter?.let { it.cancel() }

/**
 * Only valid posts with a non-empty playbackUrl get a writer. The writers run one after another in
 * list order on the io scheduler, so earlier posts are cached first.
 */
fun startPrefetch(feedList: List<ForYouFeed>) {
    cancelOngoingPrefetch()
    cacheWriters = feedList.filterNotNull().filter {
        it.isValid()
    }.map { cacheData ->
        val dataSpec = cacheData.playbackUrl.takeIf { it.isNotEmpty() }?.let { url -> MediaSourceFactory.buildDataSpec(url, 314572) }
        if (dataSpec != null) {
            Pair(cacheData, CacheWriter(MediaSourceFactory.cacheDataSourceFactory.createDataSource(),
                dataSpec,
                true,
                null, { _, _, _ -> }))
        } else {
            null
        }
    }.filterNotNull()
    subscriptions += Observable.fromIterable(cacheWriters).doOnNext { prefetch ->
        if (cacheWriters?.contains(prefetch) == true) prefetch.second.cache()
    }.subscribeOn(Schedulers.io()).map { it.first.id }
        .subscribe({ Timber.d("prefetched $it") }, { Timber.d("prefetch failed: $it") })
}

/**
 * Reports an overlay view on the io scheduler and ignores the result.
 */
fun viewOverlay(id: String) {
    subscriptions += repo.viewOverLay(id)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })
}

/**
 * Returns a detached copy that can be read outside the Realm transaction or thread.
 */
fun getTrackCopy(track: Track): Track {
    return realm.copyFromRealm(track)
}

/**
 * Both playback calls only flip playWhenReady and do nothing when no player exists.
 */
fun startPlayback() {
    player?.playWhenReady = true
}

fun pausePlayback() {
    player?.playWhenReady = false
}

fun requestPlayPause(pause: Boolean) {
    playPauseState.value = pause
}

/**
 * True while playWhenReady is set, even when the player is buffering.
 */
fun isPlaying() = player != null && player?.playWhenReady == true

/**
 * Time buffered ahead of the playhead in milliseconds, never negative. For example, buffered 8000
 * and position 5000 give 3000.
 */
fun getBufferedDuration() = player?.run {
    (bufferedPosition - currentPosition).coerceAtLeast(0L).toInt()
} ?: 0

fun getCurrentPosition() = player?.currentPosition ?: 0L

/**
 * An unknown duration, which ExoPlayer reports as a negative value, reads as 0.
 */
fun getDuration() = maxOf(0L, player?.duration ?: 0L)

fun setAfterCursor(afterCursor: Int?) {
    this.afterCursor = afterCursor
}

fun getAfterCursor(): Int? {
    return afterCursor
}

/**
 * Reports the flag of whichever feed fetchFeed would use.
 */
fun getQueryInProgress() = if (followingFeed) followQueryState.inProgress else feedQueryState.inProgress

/**
 * Pages the secondary feed around postId using String cursors held in the given state.
 */
fun fetchSecondaryFeed(postId: String?, direction: SCROLL_DIRECTION,
                       initialFetch: Boolean = false, secondaryFeedQueryState: SecondaryFeedQueryState): Single<MutableList<ForYouFeed>> {
    if (!isEligibleForSecondaryFeedCall) return Single.just(mutableListOf<ForYouFeed>())
    if (postId.isNullOrEmpty()) {
        val exception = RuntimeException("direction=$direction, initialFetch=$initialFetch")
        return Single.error(Callable { exception })
    }
    if (secondaryFeedQueryState.queryInProgress) {
        return Single.error(Callable { QueryAlreadyInProgress() })
    }
    when {
        initialFetch -> secondaryFeedQueryState.resetData()
        (direction == SCROLL_DIRECTION.UP && isNullString(secondaryFeedQueryState.beforeCursor))
        -> {
            return Single.error(Callable { ErrorNoMoreData() })
        }
        (direction == SCROLL_DIRECTION.DOWN && isNullString(secondaryFeedQueryState.afterCursor))
        -> {
            return Single.error(Callable { ErrorNoMoreData() })
        }
    }
    secondaryFeedQueryState.queryInProgress = true
    // Only the cursor for the asked direction is sent; the other is passed as an empty string.
    return repo.getSecondaryFeed(postId,
            if (direction == SCROLL_DIRECTION.UP) secondaryFeedQueryState.beforeCursor else "",
            if (direction == SCROLL_DIRECTION.DOWN) secondaryFeedQueryState.afterCursor else "",
            15).observeOn(AndroidSchedulers.mainThread()).map { body ->
                val posts = JSONObject(body).optJSONObject("posts")
                val pageInfo = posts?.optJSONObject("pageInfo")
                // An initial page sets both ends: startCursor becomes beforeCursor and endCursor
                // becomes afterCursor. Later UP pages move only beforeCursor, and DOWN pages only
                // afterCursor.
                if (initialFetch || direction == SCROLL_DIRECTION.UP) {
                    secondaryFeedQueryState.beforeCursor = pageInfo?.optString("startCursor") ?: ""
                }
                if (initialFetch || direction == SCROLL_DIRECTION.DOWN) {
                    secondaryFeedQueryState.afterCursor = pageInfo?.optString("endCursor") ?: ""
                }
                savePostsToDb(posts?.optJSONArray("nodes")).toMutableList()
            }.doFinally {
                secondaryFeedQueryState.queryInProgress = false
            }
}

/**
 * Returns the tagged users already on the post when there are any. Otherwise it fetches the post,
 * saves it and returns its tagged users.
 */
fun getTaggedUsers(feed: ForYouFeed?): Single<List<User>> {
    if (feed != null && !feed.taggedUsers.isNullOrEmpty()) {
        return Single.just<List<User>>(feed.taggedUsers)
    }
    return repo.getTaggedUsers(feed?.id).observeOn(AndroidSchedulers.mainThread()).map<List<User>> {
        savePostsToDb(JSONArray().put(JSONObject(it)), isMainFeed).first().taggedUsers
    }
}

/**
 * The following feed has no cached items. The top feed returns up to three unwatched cached posts
 * from Realm.
 */
fun loadCachedItems(): Single<List<ForYouFeed>> {
    return if(followingFeed) {
        Single.just<List<ForYouFeed>>(emptyList())
    } else {
        Single.just<List<ForYouFeed>>(fetchAllUnWatchedCachedVideo())
    }
}

/**
 * One request fetches the episodes on both sides. The previous ones are reversed and placed first,
 * and the returned index points at the first next episode: saved previous [a, b] and next [c, d,
 * e] give [b, a, c, d, e] with index 2.
 */
fun loadContinueWatchingData(bundle: Bundle): Single<Pair<Int, MutableList<ForYouFeed>>> {
    setPaginationData(bundle)
    return channelRepo.getInitialPostsAroundContinueWatching(
            PostsByEpisodeInput(
        PagingInputRecursive(after = beforeCursor), id),
            PostsByEpisodeInput(
        PagingInputRecursive(before = afterCursor), id)).observeOn(AndroidSchedulers.mainThread()).map {
        val json = JSONObject(it)
        val beforePosts = json.optJSONObject("before")?.optJSONObject("posts")
        val afterPosts = json.optJSONObject("after")?.optJSONObject("posts")
        val previousData = savePostsToDb(beforePosts?.optJSONArray("nodes")).reversed()

        val nextData = savePostsToDb(afterPosts?.optJSONArray("nodes"))

        val feed = ArrayList<ForYouFeed>()
        feed.addAll(previousData)
        val startIndex = feed.size
        feed.addAll(nextData)

        // Both cursors are replaced from this response. A missing pageInfo gives null directly.
        beforeCursor = beforePosts?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
        afterCursor = afterPosts?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
        if(beforeCursor == -1) {
            beforeCursor = null
        }
        if(afterCursor == -1) {
            afterCursor = null
        }
        return@map Pair<Int, MutableList<ForYouFeed>>(startIndex, feed)
    }
}

/**
 * Returns the existing player after adding the listener to it, or builds a new player with the
 * listener. A listener passed on several calls is added each time.
 */
fun createPlayer(eventListener: Player.EventListener? = null): SimpleExoPlayer? {
    return player?.let {
        eventListener?.let { listener -> it.addListener(listener) }
        player
    } ?: run {
        createExoInstance(eventListener)
        player
    }
}

/**
 * Removes the given listener, stops and releases the player, then clears the field so the next
 * createPlayer builds a fresh one.
 */
fun releaseExoPlayer(listener: Player.EventListener?) {
    listener?.let {
        player?.removeListener(it)
    }
    player?.stop(false)
    player?.release()
    player = null
}

/**
 * Does nothing when the source or the player is null.
 */
fun prepare(child: MediaSource?) = child?.let { player?.prepareGood(it) }

// builds the player with short buffer durations
private fun createExoInstance(listener: Player.EventListener?) {
    // Argument order is minimum buffer 500, maximum buffer 15000, then 500 ms each before playback
    // starts and after a rebuffer.
    val build = DefaultLoadControl.Builder().setBufferDurationsMs(MIN_BUFFER_DUR, MAX_BUFFER_DUR,
        MIN_BUFFER_DUR, MIN_BUFFER_DUR).build()
    // Builds the player with the application instance as its context.
    SimpleExoPlayer.Builder(RizzleApplication.instance).setLoadControl(build).build().also {
        player = it
        listener?.let { eventListener ->
            it.addListener(eventListener)
        }
    }
}


// The flair page (FlairFragment): its header with the first page of posts, then the next pages
// from the cursor the last page left.
private val flairRepo = FlairRepo()
/**
 * Its query field is the cursor for the next flair page. Each first-page call and each pager page
 * overwrites it.
 */
private val flairPage = QueryPreCheck()

fun flairPageQuery() = flairPage

/**
 * Requests the first page with a null cursor and takes the cursor from the FlairPostsResponse in
 * second, leaving first untouched.
 */
private fun <T> firstFlairPage(call: Single<Pair<T, FlairPostsResponse>>) =
    call.doOnSuccess { flairPage.query = it.second?.posts?.pageInfo?.endCursor }

fun getTemplateWithPosts(flairId: String, flair: String) = firstFlairPage(flairRepo.getMergedNexusSections(flairId, flair, null))

fun getGarvivikTemplateWithPosts(flairId: String, flair: String) = firstFlairPage(flairRepo.getMergedGarvivikSections(flairId, flair, null))

fun getTransitionWithPosts(flairId: String, flair: String) = firstFlairPage(flairRepo.getMergedTransitionData(flairId, flair, null))

fun getLoopWithPosts(flairId: String, flair: Queries.FLAIRS?) = firstFlairPage(flairRepo.getMergedLoopData(flairId, flair, null))

/**
 * Stores the cursor the same way, but this response carries posts directly rather than inside a
 * pair.
 */
fun getMotionTrackingPosts(flairId: String, flair: String) =
    flairRepo.getMotionTrackingPostsData(flairId, flair).doOnSuccess { flairPage.query = it.posts?.pageInfo?.endCursor }

/**
 * Requests the page after flairPage.query inside preCheck and moves the cursor forward on success.
 */
fun getPager(flairId: String, flair: String) = flairPage.preCheck {
    flairRepo.getFlairPosts(flairId, flairPage.query, flair).doOnSuccess { flairPage.query = it.posts?.pageInfo?.endCursor }
}

/**
 * A null id becomes an empty string and a null type becomes TEMPLATE. The same defaults apply in
 * unsaveTemplate.
 */
fun saveTemplate(id: String?, type: TemplateProjection.ProjectionType?) = TemplateRepo().saveTemplate(id ?: "", type ?: TemplateProjection.ProjectionType.TEMPLATE)

fun unsaveTemplate(id: String?, type: TemplateProjection.ProjectionType?) = TemplateRepo().unSaveTemplate(id ?: "", type ?: TemplateProjection.ProjectionType.TEMPLATE)

/**
 * Both report calls create a fresh repository and return its result unchanged.
 */
fun reportTemplate(projection: TemplateProjection, reason: String) = TemplateRepo().reportTemplate(projection, reason)

fun reportTransition(id: String, flair: Queries.FLAIRS, reason: String) = TransitionsRepo().reportTransition(id, flair, reason)
}
