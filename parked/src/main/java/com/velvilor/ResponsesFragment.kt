/*
 * Shows one response video with its prompt, author and counts, above a paged list of sections
 * fetched for the same post. onViewCreated reads the post id, shows the loading state and wires
 * the header and list, while onResume starts the player and fetches sections only when needsReload
 * is set. A successful fetch stores the feed, binds the video and stats, and replaces the list,
 * and a failure shows the error layout and leaves needsReload true. The player exists only between
 * initPlayer and releasePlayer, which onPause calls, so each resume builds a new one from the
 * current mediaSource.
 */
package com.velvilor

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lanranex.RemixParcelFactory
import com.zalvovel.PostSectionViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.logging.Logger
import com.app.resources.getColor
import com.app.resources.getString2
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.formatCompactNumber
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.makeVisible
import com.nexus.math.performHapticFeedback
import com.utils.prepareMediaSource
import com.nexus.math.setDebouncedClickAction
import com.utils.setDebouncedScaleClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import kotlinx.android.synthetic.main.fragment_responses_layout.*

class ResponsesFragment : BaseFragment() {
    companion object {
        /**
         * The id is stored under "post", and onViewCreated reads a missing or null id back as the
         * empty string.
         */
        fun newInstance(postId: String?) = ResponsesFragment().apply {
            arguments = Bundle().apply {
                putString("post", postId)
            }
        }
    }

    // A null player means none exists, which initPlayer uses as its guard and releasePlayer
    // restores.
    private var player: j? = null
    private var playerListener: PlayerEventListener? = null
    // Set by bindResponse from the feed's playback url; while it is null, initPlayer builds
    // nothing and taps on the player view return early.
    private var mediaSource: a? = null

    var feed: ForYouFeed? = null
    // Set in bindResponse: true only when the author's id equals the signed-in user's id, with a
    // missing author id compared as "".
    var ownResponse: Boolean = false
    override fun getScreenName(): String = "ResponsesScreen"
    val viewModel: PostSectionViewModel by viewModels()

    var postId: String = ""
    // One adapter for the fragment's lifetime, so pagination appends and reload clears act on the
    // same list.
    private var adapter = CommonSectionAdapter(this)

    enum class ViewState {
        LOADING, LOADED, ERROR
    }

    // Starts true so the first resume loads. It is cleared when the request is subscribed and set
    // again on error, so only a failed load is retried on the next onResume.
    private var needsReload = true

    // The prompt and parent id come from the current feed and are both null if no load has
    // succeeded yet.
    private fun buildCreationParcel(): VideoCreationParcel {
        return RemixParcelFactory.createParcel(
                prompt = feed?.prompt,
                entryPoint = Queries.PROVENANCE_TYPE.RESPONSES_SCREEN,
                parentId = feed?.id
        )
    }

    private fun openCreateVideo() {
        val intent = Intent(u0(), VideoCreationActivity::class.java).apply {
            putExtra("video_creation_parcel", buildCreationParcel())
        }
        hostActivity?.startVideoCreationForResult(intent)
    }

    private fun showShareMenu(view: View) {
        val sheet = RizzleBottomSheet(view.context).apply {
            addRows(arrayListOf(
                RizzleBottomSheetItem(R.drawable.ic_share_white, getString2(R.string.share_page_text), {
                    // The link is fetched only when the row is tapped; on success it is formatted
                    // into the localized share text, and errors are only printed.
                    viewModel.getShareableLink2(feed?.id, SHARING_OBJECT.RESPONSE).subscribe({ response ->
                        val shareText = String.format(getString2(R.string.text_share_response), response.link)
                        hostActivity?.shareText(shareText)
                    }, { it.printStackTrace() })
                })
            ))
        }
        sheet.show()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View { return inflater.inflate(R.layout.fragment_responses_layout, container, false) }

    // The view is detached and the listener added in initPlayer is removed before stop and
    // release. Both fields are then nulled so the next initPlayer builds a fresh player.
    private fun releasePlayer() {
        response_video_view.setPlayer(null)
        playerListener?.let { player?.u(it) }
        player?.stop()
        player?.release()
        player = null
        playerListener = null
    }

    override fun onPause() {
        super.onPause()
        // The thumbnail covers the video area again while no player is attached; the next player's
        // listener hides it.
        response_thumbnail_image_view.showView()
        releasePlayer()
    }

    // The share icon is made invisible rather than hidden in the loading and error states, keeping
    // the header layout, and is shown only once a load succeeds.
    private fun applyViewState(state: ViewState) {
        when (state) {
            ViewState.LOADING -> {
                postShowCommonLoader()
                error_layout.hideView()
                right_icon.makeInvisible()
            }
            ViewState.LOADED -> {
                postHideCommonLoader()
                error_layout.hideView()
                right_icon.showView()
            }
            ViewState.ERROR -> {
                postHideCommonLoader()
                error_layout.showView()
                right_icon.makeInvisible()
            }
        }
    }

    private fun bindHeader() {
        username_with_verified_badge.setDebouncedScaleClickAction {
            hostActivity?.openProfile(feed?.user?.id)
        }

        left_icon.setDebouncedClickAction {
            hostActivity?.forceBackPress()
        }

        headerTitle.text = getString2(R.string.text_responses)

        right_icon.setDebouncedClickAction {
            showShareMenu(it)
        }

        // Taps do nothing until a media source exists; the view is then disabled so repeated taps
        // cannot open the full-screen screen twice.
        response_player_view.setDebouncedClickAction {
            if(mediaSource == null){
             return@setDebouncedClickAction
            }
            it.disableView()
            hostActivity?.let { ctx ->
                val playbackUrl = feed?.playbackUrl
                val thumbnailUrl = feed?.video?.thumbnailUrl
                val intent = FullScreenVideoActivity.createIntent(ctx,
                        playbackUrl, thumbnailUrl,
                        4,
                        postId = feed?.id
                )
                ctx.openScreen(intent)
            }
        }

        // Retry returns to the loading state and fetches again, independent of needsReload.
        error_action_btn.setDebouncedScaleClickAction {
            applyViewState(ViewState.LOADING)
            loadSections()
        }
    }

    private fun bindStats() {
        counts.showView()
        // If meta or a count is missing, the safe-call chain sets the text to null and the field
        // shows empty.
        postViews.text = feed?.meta?.viewCount?.formatCompactNumber()
        postLikes.text = feed?.meta?.likeCount?.formatCompactNumber()
        peopleCount.text = feed?.meta?.totalResponseCount?.formatCompactNumber()

        respond_wrapper.showView()

        // mutate() gives this background its own drawable state, so tinting it does not affect
        // other views sharing the same background.
        val drawable = DrawableCompat.wrap(respond_wrapper.background).mutate()

        val locked = feed?.prompt?.isPromptLocked == true

        if (locked) {
            answerText.text = getString2(R.string.text_locked)
            createResponseIcon.setImageResource(R.drawable.ic_white_lock_icon)
            DrawableCompat.setTint(drawable, getColor(R.color.colorPrimaryDark))
        } else {
            answerText.text = getString2(R.string.text_respond)
            createResponseIcon.setImageResource(R.drawable.ic_video_white)

            DrawableCompat.setTint(drawable, getColor(R.color.colorPrimaryDark))
        }


        // The lock is checked again at tap time against the current feed, since a later reload may
        // replace it.
        respond_wrapper.setDebouncedScaleClickAction { view ->
            view.performHapticFeedback()

            if(feed?.prompt?.isPromptLocked == true){
                showSnackWithResource(R.string.lock_prompt, BaseActivity.SnackType.NEUTRAL)
            } else {
                // The button is disabled before opening creation to block a second tap, then a
                // local broadcast with the CAMERA action goes to receivers in this app process.
                view.disableView()
                openCreateVideo()
                val finishIntent = Intent("HEATMAP_ACTION").apply {
                    putExtra("HEATMAP_ACTION", Queries.HEATMAP_ACTION.CAMERA)
                }
                LocalBroadcastManager.getInstance(y2()).sendBroadcast(finishIntent)
            }
        }
    }

    private fun bindResponse(){
        val playbackUrl = feed?.playbackUrl
        val thumbnailUrl = feed?.video?.thumbnailUrl

        response_thumbnail_image_view.showView()
        response_video_view.showView()

        Glide.with(this)
                .loadUrlImage(thumbnailUrl, size = ImageSize.GRID_4_4)
                .error(ColorDrawable(getColor(R.color.gray_dark)))
                .placeholder(ColorDrawable(getColor(R.color.gray_dark)))
                .into(response_thumbnail_image_view)

        // Replaced on every successful load, but initPlayer returns early while a player exists,
        // so a new source is used only after the player is released.
        mediaSource = MediaSourceFactory.createMediaSourceFromString(playbackUrl)

        // When not resumed, onResume calls initPlayer later with this source.
        if (isResumed) initPlayer()
        player?.E(true)

        ownResponse = (feed?.user?.id ?: "") == UserManager.getUserId()

        bindStats()

        // An empty or missing prompt text hides the title view.
        if(feed?.prompt?.text.isNullOrEmpty()){
            title_text_view.hideView()
        } else {
            title_text_view.text = feed?.prompt?.text
        }

        // The arrow is shown only when the author has a non-empty username.
        navigate_arrow.setVisibilityState(!feed?.user?.username.isNullOrEmpty())

        username_with_verified_badge.bindName(
            name = feed?.user?.username,
            isVerified = feed?.user?.isVerified,
        )
    }

    private fun setupSectionsList() {
        rv_layout.layoutManager = LinearLayoutManager(u0())
        rv_layout.adapter = adapter

        // Each pagination trigger fetches the next page and appends it, ending paging when the
        // paginator reports the last page or the request fails with ErrorNoMoreData. Other errors
        // change nothing.
        rv_layout?.setOnPaginationListener {
            disposables.addItemSafely(
                viewModel.getMoreSection2(postId).subscribe({ response ->
                    adapter.appendSections(response.sections?.toMutableList())
                    adapter.noMoreData = viewModel.paginator.isLastPage()
                }, { error ->
                    if (error is ErrorNoMoreData) {
                        adapter.noMoreData = true
                    }
                })
            )
        }
    }

    override fun onResume() {
        super.onResume()

        respond_wrapper.makeVisible()
        response_player_view.makeVisible()
        initPlayer()

        if(needsReload) {
            loadSections()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument leaves postId empty, and every request for this screen still uses it.
        postId = (arguments?.getString("post") ?: "")

        // Only the loading state and listeners are set up here; the first fetch waits for
        // onResume.
        applyViewState(ViewState.LOADING)
        bindHeader()
        setupSectionsList()
    }

    // Returns early when a player already exists, so calls from both onResume and bindResponse
    // build at most one.
    private fun initPlayer() {
        if (player != null) {
            return
        }

        mediaSource
                ?.let { mediaSource ->
                    player = MediaSourceFactory.createPlayer()
                    player?.R(1)

                    playerListener = object : PlayerEventListener {
                        override fun Y(playWhenReady: Boolean, playbackState: Int) {
                            // playback is ready, the thumbnail is no longer needed
                            if (playbackState == 3) {
                                response_thumbnail_image_view?.hideView()
                            }
                        }
                    }

                    player?.H(playerListener)
                    player?.prepareMediaSource(mediaSource)

                    player?.E(true)
                    player?.b(0f)

                    // The built-in controller is turned off; taps are handled by
                    // response_player_view, which opens full screen.
                    response_video_view.setPlayer(player)
                    response_video_view.setUseController(false)
                    response_video_view.showView()
                }
    }

    private fun loadSections() {
        // Reset before fetching so pagination can run again after an earlier page ended it.
        adapter.noMoreData = false

        disposables.addItemSafely(viewModel.getResponseSections2(postId).doOnSubscribe {
            needsReload = false
        }.doOnError {
            needsReload = true
        }
            .doOnSuccess {
                // The loader is hidden on success before the subscriber binds the data.
                postHideCommonLoader()
            }
            .subscribe({ pair ->
                feed = pair.first
                bindResponse()

                // The list is cleared before the first page is appended, so a reload replaces the
                // sections instead of adding them twice.
                adapter.clearSections()
                adapter.appendSections(pair.second.sections?.toMutableList())
                adapter.noMoreData = viewModel.paginator.isLastPage()
                applyViewState(ViewState.LOADED)
            }, {
                Logger.log("fetchSections show error layout")
                // On failure the feed and the list keep their previous contents; only the error
                // layout is shown.
                applyViewState(ViewState.ERROR)
            })
        )
    }
}
