/*
 * Shows one post's responses page: a muted, looping preview of the post's video over its
 * thumbnail, the post's counts and respond button, and a paged list of sections below.
 * onViewCreated reads the post id and wires the listeners and the list, and onResume fetches the
 * sections until one fetch succeeds. A successful fetch stores the post, and setUpStaticPart turns
 * it into the header and the video source. The player exists only between onResume and onPause: it
 * is built once a source is present and released on pause, while setState switches the progress,
 * error and menu views.
 */
package com.mivolix.mitania.views.responseScreen

import io.reactivex.rxkotlin.plusAssign
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.viewModels.ResponsesViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.prompts.util.getVideoCreationData

import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline


import kotlinx.android.synthetic.main.fragment_responses_layout.*

import timber.log.Timber

class ResponsePageFragment : BaseFragment() {
    companion object {
        /**
         * The id is stored under "post"; a null id is stored as null, and onViewCreated then falls
         * back to an empty string.
         */
        fun newInstance(postId: String?): ResponsePageFragment {
            val instance = ResponsePageFragment()
            val args = Bundle()
            args.putString("post", postId)
            instance.arguments = args
            return instance
        }
    }

    val model: ResponsesViewModel by viewModels()
    /**
     * Stays null until the first successful fetch, which is why every reader goes through safe
     * calls and may pass nulls on.
     */
    internal var post: ForYouFeed? = null
    var isCurrentUser = false
    var postId = ""
    private var adapter =
            CommonSectionAdapter(
                    fragment = this
            )
    /**
     * Cleared only by a successful fetch and set again by a failed one, so onResume fetches again
     * after an error but not after a good load.
     */
    private var shouldFetchResponseInfo = true
    private var exoListener: ExoEventListener? = null
    /**
     * Built in setUpStaticPart; while it is null, createExoInstance builds no player and tapping
     * the player view does nothing.
     */
    private var videoSource: MediaSource? = null
    private var player: SimpleExoPlayer? = null

    enum class UI_STATE {
        LOADING,
        LOADED,
        ERROR
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_responses_layout, container, false)

    override fun onPause() {
        super.onPause()
        // The thumbnail goes back on top because the player is released next; it stays until the
        // new player reaches the ready state and hides it again.
        response_thumbnail_image_view.show()
        releaseExoInstance()
    }

    override fun onResume() {
        super.onResume()
        respond_wrapper.enable()
        response_player_view.enable()
        createExoInstance()
        // On first display onResume runs after onViewCreated, so the first fetch starts here
        // rather than in onViewCreated.
        if (shouldFetchResponseInfo) fetchSections()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        postId = arguments?.getString("post") ?: ""
        setState(UI_STATE.LOADING)
        setUpListeners()
        setupRecyclerView()
    }

    private fun createExoInstance() {
        // Both checks are needed: a player already present is kept, and no player is built before
        // setUpStaticPart has produced a source.
        if (player == null && videoSource != null) {
            player = ExoHelper.getDefaultExoInstance().apply {
                // repeat mode 1: loop the response video
                repeatMode = 1
            }
            exoListener = object : ExoEventListener() {

                override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

                }

                override fun onLoadingChanged(isLoading: Boolean) {
                }

                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    // state 3 (ready): the video replaces the thumbnail
                    if (playbackState == 3) {
                        // The view is looked up through view?, so a state change arriving after
                        // the fragment lost its view does nothing.
                        view?.findViewById<ImageView>(R.id.response_thumbnail_image_view)?.gone()
                    }
                }
            }.also {
                player?.addListener(it)
            }
            videoSource?.let {
                player?.prepareGood(it)
            }
            player?.playWhenReady = true
            // play muted
            player?.volume = 0f
            response_video_view.player = player
            response_video_view.useController = false
            response_video_view.show()
        }
    }

    private fun releaseExoInstance() {
        // The view lets go of the player first, then the listener is removed, so the release below
        // sends no more callbacks into this fragment.
        response_video_view.player = null
        exoListener?.let { player?.removeListener(it) }
        player?.stop(false)
        player?.release()
        player = null
        exoListener = null
    } 

    private fun launchVideoRespond() {
        val intent = Intent(context, VideoCreationActivity::class.java).apply {
            putExtra("video_creation_parcel", getCreationParcel())
        }
        (activity as? BaseActivity)?.launchCreationFlow(intent)
    }

    /**
     * Every argument comes from post, so if it is called before a fetch has succeeded the prompt,
     * id and feed are all null.
     */
    private fun getCreationParcel(): VideoCreationParcel {
        return getVideoCreationData(
            post?.prompt,
            Queries.PROVENANCE_TYPE.RESPONSES_SCREEN,
            post?.id,
            feed = post
        )
    }

    private fun openMenuBottomSnack(view: View) {
        val bottomSheet = RizzleBottomSheet(view.context)
        val rows = arrayListOf(
                RizzleBottomSheetItem(
                        R.drawable.ic_share_white,
                        R.string.share_page_text.string(),
                        fun() {
                            // The share link request is tied to the fragment's subscriptions; on
                            // success the link is handed to the activity's share, and a failure is
                            // only printed.
                            subscriptions += model.getShareLink(post?.id, SHARING_OBJECT.RESPONSE).subscribe({
                                (activity as? BaseActivity)?.shareText(it.link)
                            }, {
                                it.printStackTrace()
                            })
                        }
                )
        )
        bottomSheet.addRows(rows)
        bottomSheet.show()
    }

    private fun setUpListeners() {
        username_with_verified_badge.touch {
            (activity as? BaseActivity)?.launchUserScreen(post?.user?.id)
        }
        left_icon.click(action = {(activity as? BaseActivity)?.onLeftBackIconPressed()})
        header_text_view.text = R.string.text_responses.string()
        right_icon.click {v-> openMenuBottomSnack(v) }
        response_player_view.click {v ->
            if (videoSource == null) return@click
            // Disabled to stop a second launch from a quick double tap; onResume enables it again
            // when the user comes back.
            v.disable()
            (activity as? BaseActivity)?.let {
                it.launchActivity(
                    FullScreenVideoActivity.newInstance(
                        it,
                        post?.playbackUrl,
                        post?.video?.thumbnailUrl,
                        4,
                        postId = post?.id
                    )
                )
            }
        }
        // Retry from the error layout shows the progress view again and repeats the same fetch
        // that onResume makes.
        error_action_btn.touch {
            setState(UI_STATE.LOADING)
            fetchSections()
        }
    }

    private fun setUpStaticPart() {
        val videoPlayUrl = post?.playbackUrl
        val thumbnailUrl = post?.video?.thumbnailUrl

        response_thumbnail_image_view.show()
        response_video_view.show()

        com.bumptech.glide.Glide.with(this).load(thumbnailUrl, size = ImageResolution.GRID_4_4)
            .error(ColorDrawable(R.color.prompt_bg_color.color()))
            .placeholder(ColorDrawable(R.color.prompt_bg_color.color()))
            .into(response_thumbnail_image_view)
        // The source is rebuilt from the current post on each successful fetch.
        videoSource = ExoHelper.getCacheDataSource(videoPlayUrl)
        // If the fetch finished while the fragment was already resumed, onResume has passed
        // without a source, so the player is built here; otherwise the next onResume builds it.
        if (isResumed) createExoInstance()
        player?.playWhenReady = true

        // A missing user id becomes an empty string before the comparison with UserManager.userId.
        isCurrentUser = post?.user?.id.orEmpty() == UserManager.userId
        setUpResponseCount()
        val text = post?.prompt?.text
        // A null or empty prompt text hides the title instead of showing a blank line.
        if (text != null && text.isNotEmpty()) {
            title_text_view.text = post?.prompt?.text
        } else {
            title_text_view.gone()
        }
        navigate_arrow.showIf(!post?.user?.username.isNullOrEmpty())
        username_with_verified_badge.setName(post?.user?.username, post?.user?.isVerified)
    }

    private fun setUpResponseCount() {
        counts.show()
        // A missing count leaves the text null, so the view shows nothing rather than a zero.
        views_count_text_view.text = post?.meta?.viewCount?.let { formatCool(it) }
        likes_count_text_view.text = post?.meta?.likeCount?.let { formatCool(it) }
        respond_count_text_view.text = post?.meta?.immediateResponseCount?.let { formatCool(it) }
        respond_wrapper.show()
        val bg = respond_wrapper.background
        // mutate gives this view its own copy of the background, so the tint below does not reach
        // other views that share the same drawable.
        val wrappedDrawable = DrawableCompat.wrap(bg).mutate()
        if (post?.prompt?.isPromptLocked == true) {
            text_record_video.text = R.string.text_locked.string()
            camera_icon.setImageResource(R.drawable.ic_white_lock_icon)
            wrappedDrawable.setTint(R.color.dark_mode_disable.color())
        } else {
            text_record_video.text = R.string.text_respond.string()
            camera_icon.setImageResource(R.drawable.ic_video_white)
            wrappedDrawable.setTint(R.color.colorPrimaryDark.color())
        }

        // The lock is checked again on each touch, not only when the button is drawn; a locked
        // prompt shows a snack and the button stays enabled.
        respond_wrapper.touch {
            if (post?.prompt?.isPromptLocked != true) {
                // Disabled against a double launch; onResume enables it again.
                it.disable()
                launchVideoRespond()
            } else {
                showSnack(R.string.lock_prompt, BaseActivity.SNACK.NEUTRAL)
            }
        }
    }

    private fun fetchSections() {
        // Reset before each fetch so paging can run again after a refresh that earlier reached the
        // end.
        adapter.noMoreData = false
        subscriptions += model.getResponseSections(postId)
                .doOnSuccess {
                    shouldFetchResponseInfo = false
                }
                .doOnError {
                    shouldFetchResponseInfo = true
                }
                .doFinally {
                    // Runs after both success and error, so the progress view is hidden whatever
                    // setState is given next.
                    progress_layout.gone()
                }
                .subscribe({
                    post = it.first
                    setUpStaticPart()
                    // The adapter is cleared before the first page goes in, while paging adds
                    // pages without clearing, so a repeat fetch starts from an empty list.
                    adapter.clear()
                    adapter.setData(it.second.sections?.let { sections -> sections.toMutableList() })
                    // The end of the list comes from the model's cursor state after this page.
                    adapter.noMoreData = model.sectionsQueryState.isLastCursor
                    setState(UI_STATE.LOADED)
                }, {
                    Timber.d("fetchSections show error layout")
                    setState(UI_STATE.ERROR)
                })
    }

    /**
     * LOADING shows progress and hides the error and menu; LOADED hides both and shows the menu;
     * ERROR shows only the error layout. The menu is visible only once a post is loaded, since
     * sharing needs its id.
     */
    private fun setState(state: UI_STATE) {
        when (state) {
            UI_STATE.LOADING -> {
                progress_layout.show()
                error_layout.gone()
                right_icon.hide()
            }
            UI_STATE.LOADED -> {
                progress_layout.gone()
                error_layout.gone()
                right_icon.show()
            }
            UI_STATE.ERROR -> {
                progress_layout.gone()
                error_layout.show()
                right_icon.hide()
            }
        }
    }

    private fun setupRecyclerView() {
        recycler_view.apply {
            layoutManager = LinearLayoutManager(this@ResponsePageFragment.context)
            adapter = this@ResponsePageFragment.adapter
            // Each page request adds the returned sections with setData and reads the end flag
            // from the cursor state again; ErrorNoMoreData marks the end, and any other error
            // leaves noMoreData as it was.
            attachPagination {
                subscriptions += model.getMoreSection(postId)
                        .subscribe({
                            this@ResponsePageFragment.adapter.setData(it.sections?.let { sections -> sections.toMutableList() })
                            this@ResponsePageFragment.adapter.noMoreData = model.sectionsQueryState.isLastCursor
                        }, {
                            if (it is ErrorNoMoreData) {
                                this@ResponsePageFragment.adapter.noMoreData = true
                            }
                        })
            }
        }
    }
}
