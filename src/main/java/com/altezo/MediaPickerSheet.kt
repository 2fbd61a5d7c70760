/*
 * A bottom sheet that lets the user pick media against a list of requirements, using a pager with
 * an optional stock browse tab followed by a gallery tab. Factory methods pack the requirements
 * and flags into the arguments bundle. onCreateView copies them into mediaRequirements, and
 * onViewCreated then builds the pager from that state. Picks come back through handleSelection,
 * which does one of five things: finishes at once, passes the item back to the gallery, opens an
 * image cropper, opens a trim screen, or checks the video duration on a background thread. Crop
 * and trim results are written onto croppingMedia and handed to the gallery again, while
 * finishWithMedia reports to the listener and onDismiss reports a cancel when no finish happened.
 */
package com.altezo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import com.mivolix.mitania.R
import com.app.resources.getString2
import com.google.android.material.tabs.TabLayout
import com.logging.Logger
import com.nexus.math.getApiErrorMessage
import com.nexus.math.getMediaDurationMs
import io.reactivex.rxkotlin.plusAssign
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedback
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.helpers.put
import com.evvalia.TabFragmentAdapter
import io.reactivex.Single
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.onlyMediaItems
import com.mivolix.mitania.views.customViews.BottomSheetViewPager
import com.mivolix.mitania.views.createVideo.videoTrim.VideoTrimFragment
import com.velbetec.GalleryPickFragment
import java.io.File
import java.io.Serializable

@Suppress("unused")
class MediaPickerSheet : BaseBottomSheetDialogFragment() {

    companion object Factory {
        /**
         * Builds a gallery-only sheet with one placeholder requirement of the given type whose
         * width, height and duration are all zero. Because the duration is 0, getRequiredDuration
         * returns null for this sheet, so no duration check applies.
         */
        fun createForMediaType(mediaType: MediaModel.Type): MediaPickerSheet {
            return MediaPickerSheet().apply {
                arguments = bundleOf(
                    "INPUT_ONLY_GALLERY" to true,
                    "INPUT_MEDIA_REQUIREMENT" to (listOf(MediaItem(0, 0, 0, 0L, mediaType)) as Serializable),
                    "INPUT_ENABLE_CROP" to false,
                    "SHOW_BOTTOM_VIEW" to false,
                    "INPUT_MEDIA_ITEM_CROPPED_OR_TRIMMED" to false
                )
            }
        }

        /**
         * When isCroppedOrTrimmed is true, the first branch of handleSelection finishes with any
         * selection directly and skips cropping, trimming and duration checks.
         */
        fun createForMediaItem(mediaItem: MediaItem, isCroppedOrTrimmed: Boolean): MediaPickerSheet {
            return MediaPickerSheet().apply {
                arguments = bundleOf(
                    "INPUT_MEDIA_REQUIREMENT" to (listOf(mediaItem) as Serializable),
                    "INPUT_MEDIA_ITEM_CROPPED_OR_TRIMMED" to isCroppedOrTrimmed,
                    "INPUT_ONLY_GALLERY" to false,
                    "INPUT_ENABLE_CROP" to false,
                    "SHOW_BOTTOM_VIEW" to false
                )
            }
        }

        fun create(templateId: String?, mediaItems: List<MediaItem>? = null, enableCrop: Boolean, provenance: String?, templateDirPath: String? = null): MediaPickerSheet {
            val mediaItemRequirement = mediaItems?.onlyMediaItems() ?: emptyList()
            // Throws IllegalStateException when mediaItems is null or when onlyMediaItems leaves
            // nothing. onCreateView would reject an empty requirement list anyway.
            check(mediaItemRequirement.isNotEmpty()) {
                "There are no media items with this template $templateId"
            }
            return MediaPickerSheet().apply {
                arguments = bundleOf(
                    "INPUT_MEDIA_REQUIREMENT" to (mediaItemRequirement as Serializable),
                    "INPUT_ONLY_GALLERY" to false,
                    "INPUT_ENABLE_CROP" to enableCrop,
                    "INPUT_MEDIA_ITEM_CROPPED_OR_TRIMMED" to false,
                    "SHOW_BOTTOM_VIEW" to true,
                    "INPUT_TEMPLATE_ID" to templateId,
                    "INPUT_TEMPLATE_DIR_PATH" to templateDirPath,
                    "INPUT_PROVENANCE" to provenance
                )
            }
        }
    }

    /**
     * onCancelled has an empty default body, so callers only have to implement onMediaSelected.
     */
    interface Listener {
        fun onMediaSelected(media: List<MediaModel>)
        fun onCancelled() {

        }
    }

    /**
     * Assigned in setupPager. Before the view exists it is null, so the
     * galleryFragment?.selectMedia calls do nothing until then.
     */
    var galleryFragment: GalleryPickFragment? = null

    private var initialTab: Int = 0
    private var listener: Listener? = null
    /**
     * Assigned only by handleSelection, as a copy of the first picked item. onActivityResult
     * checks isInitialized before writing to it.
     */
    private lateinit var croppingMedia: MediaModel

    /**
     * Set by finishWithMedia. onDismiss reads it to decide whether to call onCancelled.
     */
    private var selectionDone  = false

    /**
     * Read from the arguments in onCreateView, which runs before setupPager. When true, the stock
     * tab is left out.
     */
    private var onlyGallery = true

    /**
     * Filled in onCreateView, which throws on an empty list, so the first() calls made later
     * always find an element.
     */
    val mediaRequirements: MutableList<MediaItem> = mutableListOf()

    fun setDismissing(dismiss: Boolean) {
        bottomViewVisible = dismiss
    }

    fun isDismissing(): Boolean = bottomViewVisible


    private var bottomViewVisible = true

    override fun onResume() {
        super.onResume()
        // Expands the sheet on every resume, not only on the first one.
        setSheetExpanded(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
    }


    /**
     * Success handler for the duration Single: a picked duration shorter than the required one
     * shows a snack, otherwise the media is finished. Example: requiredDuration 15000 with a 12000
     * clip formats the message with 15000 / 1000 = 15. Integer division drops any fraction.
     */
    private inner class DurationCheck(private val requiredDuration: Long, private val sheet : MediaPickerSheet, private val media: List<MediaModel>) : (Long) -> Unit {

        override fun invoke(duration : Long) {
            checkDuration(duration)
        }

        fun checkDuration(duration : Long) {
            if(duration < requiredDuration) {
                val message = String.format(getString2(R.string.b_roll_duration_failure), (requiredDuration / (1000)))
                sheet.showSnack(message, BaseActivity.SnackType.NEUTRAL)
            } else {
                sheet.finishWithMedia(media)
            }
        }
    }

    private fun checkVideoDuration(media: List<MediaModel>, requiredDuration: Long) {
        // Reads the first item's duration on the io scheduler and delivers it on the main thread.
        // A null path throws inside the callable, so it reaches the error handler below rather
        // than crashing.
        compositeDisposable += Single.fromCallable { media.first().path!!.getMediaDurationMs() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DurationCheck(requiredDuration, this, media)) { throwable ->
                ThirdPartyAnalytics.logNonFatalError(throwable)
                // Errors are logged as non-fatal and shown as a snack, and the selection is not
                // finished.
                showSnack(throwable.getApiErrorMessage(), BaseActivity.SnackType.NEUTRAL)
            }
    }

    /**
     * Consumes the back key only while the trim fragment is present, popping it. Returning false
     * lets the dialog handle back as usual.
     */
    private fun onBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_BACK && isVideoTrimShowing() -> {
                dismissTrimFragment()
                true
            }

            else -> false
        }
    }

    /**
     * Returns a duration only for exactly one requirement that is a video with a nonzero duration.
     * Example: [video, 10000] gives 10000, while [image, 10000], [video, 0] or any two items give
     * null.
     */
    private fun getRequiredDuration(): Long? {
        val mediaItemRequirement = arguments?.getSerializable("INPUT_MEDIA_REQUIREMENT") as List<MediaItem>?
        return when {
            mediaItemRequirement.isNullOrEmpty() -> null
            mediaItemRequirement.size == 1 -> {
                return when {
                    mediaItemRequirement.first().duration != 0L && mediaItemRequirement.first().mediaType == MediaModel.Type.VIDEO -> mediaItemRequirement.first().duration
                    else -> null
                }
            }

            else -> null
        }
    }


    /**
     * Locks the crop to the first requirement's width:height and shrinks the result to fit that
     * size. Example: 1080x1920 gives a 9:16 frame no larger than 1080x1920. The result returns
     * through onActivityResult because start receives this fragment.
     */
    private fun openImageCropper(media: List<MediaModel>) {
        val uri = (Uri.fromFile(media.first().path?.let { File(it) }))
        CropImage.activity(uri)
            .setFixAspectRatio(true)
            .setGuidelines(CropImageView.Guidelines.ON)
            .setAspectRatio(
                mediaRequirements.first().width,
                mediaRequirements.first().height
            )
            .setMaxCropResultSize(
                mediaRequirements.first().width,
                mediaRequirements.first().height,
                CropImageView.RequestSizeOptions.RESIZE_FIT
            )
            .setActivityTitle(getString2(R.string.text_select))
            .setCropMenuCropButtonTitle(getString2(R.string.text_choose_profile))
            .setCropShape(CropImageView.CropShape.RECTANGLE)
            .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
            .start(requireContext(), this)
    }

    /**
     * A trimmed segment is stored on croppingMedia and re-sent to the gallery. A null segment only
     * closes the trimmer.
     */
    private fun startVideoTrim(media: List<MediaModel>) {
        showVideoTrimFragment(media.first(), mediaRequirements.first(), object : VideoTrimFragment.TrimCallback {
            override fun onSegmentTrimmed(segment: SegmentInfo?) {
                segment?.let {
                    croppingMedia.segmentInfo = it
                    galleryFragment?.selectMedia(true, croppingMedia)
                }
                dismissTrimFragment()
            }
        })
    }

    fun showVideoTrimFragment(media: MediaModel, requirement: MediaItem, videoTrimCallback: VideoTrimFragment.TrimCallback) {
        val transaction = childFragmentManager.beginTransaction()
        // A null requirement duration is passed as 0.
        VideoTrimFragment.newInstance(media.path.toString(), "", (requirement.duration ?: 0L), 5L, 0).apply {
            setTrimCallback(videoTrimCallback)
            transaction.replace(R.id.fragment_container, this, "VideoTrimFragment")
            transaction.addToBackStack("VideoTrimFragment")
            transaction.commit()
        }
        // Keeps the sheet from being hidden while the trimmer is open. dismissTrimFragment makes
        // it hideable again.
        setSheetHideable(false)
    }

    /**
     * Returns the sheet so it can be chained after a factory call.
     */
    fun setListener(listener: Listener): MediaPickerSheet {
        this.listener = listener
        return this
    }

    /**
     * Hands the first picked item's uri (the cropped file when there is one) to onSelected.
     */
    fun setMediaSelectionListener(onSelected: (Uri?) -> Unit): MediaPickerSheet =
        setListener(object : Listener {
            override fun onMediaSelected(media: List<MediaModel>) {
                onSelected(media.firstOrNull()?.uri)
            }
        })


    private fun setupPager() {
        val allVideos = mediaRequirements.all { it.mediaType == MediaModel.Type.VIDEO }

        // Video-only requirements start on the second tab; otherwise the last visited tab is restored.
        initialTab = when {
            allVideos -> 1
            else -> pref.getInt("last_visited_stock_tab", 1)
        }


        val pager = requireView().findViewById<BottomSheetViewPager>(R.id.viewPager)
        val adapter = TabFragmentAdapter(childFragmentManager)

        // Comparing with true turns missing arguments into false.
        val enableCrop = arguments?.getBoolean("INPUT_ENABLE_CROP", false) == true
        val sheetBottomViewVisible = arguments?.getBoolean("SHOW_BOTTOM_VIEW", false) == true
        val templateId = arguments?.getString("INPUT_TEMPLATE_ID", null)
        val templateDirPath = arguments?.getString("INPUT_TEMPLATE_DIR_PATH", "")
        val provenance = arguments?.getString("INPUT_PROVENANCE", null)

        with(adapter) {
            // The stock tab is added first, so the gallery sits at index 1 when both tabs exist
            // and at index 0 otherwise.
            if (!onlyGallery) {
                addFragment(
                    StockMediaFragment.newInstance(
                        mediaRequirements.first(),
                        sheetBottomViewVisible
                    ), getString2(R.string.text_browse)
                )
            }

            // The reference is kept so that crop, trim and selection results can be pushed back
            // into this fragment.
            galleryFragment = GalleryPickFragment.newInstance(templateId, mediaRequirements, enableCrop, sheetBottomViewVisible, provenance, templateDirPath)
            addFragment(galleryFragment!!, getString2(R.string.text_gallery))
        }

        pager.adapter = adapter

        pager.setCurrentItem(initialTab, false)

        requireView().findViewById<TabLayout>(R.id.tabLayout).apply {
            setupWithViewPager(pager)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val position = tab?.position ?: 0
                    pager.setCurrentItem(position, false)
                    // Stores the chosen tab so the next sheet without all-video requirements opens
                    // on it.
                    pref.put("last_visited_stock_tab" to position)
                }
            })
        }

        requireView().findViewById<TextView>(R.id.cancel).setTouchScaleFeedback{dismiss()}

        // Routes key events to onBackKey so that back closes the trimmer before the sheet.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            onBackKey(dialog, keyCode, event)
        }

    }

    private fun isVideoTrimShowing() : Boolean {
        return childFragmentManager.findFragmentByTag("VideoTrimFragment") != null
    }

    /**
     * Branches are tested in order and the first match wins. Example: no crop flag, no required
     * duration and isTrimmed false sends the item back to the gallery. With isTrimmed true, an
     * image opens the cropper and a video opens the trimmer. An image with a required duration
     * matches no branch, so nothing happens.
     */
    fun handleSelection(list: List<MediaModel>, isCropped : Boolean, isTrimmed : Boolean) {
        // Working on a copy means crop and trim results do not write to the object held in list.
        croppingMedia = list.first().copy()
        val requiredDuration = getRequiredDuration()
        when {
            isCropped || (arguments?.getBoolean("INPUT_MEDIA_ITEM_CROPPED_OR_TRIMMED") == true) -> finishWithMedia(list)
            requiredDuration == null && !isTrimmed -> galleryFragment?.selectMedia(true, list.first())
            requiredDuration == null && list.first().isImageType() -> openImageCropper(list)
            requiredDuration == null && list.first().isVideoType() -> startVideoTrim(list)
            requiredDuration != null && list.first().isVideoType() -> checkVideoDuration(list, requiredDuration)
        }
    }

    fun dismissTrimFragment() {
        // Pops the top entry of the child back stack, which is the trim fragment added with
        // addToBackStack.
        childFragmentManager.popBackStack()
        setSheetHideable(true)
    }

    private fun finishWithMedia(media: List<MediaModel>) {
        // Set before the listener runs, so a dismiss that follows does not also report
        // onCancelled.
        selectionDone = true
        listener?.onMediaSelected(media)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports a cancel only when finishWithMedia never ran.
        if(!selectionDone)
            listener?.onCancelled()
        super.onDismiss(dialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                dismissSnack()
                val result = CropImage.getActivityResult(data)
                // On success the cropped uri is stored as croppedPath and the item goes back to
                // the gallery. The error code is only logged, and other result codes are ignored.
                if (resultCode == Activity.RESULT_OK && ::croppingMedia.isInitialized) {
                    croppingMedia.apply {
                        croppedPath = result.uri.toString()
                    }
                    galleryFragment?.selectMedia(true, croppingMedia)
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Logger.e(result.error)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read here because setupPager, which uses it, runs after onCreateView.
        onlyGallery = arguments?.getBoolean("INPUT_ONLY_GALLERY") == true
        // Keeps the dialog window from resizing when the soft keyboard appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        val mediaItemRequirement = arguments?.getSerializable("INPUT_MEDIA_REQUIREMENT") as List<MediaItem>?
        if (mediaItemRequirement.isNullOrEmpty()) {
            // Failing here guarantees that mediaRequirements is never empty for the rest of the
            // sheet's life.
            throw IllegalArgumentException("I do not possess the ability to process the media requirement")
        }
        mediaRequirements.replaceAll(mediaItemRequirement)
        return inflater.inflate(R.layout.fragment_media_pick_sheet, container, false)
    }

}
