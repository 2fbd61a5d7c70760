/*
 * Plays one video full screen on a loop and offers a report menu, with every input taken from the
 * fragment arguments that newInstance packs into a Bundle. onViewCreated reads those arguments,
 * builds the player through setUpExoPlayer and loads a thumbnail that covers the screen until the
 * listener sees the player ready and playing. Lifecycle callbacks pause and resume playback. Each
 * bottom sheet pauses the video, and the doesVideoNeedResume and isReported flags decide whether
 * dismissing it resumes playback. Whether postId is null picks between channel promo and post
 * report options.
 */
package com.mivolix.mitania.views.channelPage.fullScreenPlayer

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.FireBaseUtils
import com.mivolix.mitania.helpers.TouchType
import com.mivolix.mitania.helpers.getReportUrl
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.dramaticHide
import com.mivolix.mitania.helpers.dramaticShow
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.FullScreenVideoViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer


class FullScreenVideoFragment : BaseFragment() {

    private var player: SimpleExoPlayer? = null
    private var postId: String? = null
    private var channelId: String? = null
    /**
     * Read by the menu sheet's dismiss listener. The report item sets it false, so closing the
     * menu to open the report sheet does not restart the video; the report sheet's own dismiss
     * listener decides that instead.
     */
    private var doesVideoNeedResume = true
    @LaunchMode
    internal var launchMode: Int? = CHANNEL_PROMO
    private var model = FullScreenVideoViewModel()

    /**
     * Nullable so onDestroyView can drop the reference after detaching it from the player.
     */
    private var exoListener: ExoEventListener? = object : ExoEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // 3 is the player's ready state
            if (playbackState == 3) {
                // Ready and playing swaps the thumbnail and progress bar for the video and fades
                // out the play icon. Ready but paused fades the icon back in. Both branches pass
                // the playing state to setDisplayFlag.
                if (playWhenReady) {
                    requireView().findViewById<PlayerView>(R.id.video)?.show()
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.loading_progress_bar)?.hide()
                    requireView().findViewById<ImageView>(R.id.play_pause_icon)?.dramaticHide()
                    requireView().findViewById<ImageView>(R.id.image_thumbnail)?.hide()
                    setDisplayFlag(true)
                } else {
                    requireView().findViewById<ImageView>(R.id.play_pause_icon)?.dramaticShow()
                    setDisplayFlag(false)
                }
            }
        }
    }

    /**
     * A null channelId is sent as an empty string. The success snack appears straight after the
     * model call, and nothing the call returns is checked.
     */
    internal fun callReportChannelPromoApi(channelId: String?, reportEnum: String) {
        model.reportChannelPromo(channelId ?: "", reportEnum)
        showSnack(R.string.report_success_snack, BaseActivity.SNACK.SUCCESS)
    }

    internal fun callReportPostApi(postId: String?, reportEnum: String) {
        model.reportPost(postId ?: "", reportEnum)
        showSnack(R.string.report_success_snack, BaseActivity.SNACK.SUCCESS)
    }

    /**
     * Pauses first and arms the resume flag. Dismissing the menu by any route other than the
     * report item restarts playback.
     */
    private fun openMenuBottomSheet(view: View) {
        doesVideoNeedResume = true
        player?.playWhenReady = false
        RizzleBottomSheet(view.context).apply {
            val reportLabel = RizzleBottomSheetItem(R.drawable.ic_report, string(R.string.title_report), {
                doesVideoNeedResume = false
                openReportSheet(view)
                this.dismiss()
            }, false)
            addRows(listOf(reportLabel))
            setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    if (doesVideoNeedResume)
                        player?.playWhenReady = true
                }
            })
            show()
        }
    }

    /**
     * Example: with postId null and an option whose webLink is empty, tapping it calls
     * callReportChannelPromoApi and sets isReported, so the video stays paused when the sheet
     * closes. With a non-empty webLink, a browser tab opens with the report URL built from
     * channelId, and the video resumes on dismiss.
     */
    internal fun openReportSheet(view: View) {
        // Local to this sheet, so each opening starts as not reported.
        var isReported = false
        val options = if (postId == null) {
            FireBaseUtils.reportChannelPromoOptions.map { model ->
                RizzleBottomSheetItem(null, model.label, {
                    model.webLink.let { link ->
                        if (link.isNullOrEmpty()) {
                            callReportChannelPromoApi(channelId, model.enum)
                            isReported = true
                        } else {
                            activity?.launchChromeTab(getReportUrl(link, channelId = channelId))
                        }
                    }
                })
            }
        } else {
            FireBaseUtils.reportPostOptions.map { model ->
                RizzleBottomSheetItem(null, model.label, {
                    model.webLink.let { link ->
                        if (link.isNullOrEmpty()) {
                            callReportPostApi(postId, model.enum)
                            isReported = true
                        } else {
                            activity?.launchChromeTab(getReportUrl(link, postId = postId))
                        }
                    }
                })
            }
        }
        RizzleBottomSheet(view.context).apply {
            addRows(options.toList())
            setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    // Dismissed without a report, playback resumes. A web-link option leaves
                    // isReported false.
                    if (!isReported)
                        player?.playWhenReady = true
                }
            })
            show()
        }
    }

    /**
     * REPEAT_MODE_ONE loops the single clip. Setting playWhenReady at the end makes the listener
     * reveal the video once the ready state is reached.
     */
    private fun setUpExoPlayer() {
        // Create an instance of the ExoPlayer.
        player = ExoHelper.getDefaultExoInstance().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            exoListener?.let { listener -> addListener(listener) }
        }
        requireView().findViewById<PlayerView>(R.id.video).player = player
        requireView().findViewById<PlayerView>(R.id.video).useController = false
        // The player is only prepared when a cache data source comes back non-null for the
        // argument URL.
        ExoHelper.getCacheDataSource(Uri.parse(arguments?.getString(INPUT_VIDEO_URL)))?.let { player?.prepareGood(it) }
        player?.playWhenReady = true
    }

    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_full_screen_video_play, container, false)
    }

    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetch arguments from bundle and initialize components
        channelId = arguments?.getString(INPUT_CHANNEL_ID)
        postId = arguments?.getString(INPUT_POST_ID)
        // Bundle.getInt returns 0 for a missing key, which equals CHANNEL_PROMO.
        launchMode = arguments?.getInt(LAUNCH_MODE)
        setUpExoPlayer()
        // The same solid colour serves as placeholder and error image, so a missing or failed
        // thumbnail still leaves a blank cover until playback hides it.
        Glide.with(this)
                .load(arguments?.getString(INPUT_THUMB_URL))
                .error(ColorDrawable(color(R.color.prompt_bg_color)))
                .placeholder(ColorDrawable(color(R.color.prompt_bg_color)))
                .into(requireView().findViewById<ImageView>(R.id.image_thumbnail))

        requireView().findViewById<ImageView>(R.id.left_icon).setImageResource(R.drawable.ic_close)
        requireView().findViewById<ImageView>(R.id.left_icon).touch(TouchType.ICON) {
            activity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.right_icon).touch(TouchType.ICON) { openMenuBottomSheet(it) }
        requireView().findViewById<RelativeLayout>(R.id.header_wrapper).hide()
        requireView().findViewById<ConstraintLayout>(R.id.root_view_full_screen).click {
            // Flips playWhenReady: playing becomes paused and paused becomes playing. With no
            // player, the safe call does nothing.
            player?.playWhenReady = !(player != null && player!!.playWhenReady)
            if (player?.isPlaying == true) {
                doesVideoNeedResume = true
            }
        }
        // Returning true consumes the long press, so the click toggle above does not also fire.
        requireView().findViewById<ConstraintLayout>(R.id.root_view_full_screen).setOnLongClickListener {
            openMenuBottomSheet(it)
            true
        }
    }

    
    override fun onPause() {
        super.onPause()
        // Pausing here keeps audio from running while the fragment is not in front.
        player?.playWhenReady = false
        setDisplayFlag(false)
    }

    
    override fun onResume() {
        super.onResume()
        // Resumes unconditionally, even if the user had paused before leaving.
        player?.playWhenReady = true
        setDisplayFlag(true)
    }

    
    /**
     * Stops and releases the player before clearing the fields. The next onViewCreated builds a
     * new instance through setUpExoPlayer.
     */
    override fun onDestroyView() {
        player?.stop(false)
        player?.release()
        exoListener?.let { listener -> player?.removeListener(listener) }
        exoListener = null
        player = null
        super.onDestroyView()
    }

    
    override fun onStop() {
        super.onStop()
        // Records the launch mode into the shared event payload each time the fragment stops.
        eventPayload.put("launch_mode", launchMode)
    }

    
    companion object {
        private const val INPUT_VIDEO_URL = "videoUrl"
        private const val INPUT_CHANNEL_ID = "channelId"
        private const val INPUT_POST_ID = "postId"
        private const val LAUNCH_MODE = "LAUNCH_MODE"
        private const val INPUT_THUMB_URL = "thumbUrl"

        /**
         * Allowed values for launchMode, checked at compile time through the LaunchMode
         * annotation.
         */
        const val CHANNEL_PROMO = 0
        const val COLLAB_INTRO = 1
        const val TEMPLATE_PREVIEW = 2
        const val GUEST_POST = 3
        const val RESPONSE = 4
        const val SCHEDULE= 5


        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param videoUrl  url of the video file
         * @param thumbnailUrl  url of the thumbnail for loading image placeholder
         * @param channelId  id of the channel - needed to report
         * @param postId  id of the post - needed to report
         * @param launchMode added to the event payload when the fragment stops
         * @return A new instance of fragment [FullScreenVideoFragment].
         */
        fun newInstance(videoUrl: String, thumbnailUrl: String, channelId: String? = null, postId: String? = null, @LaunchMode launchMode: Int) =
                FullScreenVideoFragment().apply {
                    // Null channelId or postId is stored as null, and onViewCreated reads it back
                    // as null; a null postId selects the channel promo report options.
                    arguments = Bundle().apply {
                        putString(INPUT_VIDEO_URL, videoUrl)
                        putString(INPUT_THUMB_URL, thumbnailUrl)
                        putString(INPUT_CHANNEL_ID, channelId)
                        putString(INPUT_POST_ID, postId)
                        putInt(LAUNCH_MODE, launchMode)
                    }
                }

        /**
         * SOURCE retention means the annotation only feeds lint checks and is not kept in the
         * compiled class.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(CHANNEL_PROMO, COLLAB_INTRO, TEMPLATE_PREVIEW, GUEST_POST, RESPONSE, SCHEDULE)
        annotation class LaunchMode
    }
}
