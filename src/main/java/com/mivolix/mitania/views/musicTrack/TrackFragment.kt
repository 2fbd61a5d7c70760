/*
 * Shows one music track's details and a paged list of related sections, loaded through a view
 * model shared with the host activity. onCreate reads a track id or a parceled track from the
 * arguments. onViewCreated then wires click handlers and pagination and loads the track info and
 * first page of sections together; later pages come from the recycler's pagination callback.
 * Network results are subscribed on the io scheduler, observed on the main thread, and added to
 * subscriptions. A ViewState value decides which of the progress, content, error and empty layouts
 * are visible.
 */
package com.mivolix.mitania.views.musicTrack

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.msToMMSS
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.msToMMSS
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.touchItem
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.viewModels.TracksViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.bounty.BountyLeaderboardActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.ProgressDialog
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_track.*
import timber.log.Timber

class TrackFragment : BaseFragment(){

    /**
     * Starts as the parceled track from the arguments, if any, and is replaced by each successful
     * loadTrackAndSections. While it is null, the click handlers that use musicTrack?.let do
     * nothing.
     */
    private var musicTrack: Track? = null
    /**
     * Set in onCreate from the TRACK_ID argument, or else from the parceled track's id. It can
     * stay null when neither argument is present, and it is passed as is to every view model call.
     */
    internal var trackId: String? = null
    /**
     * activityViewModels scopes this model to the host activity. Its queryState is read after each
     * load to set the adapter's noMoreData flag.
     */
    private val model: TracksViewModel by activityViewModels()
    private var adapter = CommonSectionAdapter(this)
    /**
     * Created on the first progress update and reused for later updates while the field holds it,
     * so repeated updates do not stack dialogs.
     */
    private var downloadProgressDialog: ProgressDialog? = null
    private var musicDownloadListener: DownloadListener? = null

    /**
     * Touches the synthetic view references, so it must run after the layout is inflated.
     * onViewCreated calls it before the first load.
     */
    private fun initViews(){
        left_icon.touch {
            activity?.onLeftBackIconPressed()
        }
        right_icon.touch {
            showOverflowBottomSheet()
        }
        // Hidden by default; setScreenData shows it only when the loaded track has a bounty.
        extra_icon_right_2.gone()
        header_text_view.setText(R.string.text_track)
        text_record_video.setText(R.string.use_this_track)
        music_track_sections_recycler.adapter = adapter
        // Each pagination trigger asks the model for the next page of sections for the same
        // trackId.
        music_track_sections_recycler.attachPagination{
            loadMoreSections()
        }
        music_send_fan_quest.touch {
            musicTrack?.let {
                showFanQuestSheet(it)
            }
        }

        // Retry reloads both the track and its first sections, passing through LOADING again.
        error_action_btn.touch {
            loadTrackAndSections()
        }

        music_track_now.touch {
            // Records the track id in the analytics payload before the trim sheet opens; the sheet
            // opens only once a track is known.
            eventPayload.put("use_track", trackId)
            musicTrack?.let {
                showTrimBottomSheet(it)
            }
        }

        musicDownloadListener = object : DownloadListener {
            override fun updateProgress(progress: Progress) {
                // Each listener callback posts its UI work through handler rather than touching
                // views directly in the callback.
                handler.post {
                    if (downloadProgressDialog == null) {
                        // The dialog is not cancellable, so its Cancel button is the way to close
                        // it early; pressing it cancels the download by its network tag.
                        downloadProgressDialog = ProgressDialog.newInstance(requireActivity())
                                .setCancelButton(R.string.text_cancel)
                                .setCancellable(false)
                                .setListener(object : DialogListener {
                                    override fun onPositiveAction(dialog: RizzleDialog) {}
                                    override fun onNegativeAction(dialog: RizzleDialog) {
                                        // Cancel download
                                        NetworkClient.cancelDownload("MUSIC_DOWNLOADN_NETWORK_TAG")
                                    }
                                }).also { it?.show() }
                    }
                    downloadProgressDialog?.setProgress(progress)
                    downloadProgressDialog?.setDynamicTitle(string(R.string.preparing_song).format(musicTrack?.trackName))
                }
            }

            override fun downloadSuccess(filePath: String, isAsset: Boolean) {
                handler.post {
                    downloadProgressDialog?.dismissAllowingStateLoss()
                }
            }

            override fun downloadFailed(ex: Exception) {
                handler.post {
                    downloadProgressDialog?.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Success replaces the adapter data with the returned sections and recomputes noMoreData from
     * the cursor. ErrorNoMoreData ends paging. QueryAlreadyInProgress and PaginationError are only
     * logged, so overlapping scroll triggers do not show an error. Any other error shows a network
     * snackbar.
     */
    private fun loadMoreSections(){
        subscriptions += model.getMusicTrackSections(trackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.setData(it.sections?.toMutableList())
                    adapter.noMoreData = model.queryState.isLastCursor()
                }, {
                    when(it){
                        is ErrorNoMoreData -> {
                            adapter.noMoreData = true
                        }
                        is QueryAlreadyInProgress, is PaginationError -> {
                            Timber.i("QueryAlreadyInProgress|PaginationError")
                        }
                        else -> {
                            Timber.e(it)
                            showSnack(R.string.network_error_text)
                        }
                    }
                })
    }

    /**
     * One request returns a pair: first is the track, second holds the first page of sections.
     * doOnSubscribe shows LOADING before the request starts.
     */
    private fun loadTrackAndSections(){
        subscriptions += model.getMusicTrackInfoAndSections(trackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    setState(ViewState.LOADING)
                }
                .subscribe({
                    // Copies trackStartTime from the current track onto the fresh one before
                    // replacing it, so a start time already set survives a reload. If the new
                    // track has no meta, the value is dropped.
                    it.first.meta?.trackStartTime = musicTrack?.meta?.trackStartTime
                    musicTrack = it.first
                    // Fills the header before the state change; the LOADED branch of setState
                    // calls setScreenData again.
                    setScreenData()

                    val sectionsList = it.second.sections?.toMutableList()
                    // A null or empty section list shows EMPTY and leaves the adapter's data
                    // unchanged.
                    if(sectionsList.isNullOrEmpty()){
                        setState(ViewState.EMPTY)
                    } else {
                        adapter.setData(sectionsList)
                        setState(ViewState.LOADED)
                    }

                    // Set on both branches, so paging stops when the first page is already the
                    // last cursor.
                    adapter.noMoreData = model.queryState.isLastCursor()
                }, {
                    // Any failure of the combined load swaps to the error layout; its button is
                    // the way to retry.
                    Timber.e(it)
                    setState(ViewState.ERROR)
                })
    }

    /**
     * Every field is read null-safely from musicTrack, so a missing value reaches setText as null.
     */
    private fun setScreenData() {
        Glide.with(this).load(musicTrack?.albumArtUrl, size = ImageResolution.TRACK_ALBUM_ART)
                .placeholder(R.drawable.placeholder_album_art)
                .error(R.drawable.placeholder_album_art)
                .transform(RoundedCorners(16))
                .into(music_track_thumbnail_image_view)

        music_track_title.setText(musicTrack?.trackName)
        music_track_artist.setText(musicTrack?.artist)
        music_track_length.setText(musicTrack?.duration?.let { msToMMSS(it) })
        music_track_post_total_count.setText(musicTrack?.meta?.postCount?.let { formatCool(it) })
        music_track_post_view_count.setText(musicTrack?.meta?.viewCount?.let { formatCool(it) })
        music_track_post_like_count.setText(musicTrack?.meta?.likeCount?.let { formatCool(it) })
        // The use-track button is shown according to the track context's availability flag.
        music_track_now.showIf(musicTrack?.context?.isTrackAvailable)
        extra_icon_right.show()
        extra_icon_right.setImageResource(if (musicTrack?.context?.isSaved == true) R.drawable.ic_bookmark_solid else R.drawable.ic_bookmark_stroke)
        // Calls the model, then flips the local isSaved flag and the icon at once, without waiting
        // on anything returned by the model call.
        extra_icon_right.touchItem {
            if(musicTrack?.context?.isSaved == true){
                model.unSaveMusicTrack(musicTrack)
                musicTrack?.context?.isSaved = false
                extra_icon_right.setImageResource(R.drawable.ic_bookmark_stroke)
            } else {
                model.saveMusicTrack(musicTrack)
                musicTrack?.context?.isSaved = true
                extra_icon_right.setImageResource(R.drawable.ic_bookmark_solid)
            }
        }

        bounty_gift_layout?.showIf(musicTrack?.bounty != null)
        // The bounty views are set up only when a bounty exists; gift_count gets the goal count
        // even while it is hidden.
        musicTrack?.bounty?.let {
            gift_count?.showIf(musicTrack?.isTrackBountyActive)
            gift_count.text = it.bountyGoalCount.toString()
            // Tapping the bounty area opens the same trim sheet as the use-track button and
            // increments a tap counter in the payload.
            bounty_gift_layout.touch {
                eventPayload.inc("tapped_bounty")
                musicTrack?.let {
                    showTrimBottomSheet(it)
                }
            }
        }

        extra_icon_right_2.showIf(musicTrack?.bounty != null)
        // Opens the leaderboard with the track's bounty id, which may be null.
        extra_icon_right_2.touch{
            musicTrack?.let {
                launchActivity(BountyLeaderboardActivity.createIntent(requireContext(), it.bounty?.bountyId))
            }
        }
    }

    /**
     * Hops to the UI thread through the activity. If the fragment has no activity, nothing
     * changes.
     */
    private fun setState(state: ViewState) = activity?.runOnUiThread{
        when(state){
            // LOADING leaves content_layout as it was, so earlier content stays under the progress
            // indicator.
            ViewState.LOADING -> {
                error_layout.gone()
                empty_layout.gone()
                music_track_screen_progress.show()
            }
            ViewState.LOADED -> {
                content_layout.show()
                music_track_screen_progress.gone()
                error_layout.gone()
                empty_layout.gone()
                setScreenData()
            }
            ViewState.ERROR -> {
                music_track_screen_progress.gone()
                content_layout.hide()
                empty_layout.gone()
                error_layout.show()
            }
            // EMPTY keeps the header content visible but hides the sections list behind the empty
            // layout.
            ViewState.EMPTY -> {
                content_layout.show()
                music_track_screen_progress.gone()
                error_layout.gone()
                music_track_sections_recycler.gone()
                empty_layout.show()
            }
        }
    }

    enum class ViewState { LOADING, LOADED, ERROR, EMPTY }

    private fun showMoreInfoSheet() {
        musicTrack?.let {
            TrackInfoSheet.newInstance(it).show(childFragmentManager, "TrackInfoSheet")
        }
    }

    /**
     * Builds a two-row sheet, share and track info, each row recording its action in the analytics
     * payload.
     */
    private fun showOverflowBottomSheet() {
        RizzleBottomSheet(requireActivity()).run {
            addRows(listOf(
                    RizzleBottomSheetItem(R.drawable.ic_share_white, string(R.string.share_music_track), {
                        eventPayload.put("share_track", trackId)

                        // The share link is requested only when the row is tapped. No schedulers
                        // are set here, so the error handler moves to the UI thread itself before
                        // showing the snackbar.
                        model.getShareLink(trackId, SHARING_OBJECT.MUSIC_TRACK)
                                .subscribe({
                                    activity?.shareText(it.link)
                                }, {
                                    // A failed share-link request prints the stack trace and shows
                                    // a network error to the user.
                                    it.printStackTrace()
                                    activity?.runOnUiThread { showSnack(R.string.network_error_text) }
                                })
                    }),
                    RizzleBottomSheetItem(R.drawable.ic_info, string(R.string.text_track_info), {
                        eventPayload.put("view_track_info", trackId)
                        showMoreInfoSheet()
                    })

            ))
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An explicit id argument takes priority; otherwise the id comes from the parceled track.
        trackId = arguments?.getString(TRACK_ID) ?: run {
            (arguments?.getParcelable(TRACK) as Track?)?.id
        }
        // Stays null when the fragment was created with only an id, until the first load
        // completes.
        musicTrack = arguments?.getParcelable(TRACK)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_track, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handlers and the adapter are attached before the first load starts.
        initViews()
        loadTrackAndSections()
    }

    override fun onStop() {
        super.onStop()
        // Logs the track-screen event each time the fragment stops, with whatever the payload has
        // gathered.
        logFragmentActivityEvent(RizzleEvent.in_track_screen)
    }

    companion object {
        private const val TRACK = "MUSIC_TRACK"
        private const val TRACK_ID = "MUSIC_TRACK_ID"

        /**
         * Stores the whole track; onCreate derives trackId from it, and the screen can show it
         * before the network load returns.
         */
        fun newInstance(track: Track?) = TrackFragment().apply {
            arguments = Bundle().apply {
                putParcelable(TRACK, track)
            }
        }

        /**
         * Stores only the id, so the header stays empty until loadTrackAndSections succeeds.
         */
        fun newInstance(trackId: String) = TrackFragment().apply {
            arguments = Bundle().apply {
                putString(TRACK_ID, trackId)
            }
        }
    }
}
