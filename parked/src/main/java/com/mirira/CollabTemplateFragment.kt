/*
 * Shows one collab template: it reads the template id from the fragment arguments, loads a feed
 * item and its first page of sections through CollabViewModel, then binds the video, counts,
 * prompt and author, and passes the sections to CommonSectionAdapter. Later section pages come
 * from loadCollabSections, which runs on pagination or from the error button once a feed is known.
 * setLoadState switches the loader, error, empty and list views together. The player built in
 * initPlayer is held in fields until releasePlayer clears them from z1, and the toolbar opens
 * share and report sheets that reuse templateId.
 */
package com.mirira

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.quabetra.getColor
import com.quabetra.getString2
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.zalvovel.CollabViewModel
import com.logging.Logger
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.ReportOptions
import com.common.addTo
import com.common.buildUrl
import com.common.disableView
import com.common.formatCompactNumber
import com.common.hideView
import com.common.loadUrlImage
import com.common.performHapticFeedback
import com.common.prepare
import com.common.setDebouncedClickAction
import com.common.setOnPaginationListener
import com.common.setTouchScaleFeedback
import com.common.show
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.belvitro.OptionsBottomSheet
import com.belvitro.OptionsBottomSheetItem
import kotlinx.android.synthetic.main.fragment_collab_screen.*

class CollabTemplateFragment : BaseFragment() {

    // Stays null until bindFeed has a media source; initPlayer builds it only while it is null, so
    // later binds reuse the same instance.
    private var player: com.google.android.exoplayer2.j? = null
    // Kept so releasePlayer can pass the same listener object to u before stopping the player.
    private var playerListener: PlayerEventListener? = null
    // Set from the feed's playbackUrl in bindFeed; while it is null, no player is built and taps
    // on collab_player_view do nothing.
    private var mediaSource: com.google.android.exoplayer2.source.a? = null
    // Null until the first load succeeds; error_action_btn uses it to choose between reloading
    // everything and fetching only more sections.
    private var feed: ForYouFeed? = null
    // Read by every load, share and report call; since it is lateinit, reading it before
    // onViewCreated assigns it would throw.
    lateinit var templateId: String

    private val viewModel : CollabViewModel by viewModels()
    private val sectionAdapter : CommonSectionAdapter by lazy { CommonSectionAdapter(this) }

    override val screenName = "CollabTemplateScreen"
    // EMPTY is set only by bindSections, when a response has no sections.
    private enum class LoadState {LOADING, LOADED, ERROR, EMPTY}

    companion object Factory {
        /**
         * The id is stored under COLLAB_TEMPLATE_ID, the same key onViewCreated reads back.
         */
        fun newInstance(collabTemplateId: String) = CollabTemplateFragment().apply {
            F2(Bundle().apply { putString("COLLAB_TEMPLATE_ID", collabTemplateId) })
        }
    }

    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        LayoutInflater.from(u0()).inflate(R.layout.fragment_collab_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty string when the argument is missing, so templateId is always set
        // before setupViews and loadWelroVel read it.
        templateId = s0()?.getString("COLLAB_TEMPLATE_ID") ?: ""
        // setupViews runs first so the recycler already holds sectionAdapter when the first
        // sections arrive.
        setupViews()
        loadWelroVel()
    }

    private fun setupViews() {
        user_name_text_view
            .setTouchScaleFeedback {
                // feed is read at tap time, so a tap before the feed loads passes a null profile
                // id.
                getHostActivity()?.openProfile(feed?.user?.id)
            }

        left_icon
            .setDebouncedClickAction { getHostActivity()?.forceBackPress() }

        toolbar_title.text = getString2(R.string.text_collabs)
        collab_now_text.text = getString2(R.string.collab_now)

        right_icon.setDebouncedClickAction {showShareMenu(it)}
        collab_player_view.setDebouncedClickAction {
            // Without a media source there is nothing to play full screen, so the tap is ignored;
            // otherwise the view is disabled to block repeat launches until P1 enables it again.
            if(mediaSource != null) {
                it.disableView()
                getHostActivity()?.startActivitySafely(
                        FullScreenVideoActivity.newIntent(
                                context = requireContext(),
                                playbackUrl = feed?.playbackUrl,
                                thumbUrl = feed?.video?.thumbnailUrl,
                                postType = 1,
                                postId = feed?.id
                        )
                )
            }
        }
        error_action_btn.setTouchScaleFeedback { if (feed != null) loadCollabSections() else loadWelroVel() }
        collab_sections_recycler.adapter = sectionAdapter
        // Each pagination callback asks for the next section page; QueryAlreadyInProgress errors
        // from overlapping requests are dropped in loadCollabSections.
        collab_sections_recycler.setOnPaginationListener { loadCollabSections() }
    }

    private fun showShareMenu(view: View) {
        OptionsBottomSheet(view.context).apply {
            val rows = mutableListOf<OptionsBottomSheetItem>()
            rows.add(
                OptionsBottomSheetItem(
                    R.drawable.ic_share_white,
                    getString2(R.string.share_page_text),
                    {
                        // The link is fetched only when this row is chosen. The share text fills
                        // its placeholders in order: current user name, template author name, then
                        // the link. A failure is only logged.
                        viewModel.getShareableLink(templateId, SHARING_OBJECT.COLLAB_TEMPLATE).B(
                            { shareRes ->
                                val text = String.format(
                                    getString2(R.string.text_share_collabs),
                                    UserManager.getCurrentUser()?.name,
                                    feed?.user?.name,
                                    shareRes.link
                                )
                                getHostActivity()?.shareText(text)
                            },
                            { Logger.e(it) }
                        )
                    }
                )
            )

            // The report sheet is opened through runWhenAttached under the key report_cta rather
            // than being called directly.
            rows.add(
                OptionsBottomSheetItem(R.drawable.ic_report, getString2(R.string.title_report), { runWhenAttached("report_cta") {showReportMenu(view)} })
            )

            populateRows(rows)
            show()
        }
    }

    private fun showReportMenu(view: View) {
        OptionsBottomSheet(view.context).apply {
            val options = mutableListOf<OptionsBottomSheetItem>()

            ReportOptions.getReportPostOptions().forEach { option ->
                options.add(
                    OptionsBottomSheetItem(
                        null,
                        option.label,
                        {
                            // Options without a web link are reported in the app and the success
                            // snackbar is shown right after the call. Options with a link open a
                            // browser page built from that link, with templateId passed as postId.
                            if (option.webLink.isNullOrEmpty()) {
                                viewModel.reportPost(templateId, option.enum)
                                showSnackWithResource(R.string.report_success_snack, BaseActivity.SnackType.SUCCESS)
                            } else {
                                getHostActivity()?.openUrlInBrowser(buildUrl(option.webLink, postId = templateId))
                            }
                        }
                    )
                )
            }

            populateRows(options)
            show()
        }
    }

    // The success lambda receives a pair: first is the feed, bound before second, the section
    // response. ErrorNoMoreData only marks the adapter as exhausted. QueryAlreadyInProgress and
    // PaginationError leave the views unchanged. Any other error shows error_layout, whose button
    // retries this whole load while feed is still null.
    private fun loadWelroVel() {
        disposables.addTo(
            viewModel.getWelroVel(templateId)
                .D(com.nq.a.d())
                .w(com.rp.b.e())
                .l { setLoadState(LoadState.LOADING) }
                .m { setLoadState(LoadState.LOADED) }
                .B(
                    {
                        // Must be assigned before bindFeed, which reads only this field.
                        feed = it.first
                        bindFeed()
                        bindSections(it.second)
                    },
                    {
                        it.printStackTrace()
                        when(it) {
                            is ErrorNoMoreData -> sectionAdapter.setNoMoreData(true)
                            is QueryAlreadyInProgress, is PaginationError -> {}
                            else -> {
                                setLoadState(LoadState.ERROR)
                                it.printStackTrace()
                            }
                        }
                    }
                )
        )
    }

    // Fetches further sections for the same templateId. Unlike the first load it sets no LOADING
    // state, so the list stays visible during the fetch. An empty page is not shown as EMPTY: the
    // state stays LOADED and the adapter is flagged as having no more data. NullResponse is
    // ignored here as well.
    private fun loadCollabSections() {
        disposables.addTo(
            viewModel.getCollabTemplateSection(templateId)
                .D(com.nq.a.d())
                .w(com.rp.b.e())
                .B(
                        {
                            if (it.sections.isNullOrEmpty()) {
                                setLoadState(LoadState.LOADED)
                                sectionAdapter.setNoMoreData(true)
                            } else {
                                bindSections(it)
                            }
                        },
                        {
                            it.printStackTrace()
                            when (it) {
                                is ErrorNoMoreData -> sectionAdapter.setNoMoreData(true)
                                is QueryAlreadyInProgress, is NullResponse, is PaginationError -> {}
                                else -> {
                                    setLoadState(LoadState.ERROR)
                                    it.printStackTrace()
                                }
                            }
                        })
        )
    }

    // Does nothing while feed is null. The thumbnail and video view are both shown here, and the
    // thumbnail is hidden later by the player listener.
    private fun bindFeed() {
        feed?.let { feed ->
            val playbackUrl = feed.playbackUrl
            val thumbUrl = feed.video?.thumbnailUrl
            collab_thumbnail_image_view.show()
            collab_video_view.show()
            Glide.with(this)
                    .loadUrlImage(thumbUrl, imageSize = ImageSize.GRID_4_4)
                    .k(ColorDrawable(getColor(R.color.gray_dark)))
                    .d0(ColorDrawable(getColor(R.color.gray_dark)))
                    .I0(collab_thumbnail_image_view)
            // A new media source is built on every bind, but initPlayer keeps an existing player,
            // so a later bind does not prepare this new source.
            mediaSource = MediaSourceFactory.createMediaSourceFromString(playbackUrl)
            initPlayer()
            player?.E(true)

            // A missing meta or count shows "0" rather than blank text.
            collab_count_text.text = feed.meta?.collabCount?.formatCompactNumber() ?: "0"
            view_count_text.text = feed.meta?.viewCount?.formatCompactNumber() ?: "0"
            title_text_view.run {
                // A missing or empty prompt hides the title; otherwise the prompt text is shown.
                if(feed.prompt?.text.isNullOrEmpty()) {
                    hideView()
                } else {
                    this.text = feed.prompt?.text
                }
            }

            // Visibility depends on username being non-empty, while the text shown is
            // usernameAtFormat.
            if((feed.user?.username?.length ?: 0) > 0) {
                user_name_text_view.apply {
                    show()
                    text = feed.user?.usernameAtFormat
                }
            } else {
                user_name_text_view.hideView()
            }

            // The button appears when collabScope is exactly "PUBLIC" or the context reports
            // isCollabForYou as true; a null context counts as false. A tap opens the template by
            // feed.id, tagged with COLLAB_TEMPLATE_SCREEN.
            if(feed.collabScope == "PUBLIC" || feed.context?.isCollabForYou() == true) collab_now.run {
                show()
                setTouchScaleFeedback {
                    this@CollabTemplateFragment.collab_now.performHapticFeedback()
                    getHostActivity()?.openCollabTemplate(feed.id, Queries.PROVENANCE_TYPE.COLLAB_TEMPLATE_SCREEN)
                }
            } else
                collab_now.hideView()
        }
    }

    // Used for the first page and for later pages. Sections are appended, never replaced, and the
    // no-more-data flag follows pageInfo, so a missing pageInfo counts as more data available. For
    // example, a page with 3 sections and noMoreData true appends all 3 and sets the flag to true.
    private fun bindSections(response: CommonSectionResponse) {
        if(response.sections.isNullOrEmpty()) {
            setLoadState(LoadState.EMPTY)
        } else {
            setLoadState(LoadState.LOADED)
            sectionAdapter.appendSections(response.sections.toList())
            sectionAdapter.setNoMoreData(response.pageInfo?.noMoreData == true)
        }
    }

    // Every state sets all three of error_layout, empty_layout and the recycler, plus the shared
    // loader, so the result never depends on the previous state; only LOADING shows the loader.
    private fun setLoadState(state: LoadState) = when(state) {
        LoadState.LOADING -> {
            postShowCommonLoader()
            error_layout.hideView()
            empty_layout.hideView()
            collab_sections_recycler.hideView()

        }
        LoadState.LOADED -> {
            postHideCommonLoader()
            error_layout.hideView()
            empty_layout.hideView()
            collab_sections_recycler.show()
        }
        LoadState.EMPTY -> {
            postHideCommonLoader()
            error_layout.hideView()
            collab_sections_recycler.hideView()
            empty_layout.show()
        }
        LoadState.ERROR -> {
            postHideCommonLoader()
            error_layout.show()
            empty_layout.hideView()
            collab_sections_recycler.hideView()
        }
    }

    // Passes false to the player's E after the base call; P1 passes true to the same method.
    override fun K1() {
        super.K1()
        player?.E(false)
    }

    override fun P1() {
        super.P1()
        // Re-enabled after the full-screen player that the tap opened.
        collab_player_view?.isEnabled = true
        player?.E(true)
    }

    // The player is released before the base z1 runs.
    override fun z1() {
        releasePlayer()
        super.z1()
    }

    // Builds a player only once, and only when a media source exists; otherwise nothing changes
    // and the video view gets no player. The listener is stored in playerListener so releasePlayer
    // can pass it to u.
    private fun initPlayer() {
        if (player == null) {
            if (mediaSource != null) {
                player = MediaSourceFactory.createPlayer().apply {
                    R(1)
                    val listener = object : PlayerEventListener {
                        override fun Y(playWhenReady: Boolean, playbackState: Int) {
                            when (playbackState) {
                                // the player is ready, so the thumbnail is no longer needed
                                3 -> {
                                    this@CollabTemplateFragment.collab_thumbnail_image_view?.hideView()
                                }
                                else -> Unit
                            }
                        }
                    }

                    H(listener)
                    playerListener = listener
                    mediaSource?.let { prepare(it) }
                    E(true)
                    b(0.0f)
                }
                collab_video_view.player = player
                collab_video_view.useController = false
                collab_video_view.show()
            }
        }
    }

    // Detaches the view first, then removes the listener, stops and releases. Clearing both fields
    // afterward lets initPlayer build a new player on a later bind.
    private fun releasePlayer() {
        collab_video_view?.player = null
        player?.run {
            playerListener?.let { u(it) }
            stop()
            release()
        }
        player = null
        playerListener = null
    }
}
