package com.mivolix.mitania.views.customViews

import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.geometry.intersectsQuad
import com.geometry.isInsideTriangle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.hideView
import com.nexus.math.showView
import com.nexus.math.fadeIn
import com.nexus.math.fadeOut
import com.nexus.math.performHapticFeedback
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.loadUrlImage
import com.nexus.math.prepare
import com.mivolix.mitania.databinding.ImitateCardBinding
import com.mivolix.mitania.helpers.gestureDetectors.MoveGestureDetector
import com.mivolix.mitania.R
import kotlin.math.max
import kotlin.math.min

class ImitateContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    interface ImitateMeta {
        val imitatePlaybackUrl: String?
        val imitateThumbnailUrl: String?
    }

    enum class ImitateAction {
        SHOW, PLAY, PAUSE, DISMISS, REFRESH
    }

    interface ViewInteractionListener {
        fun onPlayingChanged(isPlaying: Boolean)
        fun getSeekPosition(): Long
        fun onReset()
    }

    private var viewInteractionListener: ViewInteractionListener? = null
    private var arrowShown = false
    private var rectInitialized = false
    private var savedX = 0f
    private var savedY = 0f
    private lateinit var metaData: ImitateMeta
    private var initialLayout = true
    var cameraRecording = false
    private lateinit var binding: ImitateCardBinding
    private var player: ExoPlayer? = null

    // Events
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f
    /** Child view that receives the current gesture; reset on every [MotionEvent.ACTION_DOWN].
     */
    private var touchedView: View? = null
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null
    private var dragDetector: MoveGestureDetector? = null

    init {
        initGestureDetectors()
    }

    fun setViewInteractionListener(listener: ViewInteractionListener?) {
        viewInteractionListener = listener
    }

    fun initGestureDetectors() {
        scaleDetector = ScaleGestureDetector(getContext(), PinchZoomListener())
        dragDetector = MoveGestureDetector(getContext(), DragGestureListener())
        gestureDetector = GestureDetector(getContext(), TapToggleListener())
    }

    /**
     * removeAllViews in releaseAndDetach makes this false, so a second release does nothing.
     */
    fun isContentReady() = isEnabled && childCount > 0

    /** Updates the progress ring while the clip is playing.
     */
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isContentReady()) {
                // Percent is position / duration * 100, so 1500 of 6000 gives 25. With no player
                // it shows 0.
                binding.imitateProgress.setPercent((player?.let {
                    it.currentPosition / it.duration.toFloat()
                } ?: 0f).times(100).toInt())
                // The runnable reposts itself every 50 ms only while playing, so the loop ends by
                // itself once playback stops.
                if (player?.isPlaying == true) {
                    handler.postDelayed(this, 50)
                }
            }
        }
    }

    private val playerEventListener: Player.EventListener = object : PlayerEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                binding.imitateThumbnail.hideView()
            }
            // Controls count as paused only when playWhenReady is false and the player is not
            // buffering.
            val paused = playWhenReady.not() && playbackState != Player.STATE_BUFFERING
            if (paused) {
                binding.imitatePlay.fadeIn(300L)
                binding.imitateClose.fadeIn(300L)
            } else {
                binding.imitatePlay.fadeOut(300L)
                binding.imitateClose.fadeOut(300L)
            }
        }

        override fun onIsPlayingChanged(playing: Boolean) {
            super.onIsPlayingChanged(playing)
            if (playing) {
                handler.postDelayed(progressRunnable, 50)
            } else {
                handler.removeCallbacks(progressRunnable)
            }
            viewInteractionListener?.onPlayingChanged(playing)
        }
    }

    fun pausePlayback() {
        if ((isContentReady())) {
            player?.pause()
        }
        handler?.removeCallbacksAndMessages(progressRunnable)
    }

    fun startPlayback() {
        if (isContentReady()) {
            binding.imitateLabel.hideView()
            binding.imitateProgress.showView()
            // While cameraRecording, b gets 0f instead of 1f, and playback is first moved to the
            // listener's seek position, or 0 without a listener.
            player?.setVolume(if (cameraRecording) 0f else 1f)
            if (cameraRecording) {
                player?.seekTo(viewInteractionListener?.getSeekPosition() ?: 0L)
            }
            player?.play()
            // Removing any pending post first keeps a single progress loop running.
            handler.removeCallbacks(progressRunnable)
            handler.post(progressRunnable)
        }
    }

    private var pausedWhilePlaying = false

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pausedWhilePlaying = player?.isPlaying == true
        pausePlayback()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Only playback that the pause stopped starts again.
        if (pausedWhilePlaying) startPlayback()
        pausedWhilePlaying = false
    }

    fun resumePlayback() {
        if (isContentReady()) {
            player?.seekTo(viewInteractionListener?.getSeekPosition() ?: 0L)
            handler.post(progressRunnable)
        }
    }

    /**
     * The observer is removed on every call, but cleanup runs only while a card is inflated.
     */
    fun releaseAndDetach(viewLifecycleOwner: LifecycleOwner) {
        viewLifecycleOwner.lifecycle.removeObserver(this)
        if (isContentReady()) {
            removeAllViews()
            viewInteractionListener?.onReset()
            player?.release()
            player?.removeListener(playerEventListener)
            player = null
            handler.removeCallbacks(progressRunnable)
            touchedView = null
            viewInteractionListener = null
            hideView()
        }
    }

    /**
     * Replaces any current card with a new one for imitateMeta, centred on a point derived from
     * the anchor's screen position and size.
     */
    fun attachToAnchor(fragment: Fragment, imitateMeta: ImitateMeta, anchorView: View) {
        this.metaData = imitateMeta
        // Tears down any previous card and player before a new card is inflated.
        releaseAndDetach(fragment.viewLifecycleOwner)
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)

        binding = ImitateCardBinding.inflate(LayoutInflater.from(context), this, true)
        val imitateCardLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        // Measuring before layout makes measuredWidth and measuredHeight usable for the margins
        // below.
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Example: anchor at x 800, width 100, margins 8 + 8 and padding 4 + 4 give 676. A card
        // 200 wide then gets leftMargin 576, which centres it on 676.
        val spacingX = anchorLocation[0] - (anchorView.width + ((anchorView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) + ((anchorView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0) + anchorView.paddingLeft + anchorView.paddingRight)
        imitateCardLayoutParams.leftMargin = spacingX -  binding.root.measuredWidth / 2

        // Example: anchor at y 1200 with height 100 and no margins gives 1150. A card 300 tall
        // then gets topMargin 1000.
        val spacingY = anchorLocation[1] - (anchorView.height/2 + ((anchorView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((anchorView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0))
        imitateCardLayoutParams.topMargin = spacingY -  binding.root.measuredHeight / 2

        binding.root.layoutParams = imitateCardLayoutParams

        arrowShown = false

        player = MediaSourceFactory.createSimplePlayer().apply { setRepeatMode(1) }
        showView()

        Glide.with(binding.imitateThumbnail)
            .loadUrlImage(metaData.imitateThumbnailUrl, size = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL)
            .error(R.color.gray_darkest)
            .placeholder(R.color.gray_darkest)
            .into(binding.imitateThumbnail)

        MediaSourceFactory.createMediaSource(Uri.parse(metaData.imitatePlaybackUrl))?.let {
            player?.prepare(it)
        }
        player?.addListener(playerEventListener)

        binding.imitateProgress.hideView()
        binding.imitatePlay.showView()
        binding.imitateLabel.showView()
        binding.imitateClose.setTouchScaleFeedback {
            releaseAndDetach(fragment.viewLifecycleOwner)
        }

        viewInteractionListener?.onReset()

        // Draws the initial progress once. It does not repeat, because the player is not playing
        // yet.
        handler.post(progressRunnable)
        // Attaching the player to playerView is deferred to a later pass of the message loop.
        handler.post {
            binding.imitatePlayerView.player = player
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releaseAndDetach(owner)
    }

    /** Padded bounds of this container; dragged and scaled children are kept inside them.
     */
    private val parentBounds = Rect()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        parentBounds.set(paddingLeft, paddingTop,
            width - paddingRight, height - paddingBottom)
    }

    /** Run whenever a touch event arrives to update [touchedView]. Once there is a [touchedView], we
     * must not change it until the next [MotionEvent.ACTION_DOWN]. If [touchedView] is null, the
     * event is not handled (return false).
     */
    fun updateTouchTarget(event: MotionEvent) {
        // we must not change touchedView while we have one.
        if (touchedView != null) return
        when {
            // With two fingers, the segment from the first touch to the new pointer picks the
            // card. This way a pinch whose fingers straddle a card still selects it.
            event.actionMasked == MotionEvent.ACTION_POINTER_DOWN -> {
                event.actionIndex.let { idx ->
                    touchedView = findChildBetween(touchDownX.toInt(), touchDownY.toInt(),
                        event.getX(idx).toInt(), event.getY(idx).toInt()
                    )
                }
            }
            event.actionMasked == MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                touchedView = findChildAt(event.x.toInt(), event.y.toInt())
            }
        }
        // Bring the view that was touched to the front of the screen, once per gesture.
        touchedView?.bringToFront()
    }

    /**
     * Find the front-most view that contains the point, if any
     */
    fun findChildAt(x: Int, y: Int) = Point(x, y).let { point ->
        (childCount - 1 downTo 0)
            .asSequence()
            .map { getChildAt(it) }
            .filter { it.visibility != View.GONE }
            .firstOrNull { isPointInView(point, getViewCorners(it, cornerBuffer)) }
    }

    /**
     * Find the front-most view touched by the segment between the two points, if any.
     */
    fun findChildBetween(x1: Int, y1: Int, x2: Int, y2: Int) = Point(x1, y1).let { point1 ->
        Point(x2, y2).let { point2 ->
            (childCount - 1 downTo 0)
                .asSequence()
                .map { getChildAt(it) }
                .filter { it.visibility != View.GONE }
                .firstOrNull { intersectsSegment(point1, point2, getViewCorners(it, cornerBuffer)) }
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            // A null event is reported as handled.
            return true
        }
        initialLayout = false
        // Each new gesture picks its target afresh.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            touchedView = null
            rectInitialized = false
        }

        updateTouchTarget(ev)

        // Detectors are fed only while a child is targeted. Returning false on ACTION_DOWN means
        // the rest of that gesture is not delivered here.
        if (touchedView != null) {
            scaleDetector?.onTouchEvent(ev)
            dragDetector?.onTouchEvent(ev)
            gestureDetector?.onTouchEvent(ev)
        } else {
            // Was nothing initially touched, do nothing.
            return false
        }

        return true
    }


    private inner class PinchZoomListener : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // With no target, the scale step is not consumed.
            val childView = touchedView ?: return false

            // The scale is clamped to the range 1 to 1.85, so a card never shrinks below its
            // laid-out size. For example, scaleX 1.5 with factor 1.4 gives 2.1, which is capped to
            // 1.85; factor 0.5 gives 0.75, which is raised to 1.
            val maxScale = max(1f, min(childView.scaleX * detector.scaleFactor, 1.85f))
            val newX = childView.x + childView.width * maxScale;
            val newY = childView.y + childView.height * maxScale;
            // With the pivot at the top-left (set in onScaleBegin), the card grows right and down
            // from x, y. A new scale is applied only if the scaled right and bottom edges stay
            // inside parentBounds; otherwise the pinch step is dropped.
            if(newX < parentBounds.right && newY < parentBounds.bottom) {
                childView.scaleX = maxScale
                childView.scaleY = maxScale
            }

            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            touchedView?.let {
                // A top-left pivot keeps x, y fixed while scaling, which the edge check in onScale
                // depends on.
                it.pivotX = 0f
                it.pivotY = 0f
                return true
            }
            return false
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }
    }
    private inner class DragGestureListener : MoveGestureDetector.OnMoveGestureListener {

        override fun onMoveBegin(detector: MoveGestureDetector?): Boolean {
            // A drag starts only when a child is targeted.
            return detector != null && touchedView != null
        }

        override fun onMove(detector: MoveGestureDetector?): Boolean {
            val focused = touchedView

            if (focused == null || detector == null) {
                return false
            }

            val dx = detector.focusDelta.x
            val dy = detector.focusDelta.y

            val viewMovedLeftX = focused.x + dx
            val viewMovedRightX = focused.x + focused.width * focused.scaleX + dx
            val viewMovedTopY = focused.y + dy
            val viewMovedBottomY = focused.y + focused.height * focused.scaleY + dy

            val pBounds = parentBounds

            // The saved position and arrowHotRect are captured on the first move while
            // rectInitialized is false. Later moves of the same drag reuse them.
            if(!rectInitialized) {
                savedX = focused.x
                savedY = focused.y

                // Example with right edge at 500, y 100, height 200 and scale 1: the rect is left
                // 400, top 140, right 700, bottom 260. It reaches 100 px inside the right edge and
                // 200 px past it, and is 120 px tall, centred on the card's middle.
                arrowHotRect.set(((focused.x + focused.width * focused.scaleX).toInt()) - 100,
                    ((focused.y + (focused.height * focused.scaleY) / 2 - 60)).toInt(),
                    ((focused.x + focused.width * focused.scaleX + 200).toInt()),
                    (focused.y + (focused.height * focused.scaleY) / 2 + 60).toInt())

                rectInitialized = true
            }

            val viewMovedRightXFinal = (focused.x + focused.width * focused.scaleX + dx).toInt()
            val viewMovedHalfYFinal = (focused.y + dy + (focused.height * focused.scaleY)/2).toInt()

            if(arrowHotRect.contains(viewMovedRightXFinal, viewMovedHalfYFinal)) {

                // The rect's midpoint splits it. For left 400 and width 300 that is 550. Right of
                // the midpoint hides the arrow and arms arrowShown.
                if(viewMovedRightXFinal > (arrowHotRect.left + arrowHotRect.width() / 2)) {
                    binding.imitateArrowLoop.visibility = View.INVISIBLE
                    arrowShown = true

                } else {
                    binding.imitateArrowLoop.showView()

                    // Moving back into the left half after being armed fires haptic feedback once
                    // and snaps the card back to its saved position.
                    if(arrowShown) {
                        arrowShown = false
                        binding.imitateArrowLoop.performHapticFeedback()


                        // When scaled, the snap shifts x left by the extra width and y up by half
                        // the extra height. For example, width 200 and height 300 at scale 1.5
                        // give x = savedX - 100 and y = savedY - 75.
                        if ((focused.height * focused.scaleY) <= focused.height) {
                            focused.x = savedX
                            focused.y = savedY
                        } else {
                            focused.x = savedX - (((focused.width * focused.scaleX) - focused.width))
                            focused.y = savedY - ((focused.height * focused.scaleY) - focused.height) / 2
                        }
                    }
                }
            } else if(!arrowHotRect.contains(viewMovedRightXFinal, viewMovedHalfYFinal)) {
                binding.imitateArrowLoop.hideView()
                arrowShown = true
            }

            // && binds tighter than ||. A horizontal move is allowed when both edges stay inside
            // the bounds, or when moving left with the left edge still inside. That lets a card
            // whose right edge is past the bound still be pulled back.
            if(viewMovedLeftX > pBounds.left && viewMovedRightX < pBounds.right || dx < 0f && viewMovedLeftX > pBounds.left ) {
                focused.translationX += dx
            }
            // For vertical moves, both the top and bottom edges must remain inside the bounds.
            if(viewMovedTopY > pBounds.top && viewMovedBottomY < pBounds.bottom) {
                focused.translationY += dy
            }
            return true
        }


        override fun onMoveEnd(detector: MoveGestureDetector?) {
        }
    }


    private inner class TapToggleListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * A single tap toggles between pausing and starting playback.
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (player?.isPlaying == true) {
                pausePlayback()
            } else {
                startPlayback()
            }
            return true
        }
    }

    /**
     * Determines if the given point is inside the view, where the view is not necessarily
     * aligned to the axes.
     *
     * @param point - point to test
     * @param corners - transformed corners of the view
     * @return true if the point is inside the view, false otherwise
     */
    fun isPointInView(point: Point, corners: FloatArray): Boolean {
        // Corners arrive as top-left, bottom-left, bottom-right, top-right and are truncated to
        // whole pixels. The quad is tested as two triangles split along the first-to-third
        // diagonal.
        firstCorner.x = corners[0].toInt()
        firstCorner.y = corners[1].toInt()
        secondCorner.x = corners[2].toInt()
        secondCorner.y = corners[3].toInt()
        thirdCorner.x = corners[4].toInt()
        thirdCorner.y = corners[5].toInt()
        fourthCorner.x = corners[6].toInt()
        fourthCorner.y = corners[7].toInt()

        return isInsideTriangle(point, firstCorner, secondCorner, thirdCorner)
                || isInsideTriangle(point, firstCorner, fourthCorner, thirdCorner)
    }

    /**
     * Determines if the segment between the two given points touches the view, where the view
     * is not necessarily aligned to the axes.
     * Only used when there are 2 fingers on the screen.
     *
     * @param p1 - first point
     * @param p2 - second point
     * @param corners - transformed corners of the view
     * @return true if the segment touches the view
     */
    fun intersectsSegment(p1: Point, p2: Point, corners: FloatArray): Boolean {
        firstCorner.x = corners[0].toInt()
        firstCorner.y = corners[1].toInt()
        secondCorner.x = corners[2].toInt()
        secondCorner.y = corners[3].toInt()
        thirdCorner.x = corners[4].toInt()
        thirdCorner.y = corners[5].toInt()
        fourthCorner.x = corners[6].toInt()
        fourthCorner.y = corners[7].toInt()

        return intersectsQuad(p1, p2, firstCorner, secondCorner, thirdCorner, fourthCorner)
    }

    /** Reused buffer for the transformed corner coordinates of a child view.
     */
    private val cornerBuffer = FloatArray(10)

    /** Get the corner coordinates of a given view after it has been transformed. The coordinates
     * are in counter-clockwise order starting from top-left. Each index of the array
     * contains coordinate value; the values with even indexes are x-coordinates
     * and those with odd indexes are y-coordinates.
     * [corners] buffer is reused for fast re-calculation.
     */
    fun getViewCorners(view: View, corners: FloatArray): FloatArray {
        // Get rect for view bounds
        computeViewBounds(view, tmpRect)

        // Convert to floating point rect
        tmpRectF.set(tmpRect)

        // Map rect corners by the view matrix
        return mapRectCorners(
            corners,
            view.rotation,
            view.scaleX,
            view.translationX,
            view.translationY,
            view.left + view.pivotX,
            view.top + view.pivotY,
            tmpRectF
        )
    }

    /** reusable rect to transform
     */
    private val tmpRect: Rect = Rect()

    /** Compute view bounds rect
     */
    fun computeViewBounds(view: View, rect: Rect) {
        // Indexed set is rect.set(left, top, right, bottom): the untransformed layout bounds in
        // this container's coordinates.
        rect[view.left, view.top, view.left + view.width] = view.top + view.height
    }

    /** reusable rect float type
     */
    private val tmpRectF: RectF = RectF()

    /** reusable corner points for the hit tests
     */
    private val firstCorner: Point = Point()
    private val secondCorner: Point = Point()
    private val thirdCorner: Point = Point()
    private val fourthCorner: Point = Point()

    /** A matrix used for internal calculations
     */
    private val transformMatrix = Matrix()

    /** Map rect corners by given params. Method receives array with elements
     * where pairs are rect corner x and y coordinates.
     *
     * @param rectCornersIn_0_out - array where rect corner x and y coordinates
     * placed by pairs.
     * @param rotation - rotation angle of mapping.
     * @param scale - scale of mapping.
     * @param translateX - translate X value of mapping.
     * @param translateY - translate Y value of mapping.
     * @param pivotX - pivot X value of mapping.
     * @param pivotY - pivot Y value of mapping.
     * @return - rectCornersIn_0_out
     */
    fun mapRectCorners(
        rectCornersIn_0_out: FloatArray,
        rotation: Float,
        scale: Float,
        translateX: Float,
        translateY: Float,
        pivotX: Float,
        pivotY: Float,
        rect: RectF
    ): FloatArray {

        //make the rect as corners array. needs to be in counter clockwise order
        rectCornersIn_0_out[0] = rect.left
        rectCornersIn_0_out[1] = rect.top
        rectCornersIn_0_out[2] = rect.left
        rectCornersIn_0_out[3] = rect.bottom
        rectCornersIn_0_out[4] = rect.right
        rectCornersIn_0_out[5] = rect.bottom
        rectCornersIn_0_out[6] = rect.right
        rectCornersIn_0_out[7] = rect.top
        // The buffer holds 10 floats, and mapPoints transforms every pair in it. That includes
        // indexes 8 and 9, which the hit tests never read.
        rectCornersIn_0_out[8] = 0f
        //reset the matrix so it is reused instead of creating new every time
        transformMatrix.reset()
        //apply Scale around pivot, Rotate around pivot, then Translate
        transformMatrix.postScale(scale, scale, pivotX, pivotY)
        transformMatrix.postRotate(rotation, pivotX, pivotY)
        transformMatrix.postTranslate(translateX, translateY)
        //transform the rect
        transformMatrix.mapPoints(rectCornersIn_0_out)
        return rectCornersIn_0_out
    }

    /**
     * Region around the right edge of the dragged view in which the loop arrow is shown.
     * It is set on the first move of a drag.
     */
    private var arrowHotRect: Rect = Rect(0, 0, 0, 0)
}
