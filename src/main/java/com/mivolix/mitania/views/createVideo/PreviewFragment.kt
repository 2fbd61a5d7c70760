/*
 * Runs the preview screen of the video creation flow: a PreviewPlayer plays the recorded segments
 * while labels and stickers sit on a CanvasView above it, a horizontal strip lists the same items,
 * and a range timeline shows the selected item's start and end as percentages of the total length.
 * Every add, edit and delete goes to the activity-scoped VideoCreationViewModel, and on pause the
 * canvas's child views are written back to it in full. Labels are edited in a LabelEditFragment
 * added on top, which reports back through the listener methods here. Image stickers go through a
 * storage permission request, then the crop activity, then onActivityResult. Music, effects and
 * transitions are reached by setting VideoCreationActivity states, and the next button opens
 * SubmitScreenFragment.
 */
package com.mivolix.mitania.views.createVideo

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.BuildConfig
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.color
import com.mivolix.mitania.font
import com.mivolix.mitania.helpers.*
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageOptions
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.StickerType
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.welsatra.SubmitScreenFragment
import com.mivolix.mitania.views.customViews.AlertController
import com.mivolix.mitania.views.customViews.OnBoarding
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.customViews.brollTrim.CustomRangeSeekBar
import com.mivolix.mitania.views.customViews.brollTrim.OnRangeSeekBarChangeListener
import com.mivolix.mitania.views.customViews.label.CanvasView
import com.obbefen.LabelView
import com.evlalor.StickerView
import com.mivolix.mitania.views.label.CanvasPreviewAdapter
import java.io.File
import java.util.ArrayList
import java.util.UUID
import kotlin.math.max
import kotlinx.android.synthetic.main.fragment_preview.view.*
import kotlinx.android.synthetic.main.layout_gallery_upload_terms.view.*
import kotlinx.android.synthetic.main.layout_prompt.view.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

class PreviewFragment : BaseFragment(), CanvasView.ItemSelectionListener, LabelEditFragment.LabelEditListener,
        CanvasPreviewAdapter.CanvasPreviewListener {

    /**
     * Scoped to the activity, so every fragment of the creation activity shares this segment
     * wrapper.
     */
    val model: VideoCreationViewModel by activityViewModels()
    /**
     * Created on first access, with this fragment as its listener; later calls reuse the same
     * adapter.
     */
    private val canvasPreviewAdapter: CanvasPreviewAdapter by lazy { CanvasPreviewAdapter(this) }
    /**
     * Assigned in setUpPreviewPlayer. onViewCreated calls it even when initUi is skipped, so
     * onDestroyView can always release the player.
     */
    private lateinit var previewPlayer: PreviewPlayer

    /**
     * The LabelView now open in the editor. onItemTapped sets it and hides it. onLabelModified
     * shows it again and clears it, and onLabelCleared deletes it.
     */
    private var selectedView: LabelView? = null

    /**
     * Written by manualPause and manualPlay only, so it records whether the last play or pause
     * came from the user's buttons or an empty-area tap rather than from direct pause()/play()
     * calls.
     */
    private var isVideoPausedManually = false

    /**
     * Timing for the next image sticker, taken in pickImage when the crop screen opens. At
     * position 4000 ms of a 10000 ms video, startTime is 4000 and duration is 6000.
     */
    private var startTime: Long = 0
    private var duration: Long = 0
    /**
     * Remembers which flow asked for storage permission so storagePermissionGranted can resume it;
     * -1 means no pending flow.
     */
    private var invokedRequestCode = -1

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.setFormat(PixelFormat.UNKNOWN)
        // With no segments there is nothing to preview, so the screen is left at once. The player
        // is still set up on the next line in both cases.
        if (model.segmentWrapper.isNotEmpty) initUi() else activity?.onBackPressed()
        setUpPreviewPlayer()
    }

    /**
     * Only the sticker flow is resumed; any other pending code is ignored.
     */
    override fun storagePermissionGranted() {
        when (invokedRequestCode) {
            STICKER_IMAGE_PICK_REQUEST_CODE -> {
                // The crop output goes to the sticker path the segment wrapper provides, passed to
                // the cropper as a file Uri.
                val file = File(model.segmentWrapper.getStickerPath(StickerType.IMAGE))
                val uri = Uri.fromFile(file)
                pickImage(uri, invokedRequestCode)
            }
        }
    }

    /**
     * Listen to gallery activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            STICKER_IMAGE_PICK_REQUEST_CODE -> {
                // The crop result is read before resultCode is checked, and both branches below
                // use it.
                val result = CropImage.getActivityResult(data)
                when (resultCode) {
                    // Builds the sticker with a random UUID id and the path resolved from the
                    // cropped Uri. Its timing comes from the fields captured when the crop screen
                    // was opened. Result codes other than OK and the crop error, such as a cancel,
                    // do nothing.
                    Activity.RESULT_OK -> {
                        Timber.d("onActivityResult file path ${FileUtils.getPath(context, result.uri)}")
                        val sticker = Sticker(model.segmentWrapper.id).apply {
                            id = UUID.randomUUID().toString()
                            path = FileUtils.getPath(context, result.uri)
                            type = StickerType.IMAGE.name
                            startTime = this@PreviewFragment.startTime
                            duration = this@PreviewFragment.duration
                        }
                        onStickerCreated(sticker)
                    }
                    // crop error result code
                    CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                        result.error?.printStackTrace()
                        showSnack(R.string.error_choosing_broll_picture, BaseActivity.SNACK.ERROR)
                    }
                }
            }
        }
    }

    private fun onBoardIfRequired() {}

    /**
     * Sets up the header and next button, shows the terms sheet when it is needed, then builds the
     * canvas, frame strip, preview strip, timeline and prompt before wiring the toolbar icons.
     */
    private fun initUi() {
        requireView().right_icon.hide()
        requireView().left_icon.setImageResource(R.drawable.ic_back_arrow_white)
        requireView().left_icon.click {
            activity?.onBackPressed()
        }
        requireView().header_text_view.setTextColor(color(R.color.dark_mode_common_white))
        // The title is set only when there is a channel id. If getChannel finds nothing, the text
        // becomes null.
        if (model.segmentWrapper.channelId().isNotEmpty())
            requireView().header_text_view.text = model.realm.getChannel(model.segmentWrapper.channelId())?.title

        requireView().btn_next.show()
        requireView().btn_next.touch {
            activity?.addFragment(SubmitScreenFragment.newInstance(), addToBackStack = true)
        }

        requireView().progress_bar.gone()

        // The gallery-upload terms must be accepted before continuing. The sheet handles both
        // acceptance and leaving.
        if (model.segmentWrapper.isPostGalleryFlow && !model.segmentWrapper.termsAccepted) showTermsBottomSheet()

        initLabelCanvas()
        initVideoFramesLayout()
        initLabelPreviewRecyclerView()
        initTimelineBar()
        initPromptView()

        requireView().transition_icon.showIf(model.segmentWrapper.isTransitionsApplicable)
        // The icon disables itself on touch, so a second tap cannot set the destination again. It
        // also marks the music onboarding feature as done.
        requireView().music_icon.touch {
            it.disable()
            OnBoarding.getMarkAsDone(OnBoarding.Feature.PREVIEW_MUSIC)
            val vcActivity = (activity as? VideoCreationActivity)
            vcActivity?.setState(VideoCreationActivity.Destination.SOUND_EFFECTS)
        }
        requireView().play_video.touch { manualPlay() }
        requireView().pause_video.touch { manualPause() }
        // Pauses playback and fades out the top bars, then adds the editor in CREATE mode into
        // container_2. The icon is enabled again after 500 ms, which absorbs double taps; each
        // click is counted in eventPayload.
        requireView().label_icon.touch {
            it.disable()
            pause()
            requireView().top_right_bar.fadedHide(250)
            requireView().header_row.fadedHide(250)
            with(LabelEditFragment.newInstance(LabelEditFragment.Mode.CREATE)) {
                setLabelEditListener(this@PreviewFragment)
                this@PreviewFragment.activity?.addFragment(this, BaseActivity.TRANSITION.NONE, R.id.container_2, true, true)
            }
            handler.postDelayed({ it.enable() }, 500)
            eventPayload.inc("create_label_icon_click")
        }

        requireView().transition_icon.touch {
            // A transition joins two segments, so a single segment only gets a neutral snack.
            if (model.segmentWrapper.segments.size > 1) {
                val vcActivity = (activity as? VideoCreationActivity)
                vcActivity?.setState(VideoCreationActivity.Destination.VIDEO_TRANSITIONS)
            } else {
                showSnack(R.string.need_more_segments_for_transition, BaseActivity.SNACK.NEUTRAL)
            }
        }
        requireView().effects_icon.touch {
            val vcActivity = (activity as? VideoCreationActivity)
            vcActivity?.setState(VideoCreationActivity.Destination.VIDEO_EFFECTS)
        }
        requireView().sticker_icon.touch {
            // The request code is stored before asking, because the permission result is handled
            // in storagePermissionGranted and not here.
            invokedRequestCode = STICKER_IMAGE_PICK_REQUEST_CODE
            requestStoragePermission()
        }
        onBoardIfRequired()
    }

    private fun initVideoFramesLayout() {
        requireView().video_frames_tileview.setVideosList(model.segmentWrapper.segments)
    }

    private fun initLabelCanvas() {
        requireView().canvas_view.setLabelSelectionListener(this)
        requireView().canvas_view.setDeleteView(requireView().delete_icon)
        requireView().canvas_view.setTimelineView(requireView().timeline_bar_parent)
        requireView().canvas_view.setIndicatorViews(requireView().card_view)
        requireView().canvas_view.enableMoveIndicators(!model.segmentWrapper.isPromoFlow)
        // Items already in the model are put back on the canvas, so returning to the preview
        // restores earlier labels and stickers.
        model.segmentWrapper.labels.forEach { requireView().canvas_view.addLabel(it) }
        model.segmentWrapper.stickers.forEach { requireView().canvas_view.addSticker(it) }
    }

    private fun initLabelPreviewRecyclerView() {
        with(requireView().rv_label_preview) {
            layoutManager = LinearLayoutManager(this@PreviewFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = canvasPreviewAdapter
            canvasPreviewAdapter.setListener(this@PreviewFragment)

            // Labels come first, then stickers. The strip is hidden when the list is empty.
            val canvasItemList = ArrayList<Any>().also {
                it.addAll(model.segmentWrapper.labels)
                it.addAll(model.segmentWrapper.stickers)
            }
            canvasPreviewAdapter.setItems(canvasItemList)

            showIf(canvasItemList.size != 0)
        }
    }

    private fun initPromptView() {
        // The prompt layout is inflated into prompt_view_u_post and filled in. Both containers are
        // set to alpha 0.3 and then made GONE at the end, so after this method the content is
        // built but not visible.
        requireView().prompt_view_u_post.addView(LayoutInflater.from(context).inflate(R.layout.layout_prompt, requireView().prompt_view_u_post, false))
        requireView().prompt_view_u_post.alpha = 0.3f
        requireView().prompt_text_id_u_ex.setPropertyAndText(getString(R.string.preview_title), color(R.color.dark_mode_blue))
        requireView().prompt_text_id_u_ex.typeface = font(R.font.roboto_medium)

        // The Html.fromHtml overload with a mode flag exists only from API 24. Older versions use
        // the deprecated one-argument form. Without a current user the username becomes an empty
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().created_by.text = Html.fromHtml(String.format(string(R.string.text_created_by), (UserManager.getCurrentUser()?.username
                    ?: "")), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            requireView().created_by.text = Html.fromHtml(String.format(string(R.string.text_created_by), (UserManager.getCurrentUser()?.username
                    ?: "")))
        }

        // The counts shown are the fixed values 10 (through text_total_videos) and 100 (through
        // formatCool).
        requireView().total_responses_ex.text = String.format(string(R.string.text_total_videos), 10)
        requireView().total_responses_ex.show()
        requireView().total_views_ex.text = formatCool(100)
        requireView().total_views_ex.show()

        requireView().prompt_hashtag.show()
        requireView().prompt_hashtag.setPropertyAndText(getString(R.string.preview_hashtag), color(R.color.accent_blue))
        requireView().prompt_hashtag.typeface = font(R.font.roboto)


        requireView().respond_share_pic_container.alpha = 0.3f

        requireView().prompt_view_u_post.gone()
        requireView().respond_share_pic_container.gone()
    }

    /**
     * The bar works in percent, 0 to 100 of the total duration. The thumbs start at the full range
     * and stay hidden until an item is selected.
     */
    private fun initTimelineBar() {
        with(requireView().timeline_bar) {
            setThumbValue(0, 0f)
            setThumbValue(1, 100f)
            setRangeBounds(0F, 100F)
            setSeekLineScale(0F)
            showThumb = false
            showOverlayOutsideThumb = false
            showRectangleThumbConnectors = true
            setRestrictToSegment(false)
            val totalDuration = model.segmentWrapper.totalDuration
            // Converts a thumb position (0..100) into a time within the video
            val percentToMillis = { percent: Float -> (totalDuration * (percent / 100F)).toLong() }
            val onRangeSeekbarChangeListener = { leftValue: Float, rightValue: Float, userChange: Boolean, fromSeekBar: Boolean ->
                if (userChange && fromSeekBar && totalDuration != 0L) {
                    val newLeft = percentToMillis(leftValue)
                    val newRight = percentToMillis(rightValue)
                    // The preview strip's selected item takes the new start, then the new end.
                    canvasPreviewAdapter.adjustTiming(newLeft, 0)
                    canvasPreviewAdapter.adjustTiming(newRight, 1)
                }
            }
            // Thumb drags on the bar arrive as onSeek; setThumbValue does not notify.
            addListener(object : OnRangeSeekBarChangeListener {
                override fun onSeek(bar: CustomRangeSeekBar, index: Int, value: Float) {
                    // Whichever thumb moved, both current thumb values are read, so the listener
                    // always receives the full range.
                    onRangeSeekbarChangeListener(bar.getThumbValue(0), bar.getThumbValue(1), true, true)
                }
            })
        }
        // Blue means no item is selected. The card turns transparent whenever the thumbs are
        // shown.
        requireView().seekbar_cv.setCardBackgroundColor(color(R.color.dark_mode_blue))
    }

    private fun setUpPreviewPlayer() {
        // The player is bound to this fragment and the shared wrapper. The play button shows until
        // onPlayerReady swaps it for pause.
        previewPlayer = PreviewPlayer.getInstance(this, model.segmentWrapper).apply {
            setPlayerCallback(playerListener)
        }
        requireView().play_video.show()
        requireView().pause_video.hide()
    }

    /**
     * The canvas children are the source of truth here. Every LabelView and StickerView with a
     * non-null item is collected, other children are skipped, and the resulting lists replace the
     * model's labels and stickers. With no segments nothing is written.
     */
    private fun saveCanvasData() {
        if (model.segmentWrapper.segments.isEmpty()) return
        val labels = ArrayList<Label>()
        val stickers = ArrayList<Sticker>()
        for (view in requireView().canvas_view.children) {
            when (view) {
                is LabelView -> {
                    labels.addIfNotNull(view.label)
                }
                is StickerView -> {
                    stickers.addIfNotNull(view.sticker)
                }
            }
        }
        model.updateLabels(labels)
        model.updateStickers(stickers)
    }

    /**
     * Adds segment counts and creation mode to eventPayload before logging in_preview. The
     * initiator and responder split is added only in the collab responder flow.
     */
    override fun onStop() {
        super.onStop()
        eventPayload.put("segmentCount", model.segmentWrapper.segments.size)
        eventPayload.put("creation_mode", model.segmentWrapper.creationMode)
        with(model.segmentWrapper) {
            if (isCollabResponderFlow) {
                eventPayload.put("initiatorSegments", initiatorSegmentCount())
                eventPayload.put("responderSegments", responderSegmentCount())
            }
        }
        Timber.d("onStop preview screen ${eventPayload}")
        logFragmentActivityEvent(RizzleEvent.in_preview)
    }

    override fun onDestroyView() {
        // Runs before super, while requireView still returns the view. The adapter is detached and
        // the player released.
        requireView().rv_label_preview.adapter = null
        previewPlayer.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The canvas is saved to the model each time the fragment pauses.
        saveCanvasData()
    }

    private fun manualPause() {
        isVideoPausedManually = true
        pause()
    }

    private fun manualPlay() {
        isVideoPausedManually = false
        play()
    }

    /**
     * Play and pause each switch the two buttons so only one is visible, matching the player's
     * state.
     */
    fun play() {
        previewPlayer.play()
        requireView().play_video.hide()
        requireView().pause_video.show()
    }

    fun pause() {
        previewPlayer.pause()
        requireView().play_video.show()
        requireView().pause_video.hide()
    }

    override fun onEmptyAreaTapped() {
        // A tap on empty canvas toggles playback and counts as a manual action.
        if (previewPlayer.isPlaying) manualPause() else manualPlay()
    }

    override fun onItemDeleted(view: View) {
        // Only label and sticker views whose item is non-null are deleted; anything else returns
        // without changes.
        val item = when (view) {
            is LabelView -> {
                val label = view.label ?: return
                eventPayload.inc("delete_label")
                label
            }
            is StickerView -> {
                val sticker = view.sticker ?: return
                eventPayload.inc("delete_sticker")
                sticker
            }
            else -> return
        }
        // The item is removed from the canvas, the strip and the model, in that order. When the
        // strip becomes empty, it is hidden along with the thumbs and the blue card comes back.
        requireView().canvas_view.removeView(view)
        canvasPreviewAdapter.removeItem(item)
        model.deleteCanvasItem(item)
        if (canvasPreviewAdapter.itemCount == 0) {
            requireView().rv_label_preview.gone()
            requireView().timeline_bar.showThumb = false
            requireView().seekbar_cv.setCardBackgroundColor(color(R.color.dark_mode_blue))
        }
    }

    /**
     * Called from the strip with a data item. It finds the canvas view whose item has the same id,
     * deletes the first match and stops.
     */
    override fun onItemDeleteConfirmed(item: Any) {
        with(requireView().canvas_view) {
            for (idx in 0 until childCount) {
                val tView = getChildAt(idx)

                if (item is Label && tView is LabelView) {
                    val label = tView.label
                    if (label?.id == item.id) {
                        onItemDeleted(tView)
                        return
                    }
                }
                if (item is Sticker && tView is StickerView) {
                    val sticker = tView.sticker
                    if (sticker?.id == item.id) {
                        onItemDeleted(tView)
                        return
                    }
                }
            }
        }
    }

    override fun onLabelCleared() {
        // If selectedView is null, nothing is removed.
        selectedView?.let { onItemDeleted(it) }
        selectedView = null
    }

    /**
     * The label starts at the current playback position and lasts to the end of the video. max
     * keeps both values at zero or above: at 3000 ms of 10000, start is 3000 and duration is 7000.
     */
    override fun onLabelCreated(label: Label) {
        label.startTime = max(previewPlayer.currentPosition, 0)
        label.duration = max(model.segmentWrapper.totalDuration - label.startTime, 0)
        requireView().canvas_view.addLabel(label)
        model.addLabel(label)

        // Thumbs reset to the full range for the new item.
        requireView().timeline_bar.setThumbValue(0, 0f)
        requireView().timeline_bar.setThumbValue(1, 100f)

        // The count is checked before addItem, so this runs only for the first item and reveals
        // the strip and the thumbs.
        if (canvasPreviewAdapter.itemCount == 0) {
            requireView().rv_label_preview.show()
            requireView().timeline_bar.showThumb = true
            requireView().seekbar_cv.setCardBackgroundColor(color(R.color.transparent))
        }

        canvasPreviewAdapter.addItem(label)
        eventPayload.inc("labels_count")
        selectedView = null
    }

    /**
     * Same steps as onLabelCreated, but the sticker's timing was already set in onActivityResult.
     */
    private fun onStickerCreated(sticker: Sticker) {
        requireView().canvas_view.addSticker(sticker)
        model.addSticker(sticker)

        requireView().timeline_bar.setThumbValue(0, 0f)
        requireView().timeline_bar.setThumbValue(1, 100f)

        if (canvasPreviewAdapter.itemCount == 0) {
            requireView().rv_label_preview.show()
            requireView().timeline_bar.showThumb = true
            requireView().seekbar_cv.setCardBackgroundColor(color(R.color.transparent))
        }

        canvasPreviewAdapter.addItem(sticker)
        eventPayload.inc("stickers_count")
        selectedView = null
    }

    /**
     * Restores the bars hidden when the editor opened and pops the editor off the back stack.
     */
    override fun onLabelEditingFinished() {
        requireView().top_right_bar.fadedShow(250)
        requireView().header_row.fadedShow(250)
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onLabelModified(label: Label) {
        (selectedView)?.label = label
        model.updateLabel(label)
        canvasPreviewAdapter.replaceItem(label)
        selectedView?.show()
        play()
        selectedView = null
    }

    override fun onItemTapped(view: View?) {
        // Only labels open the editor. The text is copied from the view into the label first. The
        // view is hidden while editing and shown again in onLabelModified.
        if (view is LabelView) {
            view.label?.let {
                pause()
                it.text = view.text?.toString() ?: ""
                selectedView = view
                view.gone()
                requireView().top_right_bar.fadedHide(250)
                requireView().header_row.fadedHide(250)
                with(LabelEditFragment.newInstance(LabelEditFragment.Mode.EDIT, it)) {
                    setLabelEditListener(this@PreviewFragment)
                    this@PreviewFragment.activity?.addFragment(this, BaseActivity.TRANSITION.NONE, R.id.container_2, true, true)
                }
            }
        }
    }

    /**
     * startMillis and endMillis hold percentages of the total length. With a total of 20000, a
     * start of 5000 and an end of 15000, the thumbs go to 25 and 75. When lessData is true, the
     * player also seeks to the start, the seek line moves to 0.25, and the item is animated within
     * the height above the timeline.
     */
    override fun onItemSelected(item: Any, lessData: Boolean) {
        pause()
        val totalDuration = model.segmentWrapper.totalDuration.toFloat()

        fun handleDurationAndSeek(start: Long, end: Long) {
            val startMillis = (start / totalDuration) * 100
            val endMillis = (end / totalDuration) * 100

            if (lessData) {
                previewPlayer.seekTo(start)
                val progress = start / totalDuration
                requireView().timeline_bar.setSeekLineScale(progress)
                with(requireView().canvas_view) {
                    animateItem(item, requireView().root.height - requireView().timeline_bar_parent.height)
                }
            }
            requireView().timeline_bar.setThumbValue(0, startMillis)
            requireView().timeline_bar.setThumbValue(1, endMillis)
            requireView().timeline_bar.showThumb = true
            requireView().seekbar_cv.setCardBackgroundColor(color(R.color.transparent))
        }

        when (item) {
            is Label -> {
                handleDurationAndSeek(item.startTime, item.startTime + item.duration)
            }
            is Sticker -> {
                handleDurationAndSeek(item.startTime, item.startTime + item.duration)
            }
        }
    }

    /**
     * Hides the thumbs and restores the blue card, the same look as an empty selection.
     */
    override fun onSelectionCleared() {
        requireView().timeline_bar.showThumb = false
        requireView().seekbar_cv.setCardBackgroundColor(color(R.color.dark_mode_blue))
    }

    /**
     * While an item is being transformed, playback pauses and all controls except the delete icon
     * are hidden. A strip with items becomes INVISIBLE so it keeps its space; an empty one becomes
     * GONE.
     */
    override fun onScaleStarted() {
        pause()
        requireView().delete_icon.show()
        requireView().music_icon.hide()
        requireView().effects_icon.hide()
        requireView().label_icon.hide()
        requireView().play_video.hide()
        requireView().pause_video.hide()
        requireView().btn_next.hide()
        requireView().left_icon.hide()
        requireView().separator.hide()
        requireView().header_text_view.hide()
        requireView().sticker_icon.hide()
        requireView().transition_icon.hideIf(model.segmentWrapper.isTransitionsApplicable)
        requireView().rv_label_preview.visibility = if (canvasPreviewAdapter.itemCount != 0) View.INVISIBLE else View.GONE
        requireView().timeline_bar_parent.hide()
    }

    /**
     * Undoes onScaleStarted. The play or pause button is picked from the player's current state,
     * and the strip comes back only if it has items.
     */
    override fun onItemTransformed(view: View?) {
        requireView().delete_icon.hide()
        requireView().music_icon.show()
        requireView().effects_icon.show()
        requireView().label_icon.show()
        requireView().btn_next.show()
        requireView().left_icon.show()
        requireView().separator.show()
        requireView().header_text_view.show()
        requireView().sticker_icon.show()
        requireView().transition_icon.showIf(model.segmentWrapper.isTransitionsApplicable)
        (if (previewPlayer.isPlaying) requireView().pause_video else requireView().play_video).show()
        requireView().rv_label_preview.showIf(canvasPreviewAdapter.itemCount != 0)
        requireView().timeline_bar_parent.show()
    }

    private val playerListener = object : PreviewPlayer.PlayerCallback {
        override fun onPlayerReady() {
            requireView().play_video.hide()
            requireView().pause_video.show()
        }

        // The position is a fraction of the whole video, the same scale onItemSelected passes as
        // start divided by total.
        override fun onPlayerPositionUpdated(position: Float) {
            requireView().timeline_bar?.setSeekLineScale(position)
        }

        override fun onVideoSizeChanged(w: Int, h: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            // The wrapper takes width divided by height, for example 1080 by 1920 gives 0.5625.
            requireView().video_view_wrapper?.setAspectRatio(w.toFloat() / h.toFloat())
        }
    }

    /**
     * The sheet cannot be cancelled by the user, so it closes only through Agree or Cancel.
     * quizUploadAgreed is set before dismiss, so the dismiss listener sees it and stays on the
     * screen. Cancel dismisses with the flag unset, which goes back.
     */
    private fun showTermsBottomSheet() {
        context?.let { mContext ->
            RizzleBottomSheet(mContext).apply {
                val termView = View.inflate(mContext, R.layout.layout_gallery_upload_terms, null)
                with(termView) {
                    gallery_upload_terms.movementMethod = LinkMovementMethod.getInstance()
                    // The terms-of-service phrase becomes a link that opens an AlertController
                    // showing the terms page from the build's site and terms URLs.
                    gallery_upload_terms.text = string(R.string.terms_gallery_upload).spannable(string(R.string.terms_of_service_text), color(R.color.colorPrimaryDark)) {
                        AlertController(mContext, AlertController.ALERT_DIRECTION.BOTTOM).apply {
                            webLink(BuildConfig.SITE_URL + BuildConfig.TERMS_URL) to string(R.string.terms_of_service_text)
                            show()
                        }
                    }
                    button_agree.touch {
                        model.quizUploadAgreed = true
                        dismiss()
                        // The job for the active gallery flow is awaited before
                        // SubmitScreenFragment is added.
                        MainScope().launch {
                            when {
                                model.segmentWrapper.isPostGalleryFlow -> {
                                    model.launchPostGalleryFlow()?.join()
                                }
                                model.segmentWrapper.isPromoGalleryFlow -> {
                                    model.launchPromoGalleryFlow()?.join()
                                }
                            }
                            activity?.addFragment(SubmitScreenFragment.newInstance())
                        }
                    }
                    button_cancel.touch {
                        dismiss()
                    }
                }
                setOnDismissListener {
                    // leave the screen unless the terms were accepted
                    if (!model.quizUploadAgreed) activity?.onBackPressed()
                }
                setCancelable(false)
                setCustomView(termView)
                show()
            }
        }
    }

    /**
     * Returns true when back is handled here. Drafts exit the activity directly. Gallery uploads
     * ask for confirmation first. Any other case returns false for default handling.
     */
    override fun onBackPressed(): Boolean {
        if (model.isLaunchedFromDraft) {
            (activity as VideoCreationActivity).exitScreen()
            return true
        }
        if (model.segmentWrapper.isGalleryUploadFlow) {
            RizzleDialog.newInstance(requireActivity())
                    .setTitle(string(R.string.text_discard_changes))
                    .setMessage(string(R.string.message_discard_gallery_upload))
                    .setPositiveText(string(R.string.text_discard))
                    .setNegativeText(string(R.string.text_cancel))
                    .destructivePositive()
                    .setListener(object : DialogListener {
                        override fun onPositiveAction(dialog: RizzleDialog) {
                            // Discarding clears the video of the active gallery flow. With an
                            // empty back stack the whole session is also cleared before going
                            // back.
                            if (model.segmentWrapper.isPostGalleryFlow) model.clearPostGalleryVideo()
                            else if (model.segmentWrapper.isPromoGalleryFlow) {
                                model.clearPromoGalleryVideo()
                            }
                            activity?.supportFragmentManager?.let {
                                if (it.backStackEntryCount <= 0) model.clearSession(true)
                            }
                            activity?.onBackPressed()
                        }

                        override fun onNegativeAction(dialog: RizzleDialog) {
                        }
                    })
                    .show()
            return true
        }
        return false
    }

    /**
     * The cropper opens with guidelines and a rectangle shape and writes to the given Uri. The
     * sticker timing is captured from the current position when it opens.
     */
    private fun pickImage(uri: Uri, requestCode: Int) {
        context?.let {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setOutputUri(uri)
                    .setActivityTitle(string(R.string.text_choose_broll_pic))
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle(string(R.string.text_select))
                    .setAppType(CropImageOptions.AppType.GALLERY)
                    .start(it, this, requestCode)
            startTime =
                    max(previewPlayer.currentPosition, 0)
            duration = max(model.segmentWrapper.totalDuration - startTime, 0)
        }
    }

    companion object {
        /**
         * Identifies the sticker crop result in onActivityResult and the pending flow in
         * storagePermissionGranted.
         */
        private const val STICKER_IMAGE_PICK_REQUEST_CODE = 100

        fun newInstance(): PreviewFragment = PreviewFragment()
    }
}
