package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.logFeedEvent
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.FireBaseUtils
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.getReportUrl
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.isPromoCard
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.draftVideos.getDefaultChannelId
import com.mivolix.mitania.views.mainFeed.FeedFragment
import com.mivolix.mitania.views.mainFeed.MainFragment
import com.mivolix.mitania.views.remix.RemixActivity
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.prepareInitialAnimationSequence
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import com.share.ShareOption
import com.fenrato.selection.PostAwardSheet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * The posts of a FeedFragment, one per screen. The post that settles on screen gets the feed's one
 * player (FeedViewModel.createPlayer), its side icons animate in, and the main screen's respond
 * bar follows it.
 */
class FeedAdapter(val fragment: FeedFragment, var recyclerView: RecyclerView?) :
    RecyclerView.Adapter<FeedAdapter.ViewHolder>() {

    companion object {
        /** Where the post's side icons are tapped, for the tap events. */
        const val EVENT_SOURCE = "feed_side_icon"

        /** The feeds (FeedViewModel.sourceScreen) whose posts are a contest's entries. */
        private val CONTEST_FEEDS = setOf("CONTEST_SCREEN", "USER_POST_CONTEST_SCREEN")
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A post: its video, user, caption, counts and the like / share / respond / collab buttons.
     */
    class FeedViewHolder(view: View) : ViewHolder(view) {
        val playerView: PlayerView = view.findViewById(R.id.player_view)
        val thumbnail: ImageView = view.findViewById(R.id.post_thumbnail)
        val profilePic: ImageView = view.findViewById(R.id.profile_pic)
        val userName: TextView = view.findViewById(R.id.user_name)
        val caption: TextView = view.findViewById(R.id.post_caption)
        val likeIcon: ImageView = view.findViewById(R.id.ivLike)
        val likeCount: TextView = view.findViewById(R.id.like_count)
        val shareCount: TextView = view.findViewById(R.id.post_share_text)
        val viewCount: TextView = view.findViewById(R.id.no_of_views)
    }

    private val feedList = mutableListOf<ForYouFeed>()

    private var currentIndex = RecyclerView.NO_POSITION

    private var player: SimpleExoPlayer? = null

    private var playingHolder: FeedViewHolder? = null

    /**
     * The post on screen.
     */
    val feed: ForYouFeed?
        get() = getCurrentVisiblePost()

    override fun getItemCount() = feedList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        FeedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_post, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = feedList[position]
        (holder as? FeedViewHolder)?.apply {
            userName.text = post.user?.username ?: post.user?.name ?: ""
            caption.text = listOfNotNull(post.prompt?.text?.takeIf { it.isNotBlank() }, post.getHashTags().takeIf { it.isNotBlank() })
                .joinToString("\n")
            bindCounts(this, post)
            Glide.with(fragment).load(post.video?.thumbnailUrl ?: post.video?.coverImageUrl).into(thumbnail)
            Glide.with(fragment).load(post.user?.profileImage?.originalUrl).circleCrop().into(profilePic)
            // The follow badge offers a follow: not on one's own post, nor on a user already followed (kept
            // in the layout, invisible: the post's entrance animation scales it by its height).
            itemView.findViewById<View>(R.id.follow).apply { if (post.user?.isMySelf == true || post.user?.context?.isFollowed == true) hide() else show() }
            thumbnail.show()
            likeIcon.click { updateLikeState(isLiked = !post.isLiked(), likeTarget = itemView) }
            itemView.findViewById<View>(R.id.ll_share).click { sharePost(post) }
            itemView.findViewById<View>(R.id.more_options).click { openPostOptions(post, itemView) }
            itemView.findViewById<View>(R.id.respond_image_container).click(action = reactionTap(post))
            itemView.findViewById<View>(R.id.collab_image_container).apply {
                if (post.respondAbility == ForYouFeed.RESPONDABILITY.RESPOND_ONLY) gone() else show()
                click(action = CollabTapClick(null, this@FeedAdapter, EVENT_SOURCE))
            }
            // A contest's posts, opened from the contest or a participant's contest posts, take votes.
            itemView.findViewById<View>(R.id.vote_layout).apply {
                if (fragment.model.sourceScreen in CONTEST_FEEDS) show() else gone()
                click { fragment.requireLogin { votePost(post) } }
            }
            itemView.findViewById<View>(R.id.award_layout).click { showAwardPrompt(0, itemView, post) }
            profilePic.click { fragment.baseActivity?.launchUserScreen(post.user?.id, Queries.PROVENANCE_TYPE.FEED_SCREEN) }
            userName.click { fragment.baseActivity?.launchUserScreen(post.user?.id, Queries.PROVENANCE_TYPE.FEED_SCREEN) }
        }
    }

    /**
     * The respond icon's handler, by the post's reaction type (a collab post also has the collab
     * icon); a post made for reactions is reacted to, as on the main screen's respond bar.
     */
    private fun reactionTap(post: ForYouFeed): (View) -> Unit = when (post.reactionType) {
        ForYouFeed.ReactionType.REACT -> ReactTapClick(null, this, EVENT_SOURCE)
        ForYouFeed.ReactionType.REMIX -> RemixTapListener(null, this, EVENT_SOURCE)
        ForYouFeed.ReactionType.LOOP -> LoopTapListener(null, this, EVENT_SOURCE)
        ForYouFeed.ReactionType.TEMPLATE -> TemplateTapListener(null, this, EVENT_SOURCE)
        ForYouFeed.ReactionType.GARVIVIK -> GarvivikTapListener(null, this, EVENT_SOURCE)
        ForYouFeed.ReactionType.TRANSITION -> TransitionsClickListener(null, this, EVENT_SOURCE)
        ForYouFeed.ReactionType.MOTION_TRACKING -> MotionTrackingClick(null, this, EVENT_SOURCE)
        ForYouFeed.ReactionType.GARVIVIK_PLUS -> GarvivikPlusClickListener(null, this, EVENT_SOURCE)
        else -> RespondTapClick(null, this, EVENT_SOURCE)
    }

    /**
     * Logs a tap on the post on screen, with where it was tapped.
     */
    fun trackFeedEvent(event: RizzleEvent, source: String) =
        event.logFeedEvent(feed, Bundle().apply { putString("source", source) })

    private fun bindCounts(holder: FeedViewHolder, post: ForYouFeed) {
        holder.likeIcon.isSelected = post.isLiked()
        holder.likeCount.text = formatCool(post.getLikeCount())
        holder.shareCount.text = formatCool(post.meta?.shareCount ?: 0L)
        holder.viewCount.text = formatCool(post.meta?.viewCount ?: 0L)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        if (holder === playingHolder) {
            playingHolder?.playerView?.player = null
            playingHolder = null
        }
        super.onViewRecycled(holder)
    }

    fun appendItems(items: List<ForYouFeed>) {
        val start = feedList.size
        feedList.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun clearItems() {
        feedList.clear()
        currentIndex = RecyclerView.NO_POSITION
        playingHolder?.playerView?.player = null
        playingHolder = null
        notifyDataSetChanged()
    }

    fun getCurrentVisiblePost(): ForYouFeed? = feedList.getOrNull(currentIndex)

    /**
     * The position of the promo card on screen, or NO_POSITION when a post is on screen.
     */
    fun getPromoPosition(): Int =
        if (feedList.getOrNull(currentIndex).isPromoCard()) currentIndex else RecyclerView.NO_POSITION

    /**
     * Called when the list settles: the post now on screen starts playing, its icons animate in
     * and the main screen's respond bar is set for it.
     */
    fun onVisiblePostChanged() {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION || position == currentIndex) return
        currentIndex = position
        val post = feedList[position]
        val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? FeedViewHolder
        play(post, holder)
        holder?.let { prepareInitialAnimationSequence(it, post).start() }
        (fragment.parentFragment?.parentFragment as? MainFragment)?.updateRespondLayout(post)
    }

    private fun play(post: ForYouFeed, holder: FeedViewHolder?) {
        val exoPlayer = player ?: fragment.model.createPlayer()?.also { player = it }
        playingHolder?.playerView?.player = null
        playingHolder = holder
        holder?.playerView?.player = exoPlayer
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
        fragment.model.prepare(ExoHelper.getCacheDataSource(post.uri))
        if (fragment.isResumed) fragment.model.startPlayback()
        // The video covers the thumbnail once it plays.
        holder?.thumbnail?.gone()
    }

    /**
     * Whether the post on screen repeats (kept on while a dialog over it is open).
     */
    fun setLoopPlayback(loop: Boolean) {
        player?.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun releasePlayer() {
        playingHolder?.playerView?.player = null
        playingHolder = null
        fragment.model.releaseExoPlayer(null)
        player = null
        currentIndex = RecyclerView.NO_POSITION
    }

    /**
     * Likes or unlikes the post whose item view is likeTarget (else the post on screen), updating
     * its count at once; likeTarget is the post's item view, whose counts are redrawn.
     */
    fun updateLikeState(isLiked: Boolean, likeTarget: View) {
        val holder = recyclerView?.findContainingViewHolder(likeTarget) as? FeedViewHolder
        val tapped = holder?.adapterPosition?.let { feedList.getOrNull(it) }
        val post = tapped ?: feed ?: return
        fragment.requireLogin {
            val count = post.getLikeCount() + if (isLiked) 1 else -1
            fragment.model.updateLikesCount(post, count.coerceAtLeast(0), isLiked)
            holder?.takeIf { tapped != null }?.let { bindCounts(it, post) }
        }
    }

    /**
     * Shares the post's link from the server (ShareRepo falls back to a locally built link); the
     * chooser also offers "copy link" (BaseActivity.shareText).
     */
    /**
     * The way the last link was shared (ShareOptionHandler sets it); the server is told it.
     */
    var shareOption = ShareOption.UNKNOWN

    /** One vote for [post] in its contest; the server keeps the per-post and per-contest limits. */
    private fun votePost(post: ForYouFeed) {
        fragment.model.votePost(post.id, 1).observeOn(AndroidSchedulers.mainThread())
            .subscribe(VoteSuccessListener, VoteErrorHandler(this))
    }

    /** The award sheet of [feed], opened on its give (0) or received (1) tab. */
    fun showAwardPrompt(tabPosition: Int, postView: View?, feed: ForYouFeed?) {
        fragment.requireLogin { PostAwardSheet.newInstance(feed, tabPosition).show(fragment.childFragmentManager, "PostAwardSheet") }
    }

    private fun sharePost(post: ForYouFeed) {
        fragment.model.getShareLink(post.id, SHARING_OBJECT.POST)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                ShareOptionHandler(ShareOption.SHARE_LINK, this).invoke(response)
                fragment.model.sharePost(post, shareOption, Queries.PROVENANCE_TYPE.FEED_SCREEN)
                (recyclerView?.findViewHolderForAdapterPosition(feedList.indexOf(post)) as? FeedViewHolder)?.let { bindCounts(it, post) }
            }, { Timber.e(it) })
    }

    /**
     * The post's menu: one's own post can be deleted, another's reported; a moderator also
     * moderates it.
     */
    private fun openPostOptions(post: ForYouFeed, view: View) {
        val sheet = RizzleBottomSheet(fragment.requireContext())
        sheet.addRows(listOfNotNull(
            if (post.user?.isMySelf == true)
                RizzleBottomSheetItem(R.drawable.ic_delete_draft, fragment.getString(R.string.delete_post), { deletePost(post) })
            else
                RizzleBottomSheetItem(R.drawable.ic_report, fragment.getString(R.string.title_report), { fragment.requireLogin { openReportSheet(view) } }),
            if (UserManager.isModerator()) RizzleBottomSheetItem(R.drawable.ic_moderate, fragment.getString(R.string.text_moderate), ::openModerateSheet) else null
        ))
        sheet.show()
    }

    /**
     * One row per moderation action, labelled with its name (as the channel screen's sheet).
     */
    private fun openModerateSheet() {
        val sheet = RizzleBottomSheet(fragment.requireContext())
        sheet.addRows(Queries.MODERATE_POST.values().map { RizzleBottomSheetItem(null, it.name, ModeratePostAction(it, this)) })
        sheet.show()
    }

    /**
     * Moderates the post on screen; the server's answer is only logged.
     */
    fun moderatePost(action: Queries.MODERATE_POST) {
        val post = feed ?: return
        fragment.model.moderate(post.id, action).subscribeOn(Schedulers.io()).subscribe({ }, { Timber.e(it) })
    }

    /**
     * The reasons to report the post on screen; one with a web link opens it instead.
     */
    private fun openReportSheet(view: View) {
        val sheet = RizzleBottomSheet(fragment.requireContext())
        val reported = Ref.BooleanRef()
        sheet.addRows(FireBaseUtils.reportPostOptions.map {
            RizzleBottomSheetItem(null, it.label, ReportSelectionHandler(it, reported, this, view))
        })
        sheet.show()
    }

    /**
     * Reports the post to the server; the feed drops it.
     */
    fun openReportDialog(feedId: String?, type: String, view: View) {
        feedId?.let { fragment.model.reportPost(it, type) }
        fragment.showSnack(R.string.report_success_snack, BaseActivity.SNACK.SUCCESS)
        removePost(feedId)
    }

    private fun deletePost(post: ForYouFeed) {
        fragment.model.deleteUserPost(post).subscribe(DeleteSuccessHandler(this), DeleteErrorHandler(this))
    }

    /**
     * The post on screen was deleted on the server.
     */
    fun onPostDeleted() = removePost(feed?.id)

    /**
     * Drops a post from the feed (after a report or a delete); the post then on screen plays.
     */
    private fun removePost(id: String?) {
        val index = feedList.indexOfFirst { it.id == id }
        if (index == -1) return
        feedList.removeAt(index)
        notifyItemRemoved(index)
        if (index == currentIndex) currentIndex = RecyclerView.NO_POSITION
        else if (index < currentIndex) currentIndex--
        recyclerView?.post { onVisiblePostChanged() }
    }

    /**
     * Collaborates on the post on screen (the creation flow's collab responder mode).
     */
    fun launchCollabFlow() {
        val post = feed ?: return
        fragment.baseActivity?.launchCollabResponderFlow(post.id, Queries.PROVENANCE_TYPE.COLLAB_FEED)
    }

    /**
     * Records a video response to the post on screen: creation opens with the post as its parent.
     */
    fun launchVideoRespond() {
        val post = feed ?: return
        val activity = fragment.baseActivity ?: return
        val intent = Intent(activity, VideoCreationActivity::class.java)
        intent.putExtra("video_creation_parcel", responseParcel(post))
        intent.putExtra("CREATION_MODE", CREATION_MODE.NORMAL.name)
        activity.launchCreationFlow(intent)
    }

    /**
     * Reacts to the post on screen: its video is downloaded, then creation opens in picture-in-picture
     * react mode over it (VideoCreationActivity reads PIP_REACT_VIDEO_PATH).
     */
    fun tapToReact() {
        val post = feed ?: return
        val url = post.reactUrl() ?: return
        fragment.model.downloadVideo(url, object : DownloadListener {
            override fun updateProgress(progress: Progress) {}

            override fun downloadFailed(error: Exception) {
                Timber.e(error)
                fragment.view?.post { fragment.showSnack(R.string.network_error_text, com.mivolix.mitania.views.baseViews.BaseActivity.SNACK.ERROR) }
            }

            override fun downloadSuccess(path: String, isCached: Boolean) {
                fragment.view?.post {
                    val activity = fragment.baseActivity ?: return@post
                    val intent = Intent(activity, VideoCreationActivity::class.java)
                    intent.putExtra("video_creation_parcel", responseParcel(post))
                    intent.putExtra("CREATION_MODE", CREATION_MODE.PIP_REACT.name)
                    intent.putExtra("PIP_REACT_VIDEO_PATH", path)
                    activity.launchCreationFlow(intent)
                }
            }
        })
    }

    /** The creation data of a response to [post]: the post is its parent (its prompt locked). */
    private fun responseParcel(post: ForYouFeed) = getVideoCreationData(prompt = post.prompt,
        type = Queries.PROVENANCE_TYPE.FEED_RESPONSE, parentFeedId = post.id, channelId = getDefaultChannelId(), feed = post)

    /**
     * Remixes the post on screen: the remix screen opens with it.
     */
    fun launchRemix(provenance: Queries.PROVENANCE_TYPE) {
        val post = feed ?: return
        fragment.baseActivity?.launchIntent(RemixActivity.createIntent(fragment.baseActivity, post.id, provenance))
    }

    /**
     * Records over the loop of the post on screen: the loop is fetched, then creation opens in loops
     * mode with it.
     */
    fun reactToPost() {
        val loopId = feed?.loopId ?: return
        fragment.model.getLoop(loopId).observeOn(AndroidSchedulers.mainThread()).subscribe({ loop ->
            fragment.baseActivity?.let { it.launchCreationFlow(VideoCreationActivity.createLoopIntent(it, loop, Queries.PROVENANCE_TYPE.REACTION)) }
        }, { showFetchError(it) })
    }

    /**
     * Records with the transition of the post on screen: the transition is fetched, then creation
     * opens in transitions mode with it.
     */
    fun openReaction() {
        val transitionId = feed?.transitionId ?: return
        fragment.model.getTransitionPost(transitionId).observeOn(AndroidSchedulers.mainThread()).subscribe({ transition ->
            fragment.baseActivity?.let { it.launchCreationFlow(VideoCreationActivity.createTransitionIntent(it, transition, Queries.PROVENANCE_TYPE.REACTION)) }
        }, { showFetchError(it) })
    }

    private fun showFetchError(error: Throwable) {
        Timber.e(error)
        fragment.showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
    }

    /**
     * Uses the slideshow template of the post on screen: creation opens on it.
     */
    fun showNexusSide(origin: Queries.NEXUS_POST_ORIGIN_TYPE) {
        val templateId = feed?.slideshowTemplateId ?: return
        val activity = fragment.baseActivity ?: return
        activity.launchCreationFlow(VideoCreationActivity.createSingleTemplateIntent(activity, templateId, Queries.PROVENANCE_TYPE.REACTION, origin, null))
    }

    /**
     * Uses the garvivik template of the post on screen: creation opens with it.
     */
    fun showGarvivikSheet() {
        val templateId = feed?.garvivikId ?: return
        val activity = fragment.baseActivity ?: return
        activity.launchCreationFlow(VideoCreationActivity.createGarvivikTemplateIntent(activity, templateId, Queries.PROVENANCE_TYPE.REACTION))
    }

    /**
     * Responds to the motion tracking post on screen: creation opens with motion tracking on.
     */
    fun openReactionCreation() {
        val post = feed ?: return
        val activity = fragment.baseActivity ?: return
        activity.launchCreationFlow(VideoCreationActivity.createMotionTrackingIntent(activity, responseParcel(post)))
    }

    /**
     * Responds to the garvivik plus post on screen: creation opens with garvivik plus applied.
     */
    fun showGarvivikPlusSheet() {
        val post = feed ?: return
        val activity = fragment.baseActivity ?: return
        activity.launchCreationFlow(VideoCreationActivity.createAutoGarvivikPlusIntent(activity, responseParcel(post)))
    }
}
