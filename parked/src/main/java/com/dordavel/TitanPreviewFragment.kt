/*
 * Shows the titan preview screen: the template's background and foreground images, with the
 * subject sticker placed on a canvas between them, plus next, back, edit and adjust buttons. Setup
 * begins in onViewCreated, which reads the template paths and sticker from the activity-scoped
 * CreationViewModel, places the sticker, then binds images, tooltips and click handlers. Pressing
 * next draws the canvas into a 720x1280 PNG at the template's finalSubjectPath and chains
 * encodeTitan2. While that chain runs, the processing state shows and touches are blocked; the
 * video preview opens afterwards. onStop writes the current sticker back into the template so
 * later screens receive it.
 */
package com.dordavel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.zalvovel.CreationViewModel
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonBoolean
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.fileExists
import com.nexus.math.hideView
import com.nexus.math.loadFileImage
import com.nexus.math.makeInvisible
import com.nexus.math.saveBitmap
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.lannonia.IntListener
import com.belvitro.SelectionEditFragment
import com.belvitro.StickerAdjustFragment
import com.belvitro.TooltipHelper
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.StickerType
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.label.CanvasView
import java.io.File
import java.util.UUID

class TitanPreviewFragment : BaseUploadFragment() {
    private val logTag = "TitanPreview"

    private val viewModel by activityViewModels<CreationViewModel>()

    /**
     * Assigned in loadTemplatePaths from the view model's template, or an empty string when there
     * is no template; reading one before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bodyImgPath: String
    private lateinit var titanBgPath: String
    private lateinit var titanFgPath: String
    /**
     * Either the template's sticker or a newly built IMAGE sticker; it is handed back to the
     * template in onStop.
     */
    private var sticker: Sticker? = null

    /**
     * The progress update is posted through mainHandler, and view?. turns it into a no-op once the
     * fragment's view has been destroyed.
     */
    private val progressListener = object : IntListener {
        override fun onIndexChanged(index: Int) {
            mainHandler.post { view?.findViewById<ProgressBar>(R.id.titan_progress_bar)?.progress = index }
        }
    }

    companion object {
        /**
         * Packs the three paths under fixed bundle keys.
         */
        fun newInstance(
            bodyImgPath: String,
            titanBgPath: String,
            titanFgPath: String,
        ): TitanPreviewFragment {
            val fragment = TitanPreviewFragment()
            val args = Bundle()
            args.putString("body_image", bodyImgPath)
            args.putString("titan_image_bg_path", titanBgPath)
            args.putString("titan_image_fg_path", titanFgPath)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every view binding is started from here, so none of it runs before the view exists.
        loadTemplatePaths()
    }


    /**
     * Resets the bar to 0 for a fresh run and shows the overlay that swallows touches. Next is
     * disabled so a second encode cannot start while one is running.
     */
    private fun showProcessingState() {
        val processingMsg = requireView().findViewById<TextView>(R.id.titan_progress_text)
        processingMsg.text = getString2(R.string.processing_titan)
        val progressBar = requireView().findViewById<CardView>(R.id.titan_progress_view)
        progressBar.showView()
        val currentProgress = requireView().findViewById<ProgressBar>(R.id.titan_progress_bar)
        currentProgress.progress = 0
        val blackOverLay = requireView().findViewById<View>(R.id.touch_restrict_view)
        blackOverLay.showView()
        val nextButton = requireView().findViewById<AppCompatImageView>(R.id.titan_btn_next)
        nextButton.disableView()
        val animationView = requireView().findViewById<LottieAnimationView>(R.id.titan_progress_anim)
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.A()
    }

    /**
     * Undoes showProcessingState: hides the progress card and overlay and re-enables next.
     */
    private fun showNextButton() {
        requireView().findViewById<CardView>(R.id.titan_progress_view)
            .hideView()
        requireView().findViewById<View>(R.id.touch_restrict_view).hideView()
        val nextButton = requireView().findViewById<AppCompatImageView>(R.id.titan_btn_next)
        nextButton.enableView()
    }

    private fun bindForegroundVisibility() {
        // The foreground view's visibility follows whether the foreground file exists, so
        // templates without one show no foreground layer.
        disposables.addItemSafely(
            com.sp.r.s { checkForegroundFile() }
                .D(com.nq.a.d())
                .w(com.rp.b.e())
                .B({ isFileExists ->
                    val titanImageForeGround = requireView().findViewById<AppCompatImageView>(R.id.iv_titan_fg)
                    titanImageForeGround.setVisibilityState(isFileExists)
                }, {})
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.addAnalyticsParams(eventParams)
        // Stores the on-screen sticker in the template so the edit, adjust and encode steps see
        // the current placement.
        viewModel.getSegmentWrapper().titanTemplate?.sticker = sticker
        logTimeSpentEvent(RizzleEvent.in_titan_preview)
    }

    private fun showPlacementTooltip() {
        val hintGroup = requireView().findViewById<Group>(R.id.titan_place_object_group)
        // The hint group starts hidden and is only shown from the tooltip's completion block.
        hintGroup.hideView()

        val tooltip = TooltipHelper.createTooltip(this) {
            n2(getString2(R.string.titan_adjust_tooltip))
            S0(com.yh.a.END)
            Y0(12)
            U0(0.5f)
            i2("TITAN_REFINE")
            a1(5000L)
            v1(Int.MIN_VALUE)
            t2(14f)
            i1(R.anim.tooltip_horizontal_bounce)

            // Shows the object placement hint once the tooltip is done, if it is still due
            V1 {
                if (TooltipHelper.shouldShow(TooltipHelper.TooltipId.TITAN_OBJECT_PLACEMENT)) {
                    requireView().findViewById<Group>(R.id.titan_place_object_group).showView()
                    requireView().findViewById<View>(R.id.touchInterceptor)
                        .setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                // Any first touch dismisses the hint. Returning true below
                                // consumes every event, so touches never reach the canvas beneath
                                // while this listener is set.
                                hidePlacementHint()
                            }
                            true
                        }

                    val anim = requireView().findViewById<LottieAnimationView>(R.id.titan_hand_anim)
                    requireView().findViewById<Group>(R.id.titan_place_object_group).showView()
                    anim.repeatCount = LottieDrawable.INFINITE
                    anim.A()
                    // Dismisses the hint after 6 seconds if no touch did so first; both paths may
                    // run, so hidePlacementHint can be called twice.
                    mainHandler.postDelayed({
                        hidePlacementHint()
                    }, 6000L)
                } else {
                    requireView().findViewById<Group>(R.id.titan_place_object_group).makeInvisible()
                }
            }
        }

        tooltip.K0(requireView().findViewById<ImageView>(R.id.titan_edit_iv))
    }

    private fun hidePlacementHint() {
        // Records the hint as seen before hiding it, so the shouldShow check can skip it next
        // time.
        TooltipHelper.markSeen(TooltipHelper.TooltipId.TITAN_OBJECT_PLACEMENT)
        requireView().findViewById<LottieAnimationView>(R.id.titan_hand_anim).apply {
            o()
            B()
        }
        requireView().findViewById<Group>(R.id.titan_place_object_group).hideView()
    }

    private fun loadTemplatePaths() {
        // When the segment has no titan template, all three paths become empty strings.
        bodyImgPath = viewModel.getSegmentWrapper().titanTemplate?.subjectPath.orEmpty()
        titanBgPath = viewModel.getSegmentWrapper().titanTemplate?.backgroundPath.orEmpty()
        titanFgPath = viewModel.getSegmentWrapper().titanTemplate?.foregroundPath.orEmpty()

        // If there is no template or no sticker, a new IMAGE sticker is built from a random UUID,
        // the segment id and the body image path.
        sticker = viewModel.getSegmentWrapper().titanTemplate?.sticker?.copy()
            ?: Sticker.getStickerInstance(
                UUID.randomUUID().toString(),
                viewModel.getSegmentWrapper().id,
                bodyImgPath,
                StickerType.IMAGE
            )

        // The sticker is placed before setupViews, so the canvas already holds it when the tooltip
        // and buttons are bound.
        sticker?.let { addStickerToCanvas(it) }
        setupViews()
    }

    private fun setupViews() {
        val backgroundFile = File(titanBgPath)
        Glide.with(this).loadFileImage(
            backgroundFile,
            size = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
        ).into(requireView().findViewById<AppCompatImageView>(R.id.iv_titan_bg))

        val foreGroundFile = File(titanFgPath)
        Glide.with(this).loadFileImage(
            foreGroundFile,
            size = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
        )
            .into(requireView().findViewById<AppCompatImageView>(R.id.iv_titan_fg))

        // Runs after the foreground load is started, so a missing file hides the view rather than
        // leaving it empty.
        bindForegroundVisibility()
        showPlacementTooltip()
        val backButton = requireView().findViewById<ImageView>(R.id.titan_left_icon)
        backButton.setTouchScaleFeedback(onClick = {
            getHostActivity()?.forceBackPress()
        })


        val nextButton = requireView().findViewById<AppCompatImageView>(R.id.titan_btn_next)
        nextButton.setTouchScaleFeedback(onClick = {
            val titanTemplate = try {
                viewModel.getSegmentWrapper().titanTemplate
                    ?: throw IllegalStateException("titanTemplate shouldn't be null")
            } catch (e: Exception) {
                ThirdPartyAnalytics.logNonFatalError(e)
                return@setTouchScaleFeedback
            }
            disposables.addItemSafely(
                createFinalBitmapTask()
                    .c(
                        viewModel.encodeTitan2(
                            titanTemplate,
                            progressListener = progressListener
                        )
                    )
                    .z(com.nq.a.d())
                    .v(com.rp.b.e())
                    .m { showProcessingState() }
                    .i { showNextButton() }
                    .x(
                        {
                            (getHostActivity() as? VideoCreationActivity)
                                ?.navigateToState(VideoCreationActivity.Destination.SHOW_VIDEO_PREVIEW)
                        }, {
                            showErrorSnack(R.string.error_process_titan, BaseActivity.SnackbarType.ERROR)
                            com.gt.a.v("TITAN").f(it, "TitanEncoding failed")
                            ThirdPartyAnalytics.logNonFatalError(it)
                        }))

        })

        // The result bundle is ignored; any "final_bitmap" result only rebuilds the canvas from
        // the current sticker.
        setFragmentResultListener("final_bitmap") { _, _ ->
            clearCanvas()

        }
        val editButton = requireView().findViewById<ImageView>(R.id.titan_edit_iv)
        // Records the press in eventParams and opens the edit screen on the back stack, but only
        // when a template exists and the host is a VideoCreationActivity.
        editButton.setTouchScaleFeedback(onClick = {
            eventParams.addJsonBoolean("edit_pressed", true)
            val titanTemplate = viewModel.getSegmentWrapper().titanTemplate
            titanTemplate?.let {
                (getHostActivity() as? VideoCreationActivity)?.run {
                    addFragment(fragment = SelectionEditFragment.newInstance(it), addToBackStack = true)
                }
            }
        })

        val refineButton = requireView().findViewById<ImageView>(R.id.titan_adjust_iv)
        // Same guards as edit, but records adjust_pressed and opens the sticker adjust screen.
        refineButton.setTouchScaleFeedback(onClick = {
            eventParams.addJsonBoolean("adjust_pressed", true)
            val titanTemplate = viewModel.getSegmentWrapper().titanTemplate
            titanTemplate?.let {
                (getHostActivity() as? VideoCreationActivity)?.run {
                    addFragment(fragment = StickerAdjustFragment.newInstance(it), addToBackStack = true)
                }
            }
        })

        requireView().findViewById<View>(R.id.touch_restrict_view).setTouchScaleFeedback {
            // Does nothing; the view only blocks touches to what lies beneath it
        }
    }

    private fun clearCanvas() {
        (requireView().findViewById<CanvasView>(R.id.canvas_view))
            .removeAllViews()
        sticker?.let { addStickerToCanvas(it) }
    }

    private fun addStickerToCanvas(sticker: Sticker) {
        (requireView().findViewById<CanvasView>(R.id.canvas_view))
            .setStopMovementAtBorder(false)
        (requireView().findViewById<CanvasView>(R.id.canvas_view)).setSticker(sticker)
    }

    /**
     * Reports "TitanPreview" as the screen name.
     */
    override fun getScreenName(): String? = logTag

    /**
     * When the template was missing, the path is empty and this checks an empty path.
     */
    private fun checkForegroundFile() = titanFgPath.fileExists()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is not attached here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.titan_preview_fragment, container, false)
    }

    private fun createFinalBitmapTask() = run {
        val canvas = (requireView().findViewById<CanvasView>(R.id.canvas_view))
        // Sized to the laid-out canvas view; createBitmap throws IllegalArgumentException if the
        // width or height is still 0. The buffer is cleared to transparent so uncovered areas stay
        // see-through in the PNG.
        val originalBitmap =
            Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        originalBitmap.eraseColor(android.graphics.Color.TRANSPARENT)
        canvas.draw(Canvas(originalBitmap))
        com.sp.b.q {
            // Width and height are set independently: a 1080x1920 canvas scales by 2/3 on both
            // axes, but a canvas that is not 9:16 gets stretched.
            val scaled = Bitmap.createScaledBitmap(originalBitmap, 720, 1280, true)

            // Saved at quality 100 as PNG, which keeps the alpha channel. The !! throws if the
            // template has been removed since the click.
            scaled.saveBitmap(
                viewModel.getSegmentWrapper().titanTemplate!!.finalSubjectPath,
                100,
                Bitmap.CompressFormat.PNG
            )
            // Both bitmaps are recycled once the file is written, releasing their pixel memory.
            scaled.recycle()
            originalBitmap.recycle()
            originalBitmap
        }
    }
}
