/*
 * Shows a bottom sheet with the music track, breakpoints, creator and effects of the transition or
 * loop post held by the activity-scoped view model. onCreate picks that post and wraps it in a
 * projection, and onViewCreated binds every view from it and logs a shown event. The player is
 * prepared on each resume and released on pause, cancel and dismiss. Button taps close the sheet
 * and send a fragment result carrying navigation code 101 or 102. The report button lists report
 * options, which either submit through the view model or open a web link.
 */
package com.mitania.transitionfeed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.c5.z
import com.zalvovel.CreationViewModel
import com.google.android.exoplayer2.j
import com.quarevex.activityViewModels
import com.quarevex.setFragmentResult
import com.quabetra.getResString
import com.quatabex.ext.bundleOf
import com.belvitro.RizzleBottomSheet
import com.belvitro.RizzleBottomSheetItem
import com.evvalia.BaseActivity
import com.evvalia.BaseBottomSheetFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.dataModels.TransitionsLoopsProjection
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TransitionBreakPoint
import com.nexus.math.DeviceHelper
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.ReportOptions
import com.utils.addItemSafely
import com.utils.buildUrl
import com.utils.getApiErrorMessage
import com.utils.hideView
import com.utils.loadUrlImage
import com.utils.prepare
import com.utils.setTouchScaleFeedbackDefault
import com.utils.setVisibilityStateDefault
import com.utils.showView
import kotlinx.android.synthetic.main.layout_track_info_sheet.*
import java.util.UUID

class TrackInfoSheet : BaseBottomSheetFragment() {
    /**
     * Scoped to the host activity, so the sheet reads the same segmentWrapper and provenance the
     * creation screen holds.
     */
    private val viewModel: CreationViewModel by activityViewModels()
    /**
     * Assigned once in onCreate from whichever post the current flow holds; binding and report
     * submission both read it.
     */
    private var projection: TransitionsLoopsProjection? = null
    /**
     * Created lazily in preparePlayer and set back to null in releasePlayer, so a resume after a
     * pause builds a fresh instance.
     */
    private var player: j? = null
    /**
     * Taken from the projection; supplies album art, track name, the local audio path and the id
     * used for play events and report links.
     */
    private var track: Track? = null

    companion object {
        /**
         * Takes no arguments because all state comes from the activity view model in onCreate.
         */
        fun create() = TrackInfoSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_track_info_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on projection having been set in onCreate, which runs before onViewCreated.
        bindTrackInfo()

        // The transition flow logs the track id from cameraTransitionPost, while the loops flow
        // adds track_id only when isTrackPresent.
        with(viewModel.segmentWrapper) {
            if (isTransitionFlow) {
                log(RizzleEvent.transitions_music_sheet_shown, Bundle().apply {
                    putString("provenance", viewModel.provenance)
                    putString("track_id", cameraTransitionPost?.track?.id)
                })
            } else if (isLoopsFlow) {
                log(RizzleEvent.loop_music_sheet_shown, Bundle().apply {
                    putString("provenance", viewModel.provenance)
                    if (isTrackPresent) putString("track_id", musicTrack?.id)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel.segmentWrapper) {
            // The post is chosen by the flow flag; a flow flag whose post is null falls to the
            // else branch.
            val currentProjection = when {
                isTransitionFlow && cameraTransitionPost != null -> {
                    TransitionsLoopsProjection(cameraTransitionPost)
                }
                isLoopsFlow && cameraLoopPost != null -> {
                    TransitionsLoopsProjection(cameraLoopPost)
                }
                else -> {
                    // Non-production builds throw so the bad state shows at once; production
                    // builds log a non-fatal error and close the sheet instead.
                    if (!DeviceHelper.isProductionBuild()) {
                        throw IllegalStateException("Invalid state for this sheet to be in. " +
                                "creationMode -> $creationMode transitionPost -> $cameraTransitionPost")
                    }
                    ThirdPartyAnalytics.logNonFatalError(
                            RuntimeException("Invalid state for this sheet to be in. " +
                                    "creationMode -> $creationMode transitionPost -> $cameraTransitionPost")
                    )
                    dismiss()
                    return
                }
            }
            projection = currentProjection
            track = currentProjection.track
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel and dismiss can both run for one close; the second releasePlayer finds player
        // null and does nothing.
        releasePlayer()
    }

    override fun onDismiss(dialog: DialogInterface) {
        releasePlayer()
        super.onDismiss(dialog)
    }


    override fun onResume() {
        super.onResume()
        // Preparing on resume and releasing on pause ties audio to the sheet being in the
        // foreground.
        preparePlayer()
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    private fun bindTrackInfo() {
        // Breakpoints are drawn only when the projection has a trackDuration, converted to Long
        // for the view.
        projection?.trackDuration?.let { trackDuration ->
            val duration = trackDuration.toLong()
            // Transition breakpoints are used as they are; a loop's single start time is wrapped
            // in a TransitionBreakPoint with a random id, so a loopBreakPoint of 4000 yields one
            // element starting at 4000.
            val breakpointList = if (projection?.isTransition == true) {
                projection?.transitionsBreakPoints ?: emptyList()
            } else if (projection?.isLoop == true) {
                if (projection?.loopBreakPoint != null) {
                    // A loop has a single break point, shown like a transition break point
                    listOf(projection?.loopBreakPoint).map { loopBreakPoint ->
                        TransitionBreakPoint().apply {
                            id = UUID.randomUUID().toString()
                            breakPointStartTime = loopBreakPoint
                        }
                    }
                } else emptyList()
            } else emptyList()

            track_with_breakpoints_view.setBreakPoints(
                    breakpointList,
                    duration,
                    projection?.getBreakpointIcon!!
            )
        }

        // An existing transition post shows only report; a new transition shows edit and also
        // makes the breakpoint view send code 101; a loop shows neither button.
        if (projection?.isTransition == true && projection?.isNewTransitionPost == false) {
            edit_btn.hideView()
            report_btn.showView()
        } else if (projection?.isTransition == true) {
            edit_btn.showView()
            report_btn.hideView()
            track_with_breakpoints_view.setTouchScaleFeedbackDefault {
                dismiss()
                setFragmentResult(
                        "TRACK_INFO_SHEET_RESULT_KEY",
                        bundleOf("NAVIGATE_TO" to 101)
                )
            }
        } else if (projection?.isLoop == true) {
            report_btn.hideView()
            edit_btn.hideView()
        } else {
            com.gt.a.e(com.dr.i("Shouldn't be happening"))
        }

        // Listeners are attached whatever the visibility, so which buttons work follows the branch
        // above.
        report_btn.setTouchScaleFeedbackDefault {
            // Playback pauses while options are shown; the dialog's dismiss listener resumes it
            // unless a report was submitted.
            pausePlayback()
            showReportDialog()
        }

        edit_btn.setTouchScaleFeedbackDefault {
            dismiss()
            // Dismissal comes before the result; whoever listens on TRACK_INFO_SHEET_RESULT_KEY
            // decides what 101 and 102 mean.
            setFragmentResult(
                    "TRACK_INFO_SHEET_RESULT_KEY",
                    bundleOf("NAVIGATE_TO" to 101)
            )
        }
        // Continue only closes the sheet, with no result sent.
        track_info_btn_continue.setTouchScaleFeedbackDefault {
            dismiss()
        }
        track_info_btn_more.setTouchScaleFeedbackDefault {
            dismiss()
            setFragmentResult(
                    "TRACK_INFO_SHEET_RESULT_KEY",
                    bundleOf("NAVIGATE_TO" to 102)
            )
        }

        Glide.with(this).loadUrlImage(
                url = projection?.profileImageUrl,
                imageSize = ImageSize.PROMPT_AUTHOR
        ).C0(projection?.profilePlaceHolderDrawable)
                .b0(R.drawable.grey_rect_square_placeholder)
                .p0(z(18))
                .into(track_info_profile_image)

        track_info_title.text = projection?.title
        // Falls back to the app name string when the projection has no userName.
        track_info_user_name.text = projection?.userName ?: getResString(R.string.text_rizzle)
        Glide.with(this).loadUrlImage(
                url = track?.albumArtUrl,
                imageSize = ImageSize.PROMPT_AUTHOR
        ).j(R.drawable.ic_music_breakpoint_placeholder)
                .b0(R.drawable.ic_music_breakpoint_placeholder)
                .p0(z(18))
                .into(track_info_album_art)
        track_info_track_name.text = track?.trackName
        // The effects row is visible only for transitions.
        track_info_effect_layout.setVisibilityStateDefault(
                show = projection?.isTransition == true
        )
        // Uses the default ", " separator, and a breakpoint without an effect adds an empty entry,
        // so effects Fade and null give "Fade, ".
        val transitionsSelections = projection?.transitionsBreakPoints?.joinToString { breakpoint ->
            breakpoint?.effect?.name ?: ""
        }
        track_info_effects.text = transitionsSelections
    }

    private fun showReportDialog() {
        // Captured by each option's action and read by the dismiss listener to decide whether to
        // resume playback.
        var reported = false
        RizzleBottomSheet(requireContext()).apply {
            val bottomSheetItems = arrayListOf<RizzleBottomSheetItem>()
            ReportOptions.reportTrackOptions.forEach {
                bottomSheetItems.add(
                        RizzleBottomSheetItem(
                                null,
                                label = it.label,
                                action = {
                                    if (it.webLink.isNullOrEmpty()) {
                                        submitReport(it.`enum`)
                                        reported = true
                                    } else {
                                        getBaseActivity()?.openUrlInBrowser(
                                                buildUrl(it.webLink, trackId = track?.id)
                                        )
                                    }
                                }
                        )
                )
            }
            populateRows(bottomSheetItems)
            setOnDismissListener {
                if (!reported) resumePlayback()
            }
            show()
        }
    }

    private fun pausePlayback() {
        player?.E(false)
    }

    private fun resumePlayback() {
        player?.E(true)
    }

    private fun preparePlayer() {
        // An existing player is reused; a new one comes from MediaSourceFactory only when none is
        // held.
        if (player == null) {
            player = MediaSourceFactory.createPlayer().apply {
                R(1)
            }
        }
        // Without trimmedLocalPath nothing is prepared and playback is not resumed, yet the play
        // event below is still filed when the track has an id.
        track?.trimmedLocalPath?.let {
            val mediaSource = MediaSourceFactory.createFileMediaSource(it)
            player?.prepare(mediaSource)
            resumePlayback()
        }
        // Runs on every resume, so each return to the sheet files another play event.
        track?.id?.apply { TrackRepo.fileTrackPlayEvent(this) }
    }

    private fun releasePlayer() {
        // Stop and release come before nulling, so later calls through player?. skip the released
        // instance.
        player?.stop()
        player?.release()
        player = null
    }

    private fun submitReport(option: String) {
        // Returns without any message when the projection has no id.
        if (projection?.id == null) return
        // The subscription goes into disposables so it is tied to the fragment's lifetime.
        disposables.addItemSafely(
                viewModel.reportTransition(projection?.id!!, Queries.FLAIRS.TRANSITION, option)
                        .subscribe({
                            // Success shows a fixed string; failure shows the message
                            // getApiErrorMessage extracts from the error.
                            showSnack(R.string.report_success_snack, BaseActivity.SnackType.SUCCESS)
                        }, {
                            showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                        })
        )
    }
}
