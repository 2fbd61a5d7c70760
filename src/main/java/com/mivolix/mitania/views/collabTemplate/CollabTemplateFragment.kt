/*
 * Shows a collab template screen: a muted, looping video header with its thumbnail, counts, title
 * and author, above a paginated list of sections. When the view is created, it reads the template
 * id from the arguments, wires up the views and then loads the template and the first section page
 * in one request through the view model. Later pages come from the recycler's pagination callback
 * or the error button. The header creates a single ExoPlayer once a video source exists. That
 * player is paused and resumed with the lifecycle and released in onDestroy, while setState
 * decides which of the progress, error, empty and list views is visible.
 */
package com.mivolix.mitania.views.collabTemplate

import io.reactivex.rxkotlin.plusAssign
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.FireBaseUtils
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.getReportUrl
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.PostData
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.viewModels.CollabTemplateViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_collab_screen.*
import timber.log.Timber

class CollabTemplateFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated, so reading it before then throws; a missing argument leaves it as
     * an empty string.
     */
    lateinit var templateId:String
    /**
     * Lazy, so the adapter is built on first use, when initViews attaches it to the recycler.
     */
    private val sectionsAdapter by lazy { CommonSectionAdapter(this) }

    /**
     * Stays null until setHeader builds it; the player tap and createExoInstance both do nothing
     * while it is null.
     */
    private var videoSource: MediaSource? = null

    private var player: ExoPlayer? = null
    private var exoListener: ExoEventListener? = null

    /**
     * Null until the merged load succeeds; the error button uses this to choose between retrying
     * everything and fetching only the next page.
     */
    private var template: ForYouFeed? = null

    internal val model: CollabTemplateViewModel by viewModels()

    companion object {
        private const val COLLAB_TEMPLATE_ID = "COLLAB_TEMPLATE_ID"

        // Stores the id under the same key that onViewCreated reads back.
        fun newInstance(collabTemplateId: String): CollabTemplateFragment {
            return CollabTemplateFragment().apply {
                arguments = Bundle().apply {
                    putString(COLLAB_TEMPLATE_ID, collabTemplateId)
                }
            }
        }
    }

    /**
     * Each value makes exactly one of the four state views visible in setState.
     */
    enum class VIEW_STATE {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_collab_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        templateId = arguments?.getString(COLLAB_TEMPLATE_ID) ?: ""
        initViews()
        // Views and the adapter are wired first so that the results of the load have somewhere to
        // land.
        getTemplateDataAndSections()
    }

    private fun initViews() {
        user_name_text_view.touch {
            activity?.launchUserScreen(template?.user?.id)
        }

        left_icon.click {
            activity?.onLeftBackIconPressed()
        }
        header_text_view.text = string(R.string.text_collabs)
        text_record_video.text = string(R.string.collab_now)
        right_icon.click {
            openMenuBottomSnack(it)
        }
        collab_player_view.click {
            if (videoSource != null) {
                // Disabling the view stops repeated taps from opening several full-screen players.
                it.disable()
                activity?.launchActivity(FullScreenVideoActivity.newInstance(requireContext(), template?.playbackUrl, template?.video?.thumbnailUrl, 1, postId = template?.id))
            }
        }

        error_action_btn.touch {
            // A non-null template means the header already loaded, so only the sections are
            // fetched again.
            if (template != null) getMoreSections() else getTemplateDataAndSections()
        }

        collab_sections_recycler.apply {
            adapter = sectionsAdapter
            attachPagination {
                getMoreSections()
            }
        }
    }

    private fun getTemplateDataAndSections() {
        // The result is a pair: the first element is the template for the header, the second is
        // the first section page. doOnSuccess sets LOADED before the subscriber runs, so
        // setSectionsAdapter can still switch to EMPTY afterwards.
        subscriptions += model.getMergedCollabTemplateSections(templateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setState(VIEW_STATE.LOADING) }
                .doOnSuccess { setState(VIEW_STATE.LOADED) }
                .subscribe({
                    template = it.first
                    setHeader(it.first)
                    setSectionsAdapter(it.second)
                }, {
                    it.printStackTrace()
                    // Of all the failures, only the else branch shows the error layout; the listed
                    // pagination errors leave the current state unchanged.
                    when (it) {
                        is ErrorNoMoreData -> {
                            sectionsAdapter.noMoreData = true
                        }
                        is QueryAlreadyInProgress, is PaginationError -> {

                        }
                        else -> {
                            setState(VIEW_STATE.ERROR)
                            it.printStackTrace()
                        }
                    }
                })

    }

    /**
     * Unlike the first load, this sets no LOADING state, so the visible list stays on screen while
     * the next page is fetched.
     */
    private fun getMoreSections() {
        subscriptions += model.getOnlyCollabTemplateSections(templateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty later page ends pagination and keeps the list visible, whereas an
                    // empty first page in setSectionsAdapter shows the empty layout.
                    if (it.sections.isNullOrEmpty()) {
                        setState(VIEW_STATE.LOADED)
                        sectionsAdapter.noMoreData = true
                    } else {
                        setSectionsAdapter(it)
                    }
                }, {
                    it.printStackTrace()
                    when (it) {
                        is ErrorNoMoreData -> {
                            sectionsAdapter.noMoreData = true
                        }
                        is QueryAlreadyInProgress, is NullResponse, is PaginationError -> {

                        }
                        else -> {
                            setState(VIEW_STATE.ERROR)
                            it.printStackTrace()
                        }
                    }
                })
    }

    private fun setSectionsAdapter(response: CommonSectionResponse) {
        // A null or empty first page shows the empty layout.
        if (response.sections.isNullOrEmpty()) {
            setState(VIEW_STATE.EMPTY)
        } else {
            setState(VIEW_STATE.LOADED)
            sectionsAdapter.setData(response.sections.toMutableList())
            // Pagination is only closed when pageInfo is present and its flag is true; a missing
            // pageInfo leaves it open.
            sectionsAdapter.noMoreData = response.pageInfo?.noMoreData == true
        }
    }

    private fun setHeader(template: ForYouFeed) {
        val videoUrl = template.playbackUrl
        val thumbnailUrl = template.video?.thumbnailUrl
        collab_thumbnail_image_view.show()
        collab_video_view.show()
        with(Glide.with(this)) {
            load(thumbnailUrl, size = ImageResolution.GRID_4_4)
                .error(ColorDrawable(color(R.color.prompt_bg_color)))
                .placeholder(ColorDrawable(color(R.color.prompt_bg_color)))
                .into(collab_thumbnail_image_view)
        }
        // The source is built from playbackUrl through ExoHelper; createExoInstance needs it to be
        // non-null before it will make a player.
        this@CollabTemplateFragment.videoSource = ExoHelper.getCacheDataSource(videoUrl)
        // createExoInstance only builds a player when none exists yet.
        createExoInstance()
        player?.playWhenReady = true
        // Both counts fall back to "0" when meta or the count is missing.
        collab_count.text = template.meta?.collabCount?.let { formatCool(it) } ?: "0"
        view_count.text = template.meta?.viewCount?.let { formatCool(it) } ?: "0"
        // The title is hidden when the prompt text is null or empty.
        if (!template.prompt?.text.isNullOrEmpty()) {
            title_text_view.text = template.prompt?.text
        } else {
            title_text_view.gone()
        }
        if (!template.user?.username.isNullOrEmpty() && template.user?.username!!.isNotEmpty()) {
            user_name_text_view.show()
            // Shows the at-format of the username, even though the check above tests the plain
            // username.
            user_name_text_view.text = template.user?.usernameAtFormat
        } else {
            user_name_text_view.gone()
        }
        // The collab button appears when the scope string equals the PUBLIC enum name or the
        // context marks the template as a collab for you; otherwise it is hidden.
        if (template.collabScope == PostData.CollabScope.PUBLIC.name || template.context?.isCollabForYou == true) {
            collab_now.show()
            collab_now.touch {
                activity?.launchCollabResponderFlow(template.id, Queries.PROVENANCE_TYPE.COLLAB_TEMPLATE_SCREEN)
            }
        } else {
            collab_now.gone()
        }
    }

    private fun setState(state: VIEW_STATE) {
        // Each branch shows one of the four views and hides the other three, so states never
        // overlap.
        when (state) {
            VIEW_STATE.LOADING -> {
                collab_screen_progress.show()
                error_layout.gone()
                empty_layout.gone()
                collab_sections_recycler.gone()
            }
            VIEW_STATE.LOADED -> {
                collab_screen_progress.gone()
                error_layout.gone()
                empty_layout.gone()
                collab_sections_recycler.show()
            }
            VIEW_STATE.ERROR -> {
                collab_screen_progress.gone()
                error_layout.show()
                empty_layout.gone()
                collab_sections_recycler.gone()
            }
            VIEW_STATE.EMPTY -> {
                collab_screen_progress.gone()
                error_layout.gone()
                empty_layout.show()
                collab_sections_recycler.gone()
            }
        }
    }

    private fun createExoInstance() {
        // Both checks are needed: an existing player is reused, and without a source there is
        // nothing to play.
        if (player == null && videoSource != null) {
            player = ExoHelper.getDefaultExoInstance().apply {
                // Loops the single header clip forever.
                repeatMode = Player.REPEAT_MODE_ONE
                exoListener = object : ExoEventListener() {
                    // hide the thumbnail once the video is ready to play
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        if (playbackState == Player.STATE_READY) {
                            collab_thumbnail_image_view?.gone()
                        }
                    }
                }
                // The listener is kept in a field so releaseExoInstance can remove the same
                // instance.
                addListener(exoListener!!)
                videoSource?.let { prepareGood(it) }
                playWhenReady = true
                // Playback is muted; the full-screen activity opened on tap is where the video is
                // watched properly.
                volume = 0F
            }
            // The view gets the player only after it is fully configured, and the controller is
            // turned off so taps reach the click handler.
            collab_video_view.player = player
            collab_video_view.useController = false
            collab_video_view.show()
        }
    }

    private fun releaseExoInstance() {
        // The view is detached first and safe-called, since the view may already be gone when this
        // runs from onDestroy.
        collab_video_view?.player = null
        exoListener?.let {
            player?.removeListener(it)
        }
        player?.stop()
        player?.release()
        // Clearing both fields lets createExoInstance build a new player later and drops
        // references to the released one.
        player = null
        exoListener = null
    }

    private fun openMenuBottomSnack(v: View) {
        val sheet = RizzleBottomSheet(v.context)
        sheet.addRows(
                listOf(
                        RizzleBottomSheetItem(R.drawable.ic_share_white, string(R.string.share_page_text), {
                            // The share link is fetched for this template id and handed to the
                            // share sheet; failures are only logged.
                            model.getShareLink(templateId, SHARING_OBJECT.COLLAB_TEMPLATE).subscribe({ res ->
                                activity?.shareText(res.link)
                            }, { e -> Timber.e(e) })
                        }),
                        RizzleBottomSheetItem(R.drawable.ic_report, string(R.string.title_report), {
                            openReportSheet(v)
                        })
                )
        )
        sheet.show()
    }

    private fun openReportSheet(v: View) {
        val sheet = RizzleBottomSheet(v.context)
        // Builds one row per configured report option.
        sheet.addRows(FireBaseUtils.reportPostOptions.map {
            RizzleBottomSheetItem(null, it.label, {
                // Options without a web link are reported through the view model, and the success
                // snack is shown right after the call without waiting for a result.
                if (it.webLink.isNullOrEmpty()) {
                    model.reportPost(templateId, it.enum)
                    showSnack(R.string.report_success_snack, BaseActivity.SNACK.SUCCESS)
                }
                else {
                    // Options with a web link open a browser tab with a report URL built from that
                    // link and the template id.
                    activity?.launchChromeTab(getReportUrl(it.webLink!!, postId = templateId))
                }
            })
        })
        sheet.show()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses playback; the player and its source are kept for onResume.
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled after the full-screen player that the tap opened.
        collab_player_view?.isEnabled = true
        // Does nothing before the header has created a player.
        player?.playWhenReady = true
    }

    override fun onDestroy() {
        // The player is released before super so that it and its listener do not outlive the
        // fragment.
        releaseExoInstance()
        super.onDestroy()
    }
}
