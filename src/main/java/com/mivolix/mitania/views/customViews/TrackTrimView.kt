/*
 * Draws an audio timeline as a row of ticks under a selection frame bounded by two draggable
 * handles, and turns touches into a start time and trim length in milliseconds. scale is
 * milliseconds per pixel: recalculateBounds derives it from the view width and either the trim
 * length or the video length, then places the handles and sets the scroll limits. onTouchEvent
 * either moves a handle or scrolls the ticks under the frame, clamps both, and writes
 * musicStartTime and trimLengthMs back through updateTimesFromHandles. onDraw paints the progress
 * fill, then the ticks, then the frame and handle bitmaps on top.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.logging.Logger
import com.nexus.math.AppUtils
import com.nexus.math.dpToPx
import com.nexus.math.drawableToBitmap
import com.nexus.math.millisToSeconds
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.responseModels.Track
import kotlin.math.abs

class TrackTrimView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        private const val HAPTIC_INTENSITY = 50L
        private const val HAPTIC_DURATION = 100
    }

    // Main Components
    class Handle(type: Side) {
        enum class Side { LEFT, RIGHT }

        /**
         * Each bitmap comes from a drawable chosen by side, and the !! makes construction throw if
         * getDrawable returns null.
         */
        val normalBitmap: Bitmap
        val hotBitmap: Bitmap
        val iconBitmap: Bitmap
        val bitmapWidth: Int
        val bitmapHeight: Int
        /**
         * X in view pixels where this handle meets the selection frame; recalculateBounds and
         * onTouchEvent set it.
         */
        var position = 0f

        init {
            val normal =
                    if (type == Side.LEFT) getDrawable(R.drawable.ic_left_track_trim_normal)
                    else getDrawable(R.drawable.ic_right_track_trim_normal)
            normalBitmap = normal!!.drawableToBitmap()

            val hot =
                    if (type == Side.LEFT) getDrawable(R.drawable.ic_left_track_trim_hot)
                    else getDrawable(R.drawable.ic_right_track_trim_hot)
            hotBitmap = hot!!.drawableToBitmap()

            val icon =
                    if (type == Side.LEFT) getDrawable(R.drawable.ic_left_aroll_trim_icon)
                    else getDrawable(R.drawable.ic_right_aroll_trim_icom)
            iconBitmap = icon!!.drawableToBitmap()

            bitmapWidth = normalBitmap.width
            bitmapHeight = normalBitmap.height
        }

        /**
         * type takes a sourceType value: 1 always gets the icon bitmap whatever isHot is, and any
         * other value picks the hot or normal bitmap.
         */
        fun getBitmap(isHot: Boolean, type: Int): Bitmap {
            return if (type == 1) iconBitmap else if (isHot) hotBitmap else normalBitmap
        }

        /**
         * The hit zone reaches one full bitmap width on each side of position, so handles at 300
         * and 350 with 40px bitmaps give zones 260..340 and 310..390 that overlap; findHandleAt
         * settles the overlap.
         */
        fun isTouching(touchX: Float): Boolean {
            return touchX in (position - bitmapWidth)..(position + bitmapWidth)
        }
    }

    /**
     * onTouchEvent calls onDragStart on every down, onHandleMoved on each move while a handle is
     * held, onScrolled on moves that canScroll allows, and onDragEnd on up or cancel.
     */
    interface TrimListener {
        fun onDragStart()
        fun onDragEnd()
        fun onHandleMoved()
        fun onScrolled()
    }

    private var listener: TrimListener? = null
    // 0 = track, 1 = sound effect.
    private var sourceType = 0

    var viewWidth = 0
    var viewHeight = 0

    // Scroll and drag parameters.
    private var activeHandle: Handle? = null
    /**
     * Finger x from the previous accepted event; each move measures its delta from here.
     */
    private var lastTouchX = 0f
    private var dragOffset = 0f
    /**
     * Pixels the ticks are shifted left; scrollBy keeps it within -scrollRange..0, so a more
     * negative value means a later start time.
     */
    private var scrollOffset = 0f
    /**
     * Largest allowed magnitude of scrollOffset, in pixels.
     */
    private var scrollRange = 0f
    /**
     * Scroll moves use 80% of the finger delta; handle drags use the full delta.
     */
    private val dragSensitivity = 0.8f

    // Tick parameters.
    private var tickSpacing = dpToPx(8f).toFloat()
    private val tickStrokeWidth = tickSpacing * 0.5f

    private val borderStrokeWidth = dpToPx(4f).toFloat()

    /**
     * Inset of the default window from each side, a quarter of viewWidth once recalculateBounds
     * runs.
     */
    private var edgePadding = 0f

    /**
     * Milliseconds per pixel; stays 1 until recalculateBounds runs with a nonzero width.
     */
    private var scale: Float = 1.0f // Adjusted pixelToMs conversion

    // Paints
    private var selectionPaint =
            Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = borderStrokeWidth
            }

    private var tickPaint =
            Paint().apply {
                color = getColor(R.color.gray_light)
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeWidth = tickStrokeWidth
            }

    private var trimPaint =
            Paint().apply {
                color = getColor(R.color.color_red_grad)
                isAntiAlias = true
                style = Paint.Style.FILL_AND_STROKE
            }

    private val colorWhite = getColor(R.color.white)
    private val colorRedGrad = getColor(R.color.color_red_grad)
    private val colorGrayLight = getColor(R.color.gray_light)
    private val colorAccentBlueDark = getColor(R.color.accent_blue_dark)


    // Track data.
    private var progress = 0.4f
    private var totalDuration = 100000L // in milliseconds.
    var trimLengthMs = 15000L // Default trim length (15s).
    private var hotspots = listOf<Long>() // timestamps for hotspot ticks.
    /**
     * Zero means videoLength gets no extra cap in recalculateBounds.
     */
    private var maxAllowedDuration: Long = 0
    var videoLength: Long = 0
    // Handles for trimming.
    private var startHandle = Handle(Handle.Side.LEFT)
    private var endHandle = Handle(Handle.Side.RIGHT)

    /**
     * Right limit for the end handle, mirroring edgePadding on the left.
     */
    private val boundingBoxEnd: Float
        get() = viewWidth - edgePadding

    private val actualTrimWidth: Float
        get() = actualTrimEnd - actualTrimStart

    private val actualTrimStart: Float
        get() = this.startHandle.position

    private val actualTrimEnd: Float
        get() = this.endHandle.position

    // Music start time in milliseconds.
    var musicStartTime = 0L
    val musicEndTime: Long
        get() = musicStartTime + trimLengthMs

    /**
     * Clamps scrollOffset to -scrollRange..0: with scrollRange 300 and offset -290, dx -20 gives
     * -310, which is pulled back to -300. If scrollRange is negative, the first check sets a
     * positive offset and the second resets it to 0.
     */
    fun scrollBy(dx: Float) {
        scrollOffset += dx
        // Clamp scroll offsets.
        if (scrollOffset + scrollRange <= 0f) scrollOffset = -scrollRange
        if (scrollOffset > 0) scrollOffset = 0f
    }

    /**
     * Returns early before layout, so setters called then leave scale and positions unchanged
     * until onSizeChanged calls this again.
     */
    fun recalculateBounds() {
        if (viewWidth <= 0) return

        // A quarter of the width on each side, so the span between edgePadding and boundingBoxEnd
        // is half the view.
        edgePadding = 0.5f * viewWidth / 2f
        // A sound effect with no video length falls into the track branch.
        val isUserSource = sourceType == 1 && videoLength > 0L

        // Sound effect: half the width stands for the video length, capped by maxAllowedDuration
        // and totalDuration, and the window covers only trimLengthMs of it. Width 1000 and a
        // 20000ms video give scale 40, and a 10000ms trim puts the end handle at 250 + 250 = 500.
        if (isUserSource) {
            videoLength =
                    if (maxAllowedDuration > 0) minOf(videoLength, minOf(maxAllowedDuration, totalDuration))
                    else minOf(videoLength, totalDuration)
            scale = videoLength.toFloat() / (viewWidth.toFloat() * 0.5f)
            endHandle.position = edgePadding + (trimLengthMs.toFloat() / scale)
        } else if (!isUserSource) {
            // Track: the trim length fills the half-width window, so width 1000 and 15000ms give
            // scale 30 with handles at 250 and 750.
            endHandle.position = boundingBoxEnd
            scale = trimLengthMs.toFloat() / (viewWidth.toFloat() * 0.5f)
        }

        // Pixels needed to scroll the rest of the timeline past the window: (100000 - 15000) / 30
        // ≈ 2833.
        scrollRange = (totalDuration - trimLengthMs).toFloat() / scale
        startHandle.position = edgePadding
        // Negative, so the tick for musicStartTime lands under the start handle at edgePadding.
        scrollOffset = -(musicStartTime.toFloat() / scale)
    }

    /**
     * The progress fill goes first so the ticks and frame draw over it.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawProgress(canvas)
        drawTicks(canvas)
        drawTrimRange(canvas)
    }

    fun drawTicks(canvas: Canvas?) {
        // Start drawing ticks at edgePadding plus current scroll offset.
        var x = edgePadding + scrollOffset
        // Each tick stands for tickSpacing * scale ms; 24px spacing at scale 30 is 720ms, so
        // 100000ms gives 138 and the inclusive loop draws up to 139 ticks.
        val numTicks = (totalDuration / (tickSpacing * scale)).toInt()
        for (i in 0..numTicks) {
            // Only draw if visible in view.
            if (x < -tickSpacing || x > viewWidth + tickSpacing) {
                // Off-screen ticks still advance x so later ticks keep their places; even indices
                // count as major.
                x += tickSpacing
                continue
            }
            val tickHeight = getTickHeight(x, i % 2 == 0)
            updateTickPaint(x)
            canvas?.drawLine(x, tickHeight, x, viewHeight - tickHeight, tickPaint)
            x += tickSpacing
        }
    }

    fun getTickHeight(x: Float, isMajor: Boolean): Float {
        // Returns the inset from the top and bottom, so a larger fraction gives a shorter line: a
        // major tick spans 24% of the height inside the window and 12% outside, a minor one 40%
        // inside and 20% outside.
        return viewHeight * if (isMajor) {
            if (isInTrimRange(x)) 0.38f else 0.44f
        } else {
            if (isInTrimRange(x)) 0.3f else 0.4f
        }
    }

    /**
     * The end handle is checked first, so a touch where both hit zones overlap grabs the end
     * handle.
     */
    fun findHandleAt(x: Float): Handle? {
        return when {
            endHandle.isTouching(x) -> endHandle
            startHandle.isTouching(x) -> startHandle
            else -> null
        }
    }

    fun updateTickPaint(x: Float) {
        when {
            // tickPaint is shared by every tick, so the other branches must clear the shader or
            // later ticks would keep the gradient, which runs top to bottom over the view height.
            isNearHotspot(x) ->
                    tickPaint.shader =
                            LinearGradient(
                                    0f,
                                    0f,
                                    0f,
                                    height.toFloat(),
                                    colorRedGrad,
                                    getColor(R.color.white),
                                    Shader.TileMode.CLAMP
                            )
            isInTrimRange(x) -> {
                tickPaint.color = colorWhite
                tickPaint.shader = null
            }
            else -> {
                tickPaint.color = colorGrayLight
                tickPaint.shader = null
            }
        }
    }

    fun isInTrimRange(x: Float): Boolean {
        return x >= actualTrimStart && x <= actualTrimEnd
    }

    /**
     * Maps x back to timeline ms as (x - scrollOffset - edgePadding) * scale, using abs because
     * scrollOffset is not positive after clamping, then checks one tick's span. x 250, offset -100
     * and scale 30 give 3000ms, so with 24px spacing a hotspot at 3500 falls in 3000..3720.
     */
    fun isNearHotspot(x: Float): Boolean {
        if (x <= 0f) return false
        val startTime = (x + abs(scrollOffset)) * scale - edgePadding * scale
        val startMs = startTime.toLong()
        val endMs = (tickSpacing * scale + startTime).toLong()
        return hotspots.any { it in startMs..endMs }
    }

    /**
     * Same mapping as isNearHotspot, but it matches when millisToSeconds of both values agree
     * rather than over a tick-wide span.
     */
    fun isOnHotspot(x: Float): Boolean {
        if (x <= 0f) return false
        val startMs = ((x + abs(scrollOffset)) * scale - edgePadding * scale).toLong()
        return hotspots.any { startMs.millisToSeconds() == it.millisToSeconds() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        recalculateBounds()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        when (event.action) {
            // A null handle means the gesture scrolls; returning true keeps the following move and
            // up events coming.
            MotionEvent.ACTION_DOWN -> {
                activeHandle = findHandleAt(touchX)
                lastTouchX = touchX
                listener?.onDragStart()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val handle = activeHandle
                if (handle != null) {
                    dragOffset = touchX - lastTouchX
                    val targetPos = handle.position + dragOffset

                    // Determine the minimum trim duration based on the source type.
                    val minTrimDuration = if (sourceType == 1) 1000
                    else if (sourceType == 0) 1000
                    else -1

                    when (activeHandle) {
                        startHandle -> {
                            // The start handle stops at the left edge. A move that would leave
                            // 1000ms or less is dropped, yet lastTouchX still advances, so the
                            // finger travel during that move is lost.
                            if (targetPos < edgePadding) {
                                startHandle.position = edgePadding
                            } else if ((endHandle.position - targetPos) * scale <= minTrimDuration) {
                                Logger.log("crossing min window")
                                // Do not update if the new window is too short.
                            } else {
                                startHandle.position = targetPos
                            }
                        }

                        endHandle -> {
                            // Mirror of the start case, clamped at boundingBoxEnd.
                            if (targetPos > boundingBoxEnd) {
                                endHandle.position = boundingBoxEnd
                            } else if ((targetPos - startHandle.position) * scale <= minTrimDuration) {
                                Logger.log("crossing min window")
                                // Do not update if the new window is too short.
                            } else {
                                endHandle.position = targetPos
                            }
                        }
                    }
                    // The scroll range follows the end handle, so the window cannot pass the end.
                    scrollRange = totalDuration.toFloat() / scale - (endHandle.position - edgePadding)
                    // With scale 30 and the end handle at 750, scrollRange is 3333 - 500 ≈ 2833,
                    // which keeps the end handle's time within totalDuration; scrollBy(0f) then
                    // pulls scrollOffset back inside the new range.
                    scrollBy(0f)
                    lastTouchX = touchX
                    // Times are recomputed on each move, so onHandleMoved listeners see current
                    // values.
                    updateTimesFromHandles()
                    listener?.onHandleMoved()
                    // Reads the selectionPaint color from the last draw, before invalidate
                    // repaints with the new position.
                    updateHapticState()
                    invalidate()
                    return true
                } else {
                    // Scroll when no handle is active.
                    dragOffset = (touchX - lastTouchX) * dragSensitivity
                    // When canScroll refuses, lastTouchX stays put and the event falls through to
                    // return false.
                    if (canScroll(dragOffset)) {
                        scrollBy(dragOffset)
                        lastTouchX = touchX
                        updateTimesFromHandles()
                        listener?.onScrolled()
                        updateHapticState()
                        invalidate()
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Up recomputes the times once more before onDragEnd; cancel only reports the end.
                updateTimesFromHandles()
                listener?.onDragEnd()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                listener?.onDragEnd()
            }
        }
        return false
    }

    /**
     * Blocks dragging right at the timeline start, where the offset is 0. The equality below holds
     * exactly because scrollBy sets the offset to -scrollRange itself.
     */
    fun canScroll(dx: Float): Boolean {
        return if (scrollOffset >= 0 && dx > 0) {
            false
        } else {
            // If scrollOffset + scrollRange == 0, you've reached the maximum scroll offset (which would
            // be the smallest scrollOffset because this
            // setup produces negative offsets when scrolling right).
            // And dx < 0 means the user is trying to scroll even further right (toward the end).
            // If both conditions are true, scrolling is not allowed.
            !(scrollOffset + scrollRange == 0f && dx < 0)
        }
    }


    private var hapticPlayed = false
    /**
     * Vibrates once when the frame turns red and rearms only when it turns white again; for
     * sourceType 1 the frame is blue, so neither branch runs.
     */
    fun updateHapticState() {
        if (selectionPaint.color == colorRedGrad && !hapticPlayed) {
            AppUtils.vibrate(HAPTIC_INTENSITY, HAPTIC_DURATION)
            hapticPlayed = true
        }

        if (selectionPaint.color == colorWhite) {
            hapticPlayed = false
        }
    }

    // Update musicStartTime and trimLengthMs based on the current handle positions.
    fun updateTimesFromHandles() {
        // Offset -100, start handle 300, edgePadding 250 and scale 30 give a start of (100 + 50) *
        // 30 = 4500ms; an end handle at 750 gives a length of 450 * 30 = 13500ms.
        musicStartTime = ((-scrollOffset + (startHandle.position - edgePadding)) * scale).toLong()
        trimLengthMs = ((endHandle.position - startHandle.position) * scale).toLong()
    }

    fun drawTrimRange(canvas: Canvas?) {
        // The frame turns red when the start handle's time shares a second with a hotspot; sound
        // effects always use blue.
        val isHot = isOnHotspot(actualTrimStart)
        selectionPaint.color =
                when {
                    sourceType == 1 -> colorAccentBlueDark
                    isHot -> this.colorRedGrad
                    else -> colorWhite
                }

        // A stroked frame between the handles. The start bitmap sits left of its handle and the
        // end bitmap right of its own, each shifted by borderStrokeWidth to overlap the frame and
        // both drawn 1dp above the top.
        canvas?.drawRect(startHandle.position, 0f, endHandle.position, viewHeight.toFloat(), selectionPaint)

        // Draw start handle.
        canvas?.drawBitmap(
                startHandle.getBitmap(isHot, sourceType),
                startHandle.position - startHandle.bitmapWidth + borderStrokeWidth,
                -dpToPx(1f).toFloat(),
                null
        )
        // Draw end handle.
        canvas?.drawBitmap(
                endHandle.getBitmap(isHot, sourceType),
                endHandle.position - borderStrokeWidth,
                -dpToPx(1f).toFloat(),
                null
        )
    }

    /**
     * Fills progress times the window width from the start handle: 0.4 over a 500px window covers
     * 200px.
     */
    fun drawProgress(canvas: Canvas?) {
        trimPaint.color =
                if (sourceType == 1) colorAccentBlueDark else colorRedGrad
        canvas?.drawRect(
                actualTrimStart,
                0f,
                actualTrimStart + (actualTrimWidth * progress),
                viewHeight.toFloat(),
                trimPaint
        )
    }

    /**
     * Stored as given and used directly as the fraction of the window width to fill.
     */
    fun setProgress(currentProgress: Float) {
        progress = currentProgress
        invalidate()
    }

    fun setMusicTrimListener(listener: TrimListener) {
        this.listener = listener
    }

    /**
     * sourceType is set before recalculateBounds so the sound-effect branch is taken; the trim
     * length is capped at maxTrimDuration.
     */
    fun setSoundEffect(effect: SoundEffect, vid: Long) {
        trimLengthMs = effect.trimmedDuration.coerceAtMost(effect.maxTrimDuration)
        musicStartTime = effect.trimStartTime
        totalDuration = effect.duration
        sourceType = 1
        maxAllowedDuration = effect.maxAllowedDuration
        videoLength = vid
        recalculateBounds()
        invalidate()
    }

    fun setTrack(track: Track, duration: Long) {
        // -1, or anything over maxDuration, falls back to maxDuration: 20000 with a max of 15000
        // gives 15000.
        trimLengthMs =
                if (duration == -1L || duration > track.maxDuration) track.maxDuration else duration
        hotspots = track.hotspots?.toList() ?: listOf()
        musicStartTime = track.preferredPlayTime
        // A missing track duration becomes 0.
        totalDuration = track.duration ?: 0
        sourceType = 0
        recalculateBounds()
        invalidate()
    }
}
