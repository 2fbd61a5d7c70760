/*
 * Backs the feed screens: it fetches pages of posts, caches the opening bytes of videos ahead of
 * playback, holds one lazily built player, and forwards likes, shares, views, reports and
 * moderation to the repositories. Which fetch runs depends on feedTab and screenName, and
 * parseNavigationArgs fills screenName and the content ids from the navigation Bundle, so it must
 * run before any screen-specific fetch. Each paged query is guarded by a QueryPreCheck or a
 * query-state object, whose isInProgress flag rejects an overlapping call and whose cursor holds
 * the next page. Response JSON goes through savePostsToDb, whose return value becomes the result.
 * Long id lists are cut into chunks of 20 by PostPager, and fetchPagedPosts walks those chunks
 * while moving afterCursor and beforeCursor.
 */
package com.mk

import android.os.Bundle
import android.util.Pair
import com.zalvovel.ResponseFeedQueryState
import com.zalvovel.SecondaryFeedQueryState
import com.zalvovel.SharePlatform
import com.google.android.exoplayer2.j
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import timber.log.Timber
import com.json.JsonHelper
import com.melsadex.MainFeedFragment.FeedTab
import com.prefs.PrefsWriter
import com.evvalia.QueryPreCheck
import com.r1.n
import com.stats.ViewPostStats
import com.stats.hasStats
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.Languages
import com.mivolix.mitania.models.LoopsRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.TransitionsRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.deleteSegmentWrapper
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.realm.videoInMiddleOfCreation
import com.mivolix.mitania.models.requestModels.PagingInputRecursive
import com.mivolix.mitania.models.requestModels.PostsByEpisodeInput
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.JourneyResponse
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.NextEpisode
import com.mivolix.mitania.models.responseModels.TOSAndVersionStateResponse
import com.mivolix.mitania.models.responseModels.TagRizzlersRepo
import com.mivolix.mitania.models.responseModels.TaggedUsersResponse
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.VotePostResponse
import com.mivolix.mitania.models.responseModels.isPromoCard
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.util.FeedPlayerListener
import com.util.PlayerProvider
import com.util.addSafely
import com.util.isEmptyValue
import com.util.isValidIndex
import com.util.prepareSource
import com.util.replaceContents
import com.util.templateIds
import com.util.toJsonObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults
import org.json.JSONArray
import org.json.JSONObject

/**
 * View model shared by the main feed and by the full-screen feeds opened from other screens. Its
 * disposables and realm come from SocialActionsViewModel.
 */
class MainViewModel : SocialActionsViewModel() {

    companion object

    /**
     * Integer cursor for paging upward. In paged mode it is an index into PostPager's full id
     * list. In continue-watching mode it holds the server's endCursor. Null means that direction
     * is used up.
     */
    private var beforeCursor: Int? = null
    /**
     * Downward counterpart of beforeCursor. If fetchPagedPosts finds it null and has no ids left,
     * it falls back to fetchFeedForScreen.
     */
    var afterCursor: Int? = null
    /**
     * Each post is paired with the CacheWriter downloading its start. The list is replaced on
     * every addPreFetch, after the previous writers are cancelled.
     */
    private var preFetchedPairs: List<Pair<ForYouFeed, CacheWriter>>? = null
    /**
     * Holds at most one overlay writer. cacheOverlay cancels the previous one before it builds a
     * new one.
     */
    private var overlayCache: CacheWriter? = null
    /**
     * Built on demand by getPlayer. releasePlayer sets it back to null, so the next getPlayer call
     * builds a fresh instance.
     */
    private var player: j? = null
    /**
     * Kept so the same instance can be passed to u before it is replaced or before the player is
     * released.
     */
    private var playerListener: FeedPlayerListener? = null

    private val repo: FeedRepo = FeedRepo()
    private val promptsRepo: PromptsRepo = PromptsRepo()
    private var channelRepo: ChannelRepo = ChannelRepo()
    private var userRepo: UserProfileRepo = UserProfileRepo()
    private var sectionRepo: SectionRepository = SectionRepository()
    private var loopsRepo: LoopsRepo = LoopsRepo()
    private var transitionsRepo: TransitionsRepo = TransitionsRepo()
    /**
     * Built only on first access, because only the tagging calls use it.
     */
    val tagRizzlersRepo: TagRizzlersRepo by lazy { TagRizzlersRepo() }

    var feedTab: FeedTab = FeedTab.NEXUS
    /**
     * Restored from prefs, with "WHATSAPP" when nothing has been stored yet. The setter writes
     * every new value straight back under the same key.
     */
    var lastSocialMediaShared: String = prefs.getString("LAST_SOCIAL_MEDIA_SHARED", "WHATSAPP")!!
        set(value) {
            field = value
            PrefsWriter.put(prefs, "LAST_SOCIAL_MEDIA_SHARED" to value)
        }
    /**
     * One guard per tab, so a request running on one tab does not block another. feedQueryPreCheck
     * is also shared by the paged-id fetches and by every screen-specific fetch.
     */
    private var followingPreCheck: QueryPreCheck = QueryPreCheck()
    private var feedQueryPreCheck: QueryPreCheck = QueryPreCheck()
    private var nexusPreCheck: QueryPreCheck = QueryPreCheck()
    //used for screen other than main feed, to fetch data
    //user/track/channel/hashtag/competition/prompt
    private var contentId: String = ""
    //user id for competition+user
    private var userId: String = ""
    //sort type for channel screen
    private var channelSortType: String = ""
    //screen the feed was opened from
    var screenName: String = "PRIMARY_FEED_SCREEN"
        private set
    /**
     * Passed to the section queries. For CHANNEL_SCREEN, the value "GUEST_POST" switches
     * fetchFeedForScreen to guest posts.
     */
    private var sectionId: String = ""
    /**
     * Written only through setRefreshing.
     */
    val refreshing = n<Boolean>()

    /**
     * Set by PostPager.setup to the focused post's index inside the current chunk. It stays -1
     * until then.
     */
    var lastPosition: Int = -1

    /**
     * Used only when a screen opened the feed with more than 20 post ids (see fetchInitialPosts).
     * Otherwise hasPosts is false and fetches go to the server feeds.
     */
    val postPager = PostPager()
    /**
     * Passed through to repo.getFeed on every main-feed request.
     */
    var pagingAllowed: Boolean = true

    /**
     * When false, fetchSecondaryFeed returns an empty list and sends no request.
     */
    var secondaryEnabled = true

    /**
     * Runs on every creation of this view model, before any fetch.
     */
    init {
        UserManager.populateUserData()
    }

    fun getTransitionPost(id: String): Single<TransitionPost> {
        return transitionsRepo.getTransitionPostById(id)
    }

    fun getLoop(id: String): Single<LoopPost> {
        return loopsRepo.getLoopById(id)
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and create
     * two players.
     */
    @Synchronized
    fun getPlayer(): j? {
        if (player == null) {
            player = PlayerProvider.createPlayer()
        }
        return player
    }

    /**
     * Returns 0 when no player exists. The Long from i is truncated to Int.
     */
    fun getPlaybackPosition(): Int = getPlayer()?.i()?.toInt() ?: 0
    /**
     * Clamped so callers never get a negative duration. For example, -1 becomes 0.
     */
    fun getPlaybackDuration(): Long = maxOf(0L, getPlayer()?.duration ?: 0L)

    /**
     * Returns 0 when no player exists.
     */
    fun getCurrentPositionLong(): Long = getPlayer()?.currentPosition ?: 0L

    fun isPlayerPlaying(): Boolean = getPlayer()?.m() == true

    fun pausePlayback() {
        getPlayer()?.E(false)
    }

    fun resumePlayback() {
        getPlayer()?.E(true)
    }

    /**
     * The listener is passed to u first, then the player is stopped and released. Both fields are
     * cleared last, so later calls start from a new player and no listener.
     */
    fun releasePlayer() {
        playerListener?.let { getPlayer()?.u(it) }
        getPlayer()?.stop()
        getPlayer()?.release()
        player = null
        playerListener = null
    }

    /**
     * The previous listener is passed to u before the new one is stored and passed to H, so only
     * the latest listener is held.
     */
    fun setPlayerListener(listener: FeedPlayerListener) {
        playerListener?.let { getPlayer()?.u(it) }
        playerListener = listener
        getPlayer()?.H(listener)
    }

    /**
     * Returns null when the source is null or no player exists. Otherwise it returns the result of
     * prepareSource.
     */
    fun attachSource(source: com.google.android.exoplayer2.source.j?): Unit? {
        return source?.let { mediaSource ->
            getPlayer()?.prepareSource(mediaSource)
        }
    }

    fun isFollowingTab(): Boolean {
        return feedTab == FeedTab.FOLLOWING
    }

    fun isTopTab(): Boolean {
        return feedTab == FeedTab.TOP
    }

    fun isNexusTab(): Boolean {
        return feedTab == FeedTab.NEXUS
    }

    /**
     * Answers for the guard that belongs to the current tab, so callers can skip fetchFeed while
     * that tab's request is still running.
     */
    fun isCurrentTabBusy(): Boolean {
        return when (feedTab) {
            FeedTab.FOLLOWING -> followingPreCheck.isInProgress
            FeedTab.TOP -> feedQueryPreCheck.isInProgress
            FeedTab.NEXUS -> nexusPreCheck.isInProgress
        }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        refreshing.n(isRefreshing)
    }

    //Get user TOS state
    fun getTosState(): Single<TOSAndVersionStateResponse> {
        return userRepo.getOverlayTOSandVersionState()
    }

    //Accept TOS
    fun acceptTos(): Single<Boolean> {
        return userRepo.acceptTOS()
    }

    //Get list of language and selected language status for user app language
    fun getDeviceLanguages(): Single<Languages> {
        return userRepo.getDeviceStoredLanguages()
    }

    //Get Languages List
    fun getLanguageList(): Single<List<Language>> {
        // A response without a languages list maps to an empty list instead of null.
        return userRepo.getLanguages().map {
            it.languages ?: listOf()
        }
    }

    fun getFollowSuggestions(): Single<List<User>> {
        return repo.getFollowSuggestions()
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Only the "nodes" array of the response JSON is turned into User objects, and it
                // is deserialized as an array before being converted to a list.
                JsonHelper.gson().fromJson(JSONObject(it).optJSONArray("nodes").toString(), Array<User>::class.java).toList()
            }
    }

    //Get list of people tagged in the post
    fun getTaggedUsers(post: ForYouFeed?): Single<TaggedUsersResponse> {
        return repo.getTaggedUsers(post?.id)
            .observeOn(AndroidSchedulers.mainThread())
            .map { JsonHelper.gson().fromJson(it, TaggedUsersResponse::class.java) }
    }

    //Remove tag from tagged users
    fun removeTag(postId: String): Single<BooleanResponse> {
        return tagRizzlersRepo.removeTag(postId)
    }

    //Get the voting info of a post
    fun getPostVotingInfo(id: String?): Single<JourneyResponse> {
        return repo.getPostVotingInfo(id)
    }

    fun moderatePost(postId: String, action: Queries.MODERATE_POST): Single<BooleanResponse> {
        return repo.moderate(postId, action)
    }

    //Vote for a post
    fun votePost(id: String?, type: Int): Single<VotePostResponse> {
        return repo.votePost(id, type)
    }

    /**
     * A null feed or id fails at once with NullResponse and sends no request. On completion the
     * post is marked watched inside a Realm transaction, and the profile section and the channel
     * are queued for refresh.
     */
    fun removeGuestPost(channelId: String?, feed: ForYouFeed?): Completable {
        return feed?.id?.let { id ->
            repo.removeGuestPost(id, channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    realm.executeTransaction { feed.setWatched() }
                    UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
                    UserManager.channelIdsToUpdate.add(channelId)
                }
        } ?: Completable.error(NullResponse())
    }

    //Report video to the server
    fun reportPost(postId: String, type: String) {
        // Fire-and-forget. Adding the subscription to disposables ties it to this view model's
        // lifetime, and both outcomes are only logged.
        disposables.addSafely(
            repo.reportPost(postId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.d("Report successfully $it") }, { Timber.d("Report failed $postId $it") })
        )
    }

    /**
     * Subscribed on the io scheduler with no observeOn, so the log callbacks run off the main
     * thread.
     */
    fun viewOverlay(id: String) {
        disposables.addSafely(
            repo.viewOverLay(id)
                .subscribeOn(Schedulers.io())
                .subscribe({ Timber.d("View overlay successfully $it") }, { Timber.d("View overlay failed $it") })
        )
    }

    //Unlike a post by post id
    fun unlikePost(id: String?) {
        disposables.addSafely(
            repo.unlikePost(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.d("Unlike successfully $it") }, { Timber.d("Unlike failed $id $it") })
        )
    }

    //Like a post by post id
    fun likePost(s: String?) {
        // The like carries the player's current position. The post's heatmap is then fetched and
        // its posts are saved locally before the liked section is queued for refresh. No request
        // is built when getPlayer returns null.
        disposables.addSafely(
            getPlayer()?.let { currentPlayer ->
                repo.likePost(s, currentPlayer.currentPosition)
                    .flatMap {
                        repo.heatmapByPostId(s)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        savePostsFromResponse(it)
                        UserManager.addSectionToUpdate(CommonSectionId.USER_LIKED)
                        Timber.d("Like successfully")
                    }, { Timber.d("Like failed $s $it") })
            }
        )
    }

    //Like a particular promo by its promo id
    fun likePromo(s: String?) {
        // Promo likes go to their own endpoint, with no player position and no heatmap refresh.
        disposables.addSafely(
            repo.likePromo(s)
                .subscribe({ Timber.d("Like successful") }, { Timber.d("Like failed $s $it") })
        )
    }

    //Unlike a particular promo by its promo id
    fun unlikePromo(s: String?) {
        disposables.addSafely(
            repo.unlikePromo(s)
                .subscribe({ Timber.d("Unlike successful") }, { Timber.d("Unlike failed $s $it") })
        )
    }

    //Report promo views
    fun viewPromo(map: Map<String, Map<String, Any>>?) {
        // The error callback is empty, so a failed promo view report is dropped without logging.
        disposables.addSafely(
            repo.viewPromo(map)
                .subscribe({ Timber.d("View Promo play callback") }, { })
        )
    }

    //Sends a heatmap action for the post at the current playback position
    fun heatmapAction(actionEnum: Queries.HEATMAP_ACTION?, s: String?) {
        // The position is read before the request is built. If the action, position or id is
        // missing, nothing is sent; a non-fatal error carrying all three values is logged instead.
        val currentSec = getPlayer()?.currentPosition
        if (actionEnum != null && currentSec != null && s != null) {
            disposables.addSafely(
                repo.heatmapAction(s, currentSec, actionEnum)
                    .flatMap {
                        repo.heatmapByPostId(s)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        savePostsFromResponse(it)
                        a.v("HeatmapAction").a("Heatmap action success $actionEnum")
                    }, { error ->
                        a.v("HeatmapAction").a("Heatmap action error ${error.message} ${error.stackTraceToString()}")
                    })
            )
        } else {
            ThirdPartyAnalytics.logNonFatalError(IllegalStateException("$actionEnum $currentSec $s"))
        }
    }

    //Share a particular video by its id for a particular platform
    fun sharePost(feed: ForYouFeed?, platform: SharePlatform, provenance: Queries.PROVENANCE_TYPE, source: String?) {
        // The share request, which also needs a player, and the local count bump run
        // independently. The count rises even if the request fails or is never sent: a stored
        // shareCount of 4 becomes 5 at once.
        val id = feed?.id
        disposables.addSafely(
            getPlayer()?.let { currentPlayer ->
                repo.sharePost(id, platform, provenance, source, currentPlayer.currentPosition)
                    .flatMap {
                        repo.heatmapByPostId(id)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        savePostsFromResponse(it)
                        UserManager.addSectionToUpdate(CommonSectionId.USER_SHARES)
                        Timber.d("Share successfully")
                    }, { a.v("SharePost").a("Share failed $feed $it") })
            }
        )

        // A missing count counts as 0. If meta itself is null, the write in updateShareCount
        // changes nothing.
        val currentValue = feed?.meta?.shareCount ?: 0L
        updateShareCount(feed, currentValue + 1L)
    }

    /**
     * The feed is a Realm model, so its fields must be written inside a transaction.
     */
    fun updateShareCount(feed: ForYouFeed?, l: Long) {
        realm.executeTransaction {
            feed?.meta?.shareCount = l
        }
    }

    /**
     * For ordinary posts, the count and liked flag are written in a Realm transaction and then the
     * post like or unlike request is sent. For promo cards, the promoCard fields are set directly
     * and the promo endpoint is called instead.
     */
    fun updateLike(feed: ForYouFeed?, likeCount: Long, liked: Boolean) {
        if (!isPromoCard(feed)) {
            realm.executeTransaction {
                feed?.meta?.likeCount = likeCount
                feed?.context?.liked = liked
            }
            feed?.id?.let {
                if (liked) {
                    likePost(it)
                } else {
                    unlikePost(it)
                }
            }
        } else {
            feed?.promoCard?.likeCount = likeCount
            feed?.promoCard?.context?.liked = liked
            feed?.promoCard?.id?.let {
                if (liked) {
                    likePromo(it)
                } else {
                    unlikePromo(it)
                }
            }
        }
    }

    /**
     * Handles the view by card type. PROMO logs the promo id and reports promoViewMap. PROMO_PACK
     * also logs the first template id and the pack position. Every other type marks the post
     * watched and reports a view built from the stats.
     */
    fun viewPost(stats: ViewPostStats?) {
        // Stats without content end here, which is what lets the later stats!! hold.
        if (!stats.hasStats()) {
            Timber.d("viewPost null stats came")
            return
        }
        when (stats?.feed?.cardType) {
            "PROMO" -> {
                val bundle = Bundle()
                bundle.putString("promo_id", stats?.feed?.promoCard?.id)
                log(RizzleEvent.inline_promo_viewed, bundle)
                viewPromo(stats?.promoViewMap)
            }
            "PROMO_PACK" -> {
                val promoCard = stats?.feed?.promoCard
                if (promoCard != null) {
                    val bundle = Bundle()
                    bundle.putString("promo_id", promoCard.id)
                    // Only the first template id found in the promo data is logged. For a pack
                    // with none, null is put.
                    bundle.putString("template_id", templateIds(promoCard.data?.toJsonObject()).firstOrNull())
                    stats?.position?.let { bundle.putInt("promo_pack_position", it.toInt()) }
                    log(RizzleEvent.inline_promo_viewed, bundle)
                }
                viewPromo(stats?.promoViewMap)
            }
            else -> {
                if (stats != null && stats.feed != null) {
                    realm.executeTransaction { stats.feed?.setWatched() }
                }
                disposables.addSafely(
                    repo.viewPost(stats!!.toViewInput())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ Timber.d("View post successfully $it") }, { Timber.d("View post failed $stats $it") })
                )
            }
        }
    }

    //Delete Post by its id
    fun deleteUserPost(post: ForYouFeed?): Single<BooleanResponse> {
        // A null post sends an empty id. On success the post is marked watched, and the profile
        // section and its channel are queued for refresh.
        val id = post?.id ?: ""
        return repo.deleteUserPost(id)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                realm.executeTransaction {
                    post?.setWatched()
                }
                UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
                UserManager.channelIdsToUpdate.add(post?.channel?.id)
            }
    }

    fun deleteVideoSegment(videoId: String) {
        // The true argument is passed through to deleteSegmentWrapper.
        deleteSegmentWrapper(videoId, true)
    }

    fun videoInMiddleOfCreation(): String? {
        // Opens its own Realm instance; use closes it after the id is read.
        return com.mivolix.mitania.models.realm.realm().use {
            videoInMiddleOfCreation(it)?.id
        }
    }

    // Downloads the start of an overlay video into the player cache
    fun cacheOverlay(url: String): Completable {
        // Cancels any running overlay download before replacing the writer. The writer is built
        // when this method is called, but cache() runs only when the returned Completable is
        // subscribed on io.
        overlayCache?.cancel()
        overlayCache = CacheWriter(
            PlayerProvider.cacheDataSourceFactory().createDataSource(),
            PlayerProvider.dataSpecForUrl(url, 314572L),
            null,
            null
        )
        return Completable.fromCallable { overlayCache?.cache() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Returns null when no overlay writer exists.
     */
    fun cancelOverlayCache(): Unit? {
        return overlayCache?.cancel()
    }

    /**
     * Cancels every writer from the last addPreFetch. Returns null when none were started.
     */
    fun cancelPreFetch(): Unit? {
        return preFetchedPairs?.let { pairs ->
            pairs.forEach { it.second.cancel() }
        }
    }

    /**
     * Each call replaces the previous batch. Earlier writers are cancelled, null or invalid posts
     * are dropped, and one CacheWriter with progress logging is built per remaining post.
     */
    fun addPreFetch(posts: List<ForYouFeed?>, feedType: FeedTab) {
        a.v("PRE_FETCH").a("Prefetch enqueued for type --> $feedType")
        posts.forEachIndexed { index, feed ->
            a.v("PRE_FETCH").a("$index--> $feed")
        }
        cancelPreFetch()
        preFetchedPairs = posts
            .filterNotNull()
            .filter { it.isValid }
            .map {
                val dataSpec = PlayerProvider.dataSpecForUri(it.uri, 314572L)
                val cacheWriter = CacheWriter(
                    PlayerProvider.cacheDataSourceFactory().createDataSource(),
                    dataSpec,
                    null
                ) { requestLength, bytesCached, _ ->
                    a.v("PRE_FETCH").a("Pre-fetch progress -> $bytesCached/$requestLength")
                }
                Pair(it, cacheWriter)
            }

        // The writers run concurrently on io. Each completion marks its post cached on the main
        // thread. An error from any writer ends the whole merge, which onErrorResumeNext then
        // turns into a quiet completion, so writers still running at that point do not finish.
        disposables.addSafely(
            Observable.fromIterable(preFetchedPairs!!)
                .flatMapCompletable { pair ->
                    Completable.fromCallable { pair.second.cache() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete {
                            realm.executeTransaction { pair.first.setCached() }
                            a.v("PRE_FETCH").a("Prefetch finished ${pair.first}")
                        }
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { Completable.complete() }
                .subscribe({ }, { a.v("PRE_FETCH").a("Prefetch failed $it") })
        )
    }

    /**
     * The scroll direction only matters for TOP and NEXUS; the following feed always pages
     * forward.
     */
    fun fetchFeed(scrollDirection: BaseAdapter.ScrollDirection = BaseAdapter.ScrollDirection.DOWN): Single<List<ForYouFeed>> {
        return when (feedTab) {
            FeedTab.FOLLOWING -> fetchFollowingFeed()
            FeedTab.TOP -> fetchTopFeed(scrollDirection)
            FeedTab.NEXUS -> fetchNexusFeed(scrollDirection)
        }
    }

    /**
     * Ids handed over by the opening screen take priority. After that, the primary screen uses the
     * main feed, and every other screen uses its own section query.
     */
    fun fetchTopFeed(direction: BaseAdapter.ScrollDirection): Single<List<ForYouFeed>> {
        return if (postPager.hasPosts()) {
            fetchPagedPosts(direction)
        } else if (screenName == "PRIMARY_FEED_SCREEN") {
            fetchMainFeed()
        } else {
            fetchFeedForScreen(direction)
        }
    }

    /**
     * Moves PostPager one chunk in the given direction. The cursor for that direction becomes the
     * chunk's end or start index, or null when no chunk is left. Example with 45 ids (chunks 0–19,
     * 20–39, 40–44): DOWN from the first chunk loads ids 20–39 and sets afterCursor to 39. DOWN
     * from the last chunk sets afterCursor to null and falls through to fetchFeedForScreen.
     */
    fun fetchPagedPosts(direction: BaseAdapter.ScrollDirection): Single<List<ForYouFeed>> {
        if (feedQueryPreCheck.isInProgress) {
            return Single.error(QueryAlreadyInProgress())
        }
        val postIds = ArrayList<String>()
        val nextChunk = postPager.chunkFor(direction)
        if (nextChunk != null) {
            postPager.currentChunk = nextChunk
            postIds.addAll(nextChunk)
            if (direction == BaseAdapter.ScrollDirection.DOWN) {
                afterCursor = postPager.currentChunkEndIndex()
            } else {
                beforeCursor = postPager.currentChunkStartIndex()
            }
        } else if (direction == BaseAdapter.ScrollDirection.DOWN) {
            afterCursor = null
        } else {
            beforeCursor = null
        }
        // With ids, they are loaded in one request under feedQueryPreCheck. UP past the first
        // chunk clears beforeCursor, so that case ends in an empty list when afterCursor is still
        // set.
        return if (feedQueryPreCheck.isInProgress) {
            Single.error(QueryAlreadyInProgress())
        } else if (postIds.isNotEmpty()) {
            feedQueryPreCheck.isInProgress = true
            repo.getPosts(JSONArray(postIds))
                .observeOn(AndroidSchedulers.mainThread())
                .map { savePostsToDb(JSONObject(it).optJSONArray("posts")) }
                .doFinally { feedQueryPreCheck.isInProgress = false }
        } else if (postIds.isEmpty() && afterCursor == null) {
            fetchFeedForScreen(direction)
        } else {
            Single.just(mutableListOf())
        }
    }

    fun getCachedFeed(): Single<List<ForYouFeed>> {
        // Only the TOP tab can start from locally cached videos. The following and nexus tabs
        // always start empty.
        return if (!isFollowingTab() && !isNexusTab()) {
            Single.just(fetchAllUnWatchedCachedVideo())
        } else {
            Single.just(listOf())
        }
    }

    /**
     * Returns at most 3 main-feed posts that finished pre-fetching and are not marked watched.
     * These are the posts addPreFetch marked cached.
     */
    fun fetchAllUnWatchedCachedVideo(): RealmResults<ForYouFeed> {
        return realm.where(ForYouFeed::class.java)
            .equalTo("feedType", "postsMainFeed")
            .equalTo("isCached", true)
            .notEqualTo("isWatched", true)
            .limit(3)
            .findAll()
    }

    /**
     * Parses the navigation args and then requests posts on both sides of the episode. The earlier
     * side is reversed and placed first. The returned index points at the first later post: 3
     * earlier and 5 later posts give index 3 in a list of 8.
     */
    fun loadContinueWatching(bundle: Bundle): Single<Pair<Int, List<ForYouFeed>>> {
        parseNavigationArgs(bundle)
        val beforeInput = PostsByEpisodeInput(PagingInputRecursive(after = beforeCursor), contentId)
        val afterInput = PostsByEpisodeInput(PagingInputRecursive(before = afterCursor), contentId)
        return channelRepo.getInitialPostsAroundContinueWatching(beforeInput, afterInput)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val json = JSONObject(it)
                val beforePosts = json.optJSONObject("before")?.optJSONObject("posts")
                val afterPosts = json.optJSONObject("after")?.optJSONObject("posts")
                val previous = savePostsToDb(beforePosts?.optJSONArray("nodes")).reversed()
                val next = savePostsToDb(afterPosts?.optJSONArray("nodes"))
                val results = ArrayList<ForYouFeed>()
                results.addAll(previous)
                val startIndex = results.size
                results.addAll(next)
                // optInt returns -1 when endCursor is missing or not numeric, and -1 is turned
                // into null below to mean no more data on that side.
                beforeCursor = beforePosts?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
                afterCursor = afterPosts?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
                if (beforeCursor == -1) {
                    beforeCursor = null
                }
                if (afterCursor == -1) {
                    afterCursor = null
                }
                Pair<Int, List<ForYouFeed>>(startIndex, results)
            }
    }

    /**
     * Routes by the screen the feed was opened from. A screen with no branch here fails with
     * NotImplementedError.
     */
    fun fetchFeedForScreen(direction: BaseAdapter.ScrollDirection): Single<List<ForYouFeed>> {
        return when (screenName) {
            "USER_POST_CONTEST_SCREEN" -> getPostsByUser()
            "PROMPTS_TITLE", "TRACK_SCREEN", "USER_PROFILE", "RESPONSE_SCREEN", "CONTEST_SCREEN", "HASHTAG_SCREEN" ->
                fetchSectionPosts(contentId, sectionId)
            "CHANNEL_SCREEN" -> if (sectionId == "GUEST_POST") guestPostByChannel() else getChannelPosts()
            "CONTINUE_WATCHING" -> getChannelEpisodes(direction)
            else -> Single.error(NotImplementedError())
        }
    }

    /**
     * Fails with ErrorNoMoreData when the cursor for the requested direction is null or a feed
     * query is already running. The flag is cleared in doFinally on either outcome.
     */
    fun getChannelEpisodes(direction: BaseAdapter.ScrollDirection): Single<List<ForYouFeed>> {
        if (direction == BaseAdapter.ScrollDirection.DOWN && afterCursor == null ||
            direction == BaseAdapter.ScrollDirection.UP && beforeCursor == null ||
            feedQueryPreCheck.isInProgress
        ) {
            Timber.d("getChannelEpisodes nothing to do")
            return Single.error(ErrorNoMoreData())
        }
        feedQueryPreCheck.isInProgress = true
        return when (direction) {
            BaseAdapter.ScrollDirection.DOWN -> {
                val input = PostsByEpisodeInput(PagingInputRecursive(after = afterCursor), contentId)
                channelRepo.getPostsByEpisode(input)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        val posts = JSONObject(it).optJSONObject("posts")
                        afterCursor = posts?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
                        if (afterCursor == -1) {
                            afterCursor = null
                        }
                        savePostsToDb(posts?.optJSONArray("nodes"))
                    }
                    .doFinally { feedQueryPreCheck.isInProgress = false }
            }
            BaseAdapter.ScrollDirection.UP -> {
                // Without a name, the cursor is passed as PagingInputRecursive's first constructor
                // argument.
                val input = PostsByEpisodeInput(PagingInputRecursive(beforeCursor), contentId)
                channelRepo.getPostsByEpisode(input)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        val posts = JSONObject(it).optJSONObject("posts")
                        beforeCursor = posts?.optJSONObject("pageInfo")?.optInt("endCursor", -1)
                        if (beforeCursor == -1) {
                            beforeCursor = null
                        }
                        val list = savePostsToDb(posts?.optJSONArray("nodes"))
                        // Reversed so earlier episodes come out in the same order
                        // loadContinueWatching gives its earlier side.
                        list.reverse()
                        list
                    }
                    .doFinally { feedQueryPreCheck.isInProgress = false }
            }
        }
    }

    fun getChannelPosts(): Single<List<ForYouFeed>> {
        // Runs the request through feedQueryPreCheck.execute. The mapped response stores its
        // endCursor as the next cursor, so each call continues from where the last one stopped, in
        // pages of 20.
        return feedQueryPreCheck.execute {
            sectionRepo.getChannelPosts(contentId, feedQueryPreCheck.cursor, channelSortType, true, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val posts = JSONObject(it).optJSONObject("posts")
                    feedQueryPreCheck.cursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
        }
    }

    fun getPostsByUser(): Single<List<ForYouFeed>> {
        // Same paging as getChannelPosts, filtered by the competition in contentId and by userId.
        return feedQueryPreCheck.execute {
            sectionRepo.getUserContestPosts(contentId, feedQueryPreCheck.cursor, userId, true, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val posts = JSONObject(it).optJSONObject("posts")
                    feedQueryPreCheck.cursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
        }
    }

    fun guestPostByChannel(): Single<List<ForYouFeed>> {
        // Same paging as getChannelPosts, but reads the channel's guest posts with no sort type.
        return feedQueryPreCheck.execute {
            sectionRepo.getGuestPosts(contentId, feedQueryPreCheck.cursor, true, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val posts = JSONObject(it).optJSONObject("posts")
                    feedQueryPreCheck.cursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
        }
    }

    fun fetchSectionPosts(id: String, section: String): Single<List<ForYouFeed>> {
        // The request is picked by screenName and reads the current cursor when it is built,
        // before execute runs. Any screen not listed here yields an error Single.
        val request: Single<String> = when (screenName) {
            "PROMPTS_TITLE" -> sectionRepo.getPromptPosts(id, feedQueryPreCheck.cursor, section, true, 20)
            "TRACK_SCREEN" -> sectionRepo.getTrackPosts(id, feedQueryPreCheck.cursor, section, true, 20)
            "USER_PROFILE" -> sectionRepo.getUserPosts(id, feedQueryPreCheck.cursor, section, true, 20)
            "RESPONSE_SCREEN" -> sectionRepo.getResponsePosts(id, feedQueryPreCheck.cursor, section, true, 20)
            "CONTEST_SCREEN" -> sectionRepo.getContestPosts(id, feedQueryPreCheck.cursor, section, true, 20)
            "HASHTAG_SCREEN" -> sectionRepo.getHashtagPosts(id, feedQueryPreCheck.cursor, section, true, 20)
            else -> Single.error(NotImplementedError())
        }
        return feedQueryPreCheck.execute {
            request
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val posts = JSONObject(it).optJSONObject("posts")
                    feedQueryPreCheck.cursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
        }
    }

    /**
     * The following tab's own guard and cursor mean the TOP and NEXUS state is never touched. The
     * flag is cleared whether the request succeeds or fails.
     */
    fun fetchFollowingFeed(): Single<List<ForYouFeed>> {
        return if (followingPreCheck.isInProgress) {
            Single.error(QueryAlreadyInProgress())
        } else {
            followingPreCheck.isInProgress = true
            repo.getFollowingFeed(20, followingPreCheck.cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // The body is parsed twice: through Gson only for the next cursor, and as
                    // JSONObject for the nodes that get saved.
                    val response = JsonHelper.gson().fromJson(it, FeedResponse::class.java)
                    followingPreCheck.cursor = response.posts?.pageInfo?.endCursor
                    val posts = JSONObject(it).optJSONObject("posts")
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
                .doFinally { followingPreCheck.isInProgress = false }
        }
    }

    /**
     * prerequisites() must complete before the feed request starts. The busy flag is set when the
     * chain is subscribed, not when this method is called, and doFinally clears it on success,
     * error or disposal.
     */
    fun fetchMainFeed(): Single<List<ForYouFeed>> {
        return if (feedQueryPreCheck.isInProgress) {
            Single.error(QueryAlreadyInProgress())
        } else {
            prerequisites()
                .andThen(
                    repo.getFeed(20, feedQueryPreCheck.cursor, pagingAllowed)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { (posts, cursor) ->
                            feedQueryPreCheck.cursor = cursor
                            posts
                        }
                )
                .doOnSubscribe { feedQueryPreCheck.isInProgress = true }
                .doFinally { feedQueryPreCheck.isInProgress = false }
        }
    }

    fun fetchNexusFeed(direction: BaseAdapter.ScrollDirection): Single<List<ForYouFeed>> {
        // Only the primary screen reads the server's nexus feed. Any other screen uses the
        // handed-over ids or its own section query, exactly as TOP does.
        return if (screenName == "PRIMARY_FEED_SCREEN") {
            nexusPreCheck.execute {
                repo.getNexusFeed(20, nexusPreCheck.cursor)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        val posts = JSONObject(it).optJSONObject("posts")
                        nexusPreCheck.cursor = posts?.optJSONObject("pageInfo")?.optString("endCursor")
                        savePostsToDb(posts?.optJSONArray("nodes"))
                    }
                    .doFinally { nexusPreCheck.isInProgress = false }
            }
        } else if (postPager.hasPosts()) {
            fetchPagedPosts(direction)
        } else {
            fetchFeedForScreen(direction)
        }
    }

    /**
     * Loads the given ids in one request, saves them, and returns them in the order of the
     * response's "posts" array. It sets no guard flag.
     */
    fun fetchPosts(postIds: ArrayList<String>): Single<List<ForYouFeed>> {
        return repo.getPosts(JSONArray(postIds))
            .observeOn(AndroidSchedulers.mainThread())
            .map { savePostsToDb(JSONObject(it).optJSONArray("posts")) }
    }

    /**
     * If more than 20 ids arrive, the pager is set up around the tapped position and only the
     * current chunk is loaded. For example, 50 ids at position 27 load ids 20–39 and afterCursor
     * becomes 39. Local copies are used only when every requested id is found in Realm; otherwise
     * all ids are fetched again.
     */
    fun fetchInitialPosts(bundle: Bundle): Single<List<ForYouFeed>> {
        parseNavigationArgs(bundle)
        val skipDbData = bundle.getBoolean("SKIP_DB_DATA", false)
        // The cast throws if the bundle has no "data" list.
        var postIds = bundle.getStringArrayList("data") as ArrayList<String>
        val position = bundle.getInt("feed_item_position", 0)
        if (postIds.size > 20) {
            postPager.setup(postIds, position)
            afterCursor = postPager.currentChunkEndIndex()
            beforeCursor = postPager.currentChunkEndIndex()
            postIds = ArrayList(postPager.currentChunk)
        }
        // SKIP_DB_DATA forces the network copy even when every post is stored locally.
        if (skipDbData) {
            return fetchPosts(postIds)
        }
        val results = ArrayList<ForYouFeed>()
        for (id in postIds) {
            val feed = getPost(realm, id)
            if (feed != null) {
                results.add(feed)
            }
        }
        return if (results.size == postIds.size) {
            Single.just(results)
        } else {
            fetchPosts(postIds)
        }
    }

    /**
     * Pages the responses to a post, 15 at a time and downward only. A null or empty post id fails
     * at once. initialFetch resets the shared state, and after that an empty endCursor means the
     * end has been reached.
     */
    fun fetchResponseFeed(
        postId: String?,
        direction: BaseAdapter.ScrollDirection,
        initialFetch: Boolean,
        responseFeedQueryState: ResponseFeedQueryState
    ): Single<List<ForYouFeed>> {
        if (postId.isNullOrEmpty()) {
            val exception = RuntimeException("direction=$direction, initialFetch=$initialFetch")
            return Single.error(exception)
        }
        if (responseFeedQueryState.isInProgress) {
            return Single.error(QueryAlreadyInProgress())
        }
        if (initialFetch) {
            responseFeedQueryState.reset()
        } else if (direction == BaseAdapter.ScrollDirection.DOWN && responseFeedQueryState.endCursor.isEmptyValue()) {
            return Single.error(ErrorNoMoreData())
        }
        responseFeedQueryState.isInProgress = true
        return repo.getResponseFeed(postId, responseFeedQueryState.endCursor, 15)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val posts = JSONObject(it).optJSONObject("posts")
                // A missing endCursor is stored as "", which the next non-initial DOWN call treats
                // as no more data.
                responseFeedQueryState.endCursor = posts?.optJSONObject("pageInfo")?.optString("endCursor") ?: ""
                savePostsToDb(posts?.optJSONArray("nodes"))
            }
            .doFinally { responseFeedQueryState.isInProgress = false }
    }

    /**
     * Pages in both directions around a post, 15 at a time. Only the cursor for the requested
     * direction is sent; the other is "". An initial fetch resets the state and then stores both
     * cursors from the first page.
     */
    fun fetchSecondaryFeed(
        postId: String?,
        direction: BaseAdapter.ScrollDirection,
        initialFetch: Boolean,
        secondaryFeedQueryState: SecondaryFeedQueryState
    ): Single<List<ForYouFeed>> {
        if (secondaryEnabled) {
            if (postId.isNullOrEmpty()) {
                val exception = RuntimeException("direction=$direction, initialFetch=$initialFetch")
                return Single.error(exception)
            }
            if (secondaryFeedQueryState.isInProgress) {
                return Single.error(QueryAlreadyInProgress())
            }
            if (initialFetch) {
                secondaryFeedQueryState.reset()
            } else {
                if (direction == BaseAdapter.ScrollDirection.UP && secondaryFeedQueryState.startCursor.isEmptyValue()) {
                    return Single.error(ErrorNoMoreData())
                }
                if (direction == BaseAdapter.ScrollDirection.DOWN && secondaryFeedQueryState.endCursor.isEmptyValue()) {
                    return Single.error(ErrorNoMoreData())
                }
            }
            secondaryFeedQueryState.isInProgress = true
            return repo.getSecondaryFeed(
                postId,
                if (direction == BaseAdapter.ScrollDirection.UP) secondaryFeedQueryState.startCursor else "",
                if (direction == BaseAdapter.ScrollDirection.DOWN) secondaryFeedQueryState.endCursor else "",
                15
            )
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val posts = JSONObject(it).optJSONObject("posts")
                    val pageInfo = posts?.optJSONObject("pageInfo")
                    // A page loaded upward updates only startCursor and one loaded downward
                    // updates only endCursor, so each end of the loaded range keeps its own
                    // position.
                    if (initialFetch || direction == BaseAdapter.ScrollDirection.UP) {
                        secondaryFeedQueryState.startCursor = pageInfo?.optString("startCursor") ?: ""
                    }
                    if (initialFetch || direction == BaseAdapter.ScrollDirection.DOWN) {
                        secondaryFeedQueryState.endCursor = pageInfo?.optString("endCursor") ?: ""
                    }
                    savePostsToDb(posts?.optJSONArray("nodes"))
                }
                .doFinally { secondaryFeedQueryState.isInProgress = false }
        }
        return Single.just(mutableListOf())
    }

    /**
     * Overwrites the cursor, screen name and section id on every call, using the bundle's defaults
     * when a key is absent. The per-screen branches then set contentId; screens without a branch
     * keep the previous contentId. The as String casts throw when a required key is missing.
     */
    fun parseNavigationArgs(bundle: Bundle) {
        feedQueryPreCheck.cursor = bundle.getString("FEED_VIDEO_CURSOR", "null")
        screenName = bundle.getString("NAVIGATED_FROM", "")
        sectionId = bundle.getString("FEED_PAGINATION_SECTION_ID", "")
        when (screenName) {
            "USER_POST_CONTEST_SCREEN" -> {
                contentId = bundle.getString("JOURNEY_ID") as String
                userId = bundle.getString("user") as String
            }
            "PROMPTS_TITLE" -> contentId = bundle.getString("prompt") as String
            "TRACK_SCREEN" -> contentId = bundle.getString("MUSIC_TRACK_ID") as String
            "USER_PROFILE" -> contentId = bundle.getString("user") as String
            "AWARD_SCREEN", "RESPONSE_SCREEN", "FLAIR_SCREEN" -> contentId = bundle.getString("post") as String
            "CHANNEL_SCREEN" -> {
                contentId = bundle.getString("channel") as String
                channelSortType = bundle.getString("CHANNEL_SORT_TYPE") as String
            }
            "CONTEST_SCREEN" -> contentId = bundle.getString("JOURNEY_ID") as String
            "CONTINUE_WATCHING" -> {
                val episode = bundle.getSerializable("NEXT_EPISODE") as NextEpisode
                contentId = bundle.getString("channel") as String
                // The episode's before value goes into afterCursor and its after value into
                // beforeCursor. loadContinueWatching passes them back in the same crossed way.
                afterCursor = episode.before
                beforeCursor = episode.after
            }
            "HASHTAG_SCREEN" -> contentId = bundle.getString("hashtag") as String
        }
    }

    // Saves the posts contained in a heatmap response
    private fun savePostsFromResponse(response: String) {
        // The response is expected to carry posts.nodes in the same shape as the feed responses.
        val posts = JSONObject(response).optJSONObject("posts")
        savePostsToDb(posts?.optJSONArray("nodes"))
    }

    /**
     * Stops and releases the player and clears the repositories once the owner is gone. The
     * disposables are handled by the superclass call.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared main view model")
        getPlayer()?.stop()
        getPlayer()?.release()
        repo.clear()
        channelRepo.clear()
        promptsRepo.clear()
        userRepo.clear()
        sectionRepo.clear()
    }

    // Splits a long list of post ids into pages of 20 and tracks the page being shown
    inner class PostPager {
        /**
         * The full id list handed over by the opening screen. Positions in this list are the
         * values used as afterCursor and beforeCursor.
         */
        private val postIds: MutableList<String> = ArrayList()
        /**
         * The ids split into consecutive runs of 20. The last run holds the remainder.
         */
        private var chunks: List<List<String>> = ArrayList()
        /**
         * Compared by content in chunkFor, so it must stay one of the lists in chunks.
         */
        var currentChunk: List<String> = emptyList()

        /**
         * An invalid position falls back to the first id. The chunk holding the focused id becomes
         * current, and lastPosition gets its offset inside that chunk. With 50 ids at position 27,
         * the current chunk holds ids 20–39 and lastPosition is 7. For a repeated id, the first
         * chunk and the first occurrence win.
         */
        fun setup(allPostIds: List<String>, position: Int) {
            postIds.replaceContents(allPostIds)
            chunks = allPostIds.chunked(20).toMutableList()
            val focusedPostId = postIds[if (!postIds.isValidIndex(position)) 0 else position]
            currentChunk = chunks.firstOrNull { it.contains(focusedPostId) }!!
            lastPosition = currentChunk.indexOf(focusedPostId)
        }

        /**
         * True once setup has been given a non-empty list.
         */
        fun hasPosts(): Boolean {
            return postIds.isNotEmpty()
        }

        fun currentChunkStartIndex(): Int? {
            // For a repeated id, indexOf returns its first occurrence in the full list. An empty
            // currentChunk would make first() throw.
            val index = postIds.indexOf(currentChunk.first())
            return if (index == -1) {
                null
            } else {
                index
            }
        }

        fun currentChunkEndIndex(): Int? {
            // The index of the chunk's last id in the full list. For the chunk holding ids 20–39,
            // this gives 39.
            val index = postIds.indexOf(currentChunk.last())
            return if (index == -1) {
                null
            } else {
                index
            }
        }

        /**
         * Finds the current chunk by equality and steps one chunk up or down. Stepping outside the
         * chunk list returns null. For example, from the third of three chunks, DOWN gives index
         * 3, which is invalid, so the result is null.
         */
        fun chunkFor(direction: BaseAdapter.ScrollDirection): List<String>? {
            return if (direction == BaseAdapter.ScrollDirection.DOWN) {
                val nextIndex = chunks.indexOf(currentChunk) + 1
                if (chunks.isValidIndex(nextIndex)) {
                    chunks[nextIndex]
                } else {
                    null
                }
            } else {
                val prevIndex = chunks.indexOf(currentChunk) - 1
                if (chunks.isValidIndex(prevIndex)) {
                    chunks[prevIndex]
                } else {
                    null
                }
            }
        }
    }
}
