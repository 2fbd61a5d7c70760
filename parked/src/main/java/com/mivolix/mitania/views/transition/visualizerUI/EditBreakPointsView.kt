/*
 * Draws an audio waveform strip with draggable transition break points and a seek line, and turns
 * touch gestures into break point edits and seek positions that it reports to registered
 * listeners. Callers supply break points and icons through setBreakPointData, and the track and
 * amplitudes through setTrackData; nothing is drawn until amplitudes are set. Each draw pass
 * renders the border, the bars, the break point lines and handles, the seek line and then the
 * magnifier. The bar pass rebuilds highlightRanges, the millisecond spans around inflection points
 * that the break point lines and haptics later test against. Times map to x through trimDuration
 * and the view width, and dragging writes new start times back into the same break point objects.
 */
package com.mivolix.mitania.views.transition.visualizerUI

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.soldetia.BreakPointDimens
import com.soldetia.EditBreakPointsListener
import com.app.resources.getColor
import com.nexus.math.dpToPx
import com.nexus.math.drawableToBitmap
import com.nexus.math.formatTimestampSeconds
import com.nexus.math.performHapticFeedback
import com.nexus.math.vibrate
import com.nexus.math.viewToBitmap
import com.logging.Logger
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TransitionBreakPoint
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Break points are kept sorted by start time so that list neighbours are also screen neighbours.
 * canMoveBreakPoint relies on this, and the minimum gap it enforces keeps that order while
 * dragging, so the list is not sorted again after a move.
 */
class EditBreakPointsView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    // Dimension constants
    private var rightBound = 0f
    private var trimmedPath: String? = null
    private var viewWidth = 0
    private var maxSample = 0f

    private var viewHeight = 0
    /**
     * Minimum bar height in dp; drawWaveform converts it with dpToPx and raises shorter bars to
     * it. Assigning it redraws the view.
     */
    private var waveMinHeight = BreakPointDimens.lineWidth
        set(value) {
            field = value
            invalidate()
        }
    private var lastWidth = 0

    // Layout constants
    private var visualizerHeight = dpToPx(48f).toFloat() // height of visualiser
    private var topMargin =
        dpToPx(8f).toFloat() // margin from top to visualiser like seek line head and break point head
    /**
     * This equals the top that updateLayoutRects gives the visualizer rect, so the bars, break
     * point lines and magnifier centre share one baseline.
     */
    private val contentTop =
        topMargin + BreakPointDimens.handleWidth + BreakPointDimens.dividerHeight // Top y-coordinate of the visualizer
    private var cornerRadius =
        dpToPx(4f).toFloat() // Corner radius for rounded rectangle border of visualiser

    // Colors
    private val placeholderColor = Color.rgb(160, 160, 164)
    private val inactiveColor = getColor(R.color.gray_lighter) // lighter colour
    private val borderColor = getColor(R.color.gray_dark)

    // Break point properties
    private var selectedBreakPoint: TransitionBreakPoint? = null

    // List of current break points
    var breakPoints =
        mutableListOf<TransitionBreakPoint>() // save the break points selected

    /**
     * Millisecond times. A bar whose time span contains one of these is painted with the gradient
     * instead of the inactive colour, and null means no bar is highlighted.
     */
    var inflectionPoints: List<Long>? = null // points where a new color on the visualiser.

    private var lightDrawable: Drawable? = null
    private var darkDrawable:  Drawable? = null

    // Touch handling variables
    private val touchSlop = dpToPx(20f).toFloat() // How far from a break point we can be to select it
    private val breakPointLineWidth = dpToPx(1f).toFloat() // Width of break point vertical line
    private var touchingBreakPoint = false // if onto the breakpoint
    /**
     * Start and end pairs in milliseconds, cleared and refilled during each drawWaveform pass and
     * read by isInHighlight for break point lines and haptics; the list is empty before the first
     * draw.
     */
    private var highlightRanges = mutableListOf<Pair<Double, Double>>()
    private val timeLabelOffset = dpToPx(27f).toFloat() // Offset for time label below break point

    private val availableHeight: Int
        get() = viewHeight - paddingTop - paddingBottom

    private val availableWidth: Int
        get() = viewWidth - paddingLeft - paddingRight

    // Magnifier properties
    private var magnifierVisible = false
    /**
     * Set by invalidateSnapshot so the next drawMagnifier captures the view again into
     * snapshotBitmap and rebuilds snapshotShader.
     */
    private var snapshotDirty = false
    private var snapshotBitmap: Bitmap? = null
    /**
     * x follows the latest touch in onTouchEvent; y is set to the vertical middle of the
     * visualizer in updateLayoutRects, which keeps the old x.
     */
    private val centerPoint: PointF = PointF(0f, 0f)
    private var waveScale: Float = 1.5f // magnify snapshot view

    // Snapshot-related
    private val shaderMatrix = Matrix()

    private val strokeWidth: Float = dpToPx(1f).toFloat()
    private val seekLineLength: Float = dpToPx(56f).toFloat()
    private val barRect = RectF()
    /**
     * Assigned only in updateLayoutRects once the view has a positive width; touch handling and
     * bounds checks read it, so they depend on layout having run.
     */
    private lateinit var musicVisualizerRect: RectF

    // Paint objects
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderPaint = Paint()
    private val timeTextPaint = Paint()

    private var linePaint = Paint()

    private val snapshotPaint = Paint()
    private var breakPointPaint = Paint()
    private var thumbFillPaint = Paint()
    private var thumbStrokePaint = Paint()
    private var seekPaint = Paint()
    /**
     * Smallest allowed spacing between neighbouring break points, converted to pixels by
     * canMoveBreakPoint.
     */
    private val minGapMs = 3000L
    /**
     * One flag per break point index, set after the highlight vibration fires so it buzzes once
     * per entry into a highlighted span; four slots cover indices 0 to 3.
     */
    private var breakPointPressed: BooleanArray = BooleanArray(size = 4)

    // Audio data
    private var waveform: FloatArray? = null
    private var snapshotShader: BitmapShader? = null
    /**
     * -1 when the last ACTION_DOWN hit no break point; the value is kept after ACTION_UP until the
     * next ACTION_DOWN.
     */
    private var selectedIndex = 0 // index of the current break point selected
    private var strokeWidth2 = dpToPx(2f).toFloat()
    private var touchX = 0f
    private var usableWidth = 0f
    private var maxDuration: Long = 15000 // 15s
    /**
     * Finger x at the previous seek event, so moves apply deltas instead of jumping the line to
     * the finger.
     */
    private var lastSeekX = 0f
    private var samplesPerBar = 0f
    private var trackDuration = 0L
    private var barCount = 0
    private var seeking = false
    /**
     * Pixel x of the seek line; the setter redraws on every assignment.
     */
    private var seekLinePosition: Float = 0F
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Created lazily by addListener; while it is null, every notify call does nothing.
     */
    private var listeners: MutableList<EditBreakPointsListener>? = null

    /**
     * Horizontal inset used by the border, rightBound, xToPercent and seek clamping; nothing in
     * this class assigns it after initialisation, so it stays 0.
     */
    private var leftPadding = 0f
    /**
     * Duration in ms that spans the view width in timeToX and in drag updates; it is zero until
     * setTrackData runs.
     */
    private var trimDuration = 0L

    init {
        // initialize paints
        seekPaint.color = Color.rgb(1, 145, 240)
        seekPaint.strokeCap = Paint.Cap.ROUND
        seekPaint.strokeWidth = strokeWidth
        seekPaint.isAntiAlias = true

        // just the break point vertical line
        linePaint.color = getColor(R.color.white)
        linePaint.style = Paint.Style.STROKE
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = dpToPx(1f).toFloat()

        breakPointPaint.color = getColor(R.color.white)
        breakPointPaint.style = Paint.Style.STROKE
        breakPointPaint.isAntiAlias = true
        breakPointPaint.strokeWidth = dpToPx(1f).toFloat()

        // for the snapshot after touching the seek line head
        thumbFillPaint.color = getColor(R.color.gray_darker)
        thumbFillPaint.style = Paint.Style.FILL_AND_STROKE
        thumbFillPaint.isAntiAlias = true
        thumbFillPaint.strokeWidth = dpToPx(1f).toFloat()

        // the seekline head
        thumbStrokePaint.color = getColor(R.color.gray_light)
        thumbStrokePaint.style = Paint.Style.STROKE
        thumbStrokePaint.isAntiAlias = true
        thumbStrokePaint.strokeWidth = dpToPx(1f).toFloat()

        borderPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = BreakPointDimens.handleWidth
        }

        barPaint.apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }

        timeTextPaint.apply {
            color = placeholderColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = dpToPx(0.5f).toFloat()
            textSize = dpToPx(10f).toFloat()
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }

    // bind the data together for the configuration
    fun setBreakPointData(
        breakPoints: MutableList<TransitionBreakPoint>,
        maxDurationMillis: Long,
        lightDrawable : Drawable,
        darkDrawable : Drawable
    ) {
        // The caller's list object is kept rather than copied, so sorting reorders the caller's
        // list and later drags change the caller's break point objects.
        this.breakPoints = breakPoints
        // Sorting by start time makes list order match screen order, which canMoveBreakPoint and
        // findBreakPointAt depend on; lists of zero or one need no sort.
        if (breakPoints.size > 1) {
            breakPoints.sortWith(BreakPointTimeComparator())
        }
        this.maxDuration = maxDurationMillis
        // Both drawables must be set before any break point is drawn, because drawBreakPoint
        // unwraps them with !!.
        this.lightDrawable = lightDrawable
        this.darkDrawable = darkDrawable
    }

    // handle magnifier updates
    private fun invalidateSnapshot() {
        // Shows the magnifier and drops the old snapshot, so the next onDraw captures the view
        // again with the latest break point position before magnifying it.
        magnifierVisible = true
        snapshotDirty = true
        snapshotBitmap = null
    }

    /**
     * Vibrates once when x enters a highlighted span and clears the flag when it leaves, so
     * staying inside one span does not repeat the buzz. It reads highlightRanges from the last
     * draw pass.
     */
    private fun updateHapticFeedback(x: Float, index: Int) {
        if (isInHighlight(x)) {
            if (!breakPointPressed[index]) {
                vibrate(50L, 100)
                breakPointPressed[index] = true
            }
        } else {
            breakPointPressed[index] = false
        }
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice makes it receive every event
     * twice.
     */
    fun addListener(listener : EditBreakPointsListener){
        if(listeners == null) listeners = mutableListOf()
        listeners!!.add(listener)
    }
    /**
     * Every resize recomputes the visualizer rect and usableWidth; lastWidth only records the new
     * width.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        updateLayoutRects()
        lastWidth = viewWidth
    }

    /**
     * With zero width it returns before musicVisualizerRect is assigned. The rect is inset by
     * handleWidth plus dividerHeight on each side, and usableWidth removes another handleWidth at
     * each end: a 400px view with handleWidth 4 and dividerHeight 2 gives a rect from 6 to 394 and
     * a usableWidth of 380.
     */
    private fun updateLayoutRects() {
        if (viewWidth <= 0) return

        rightBound = viewWidth - leftPadding

        val top = topMargin + BreakPointDimens.dividerHeight + BreakPointDimens.handleWidth
        musicVisualizerRect = RectF(
            leftPadding + BreakPointDimens.handleWidth + BreakPointDimens.dividerHeight,
            top,
            rightBound - BreakPointDimens.handleWidth - BreakPointDimens.dividerHeight,
            visualizerHeight + top - BreakPointDimens.handleWidth - BreakPointDimens.dividerHeight
        )

        usableWidth = musicVisualizerRect.right - musicVisualizerRect.left - 2 * BreakPointDimens.handleWidth
        centerPoint.set(
            centerPoint.x,
            contentTop + musicVisualizerRect.height() / 2f
        )
    }

    /**
     * trimDuration drives the time-to-pixel mapping and trackDuration the pixel-to-time mapping of
     * the highlight checks, and both come from the same field. A null amplitudes array leaves the
     * view blank.
     */
    fun setTrackData(track : Track, amplitudes : FloatArray?){
        trimDuration = track.trimDuration
        trimmedPath = track.trimmedLocalPath
        trackDuration = track.trimDuration

        waveform = amplitudes
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn until setTrackData supplies amplitudes. The order matters: drawWaveform
        // refills highlightRanges before drawBreakPoints tests against them, and the magnifier is
        // drawn last so it sits above everything else.
        if (waveform != null) {
            // draw the visualier border
            drawBorder(canvas)

            // draw the audio wave visualisation
            drawWaveform(canvas)

            // draw the break point lines
            drawBreakPoints(canvas)

            // draw the seek line
            drawSeekLine(canvas)

            // draw the magnifier thumb
            if (magnifierVisible) drawMagnifier(canvas)
        }
    }

    private fun drawWaveform(canvas: Canvas) {
        // The list is cleared before the empty check, so a pass with no amplitudes leaves no stale
        // highlights.
        highlightRanges.clear()
        val amps = waveform ?: return
        if (amps.isEmpty()) return
        // Bars are scaled against the loudest sample, so the peak bar fills the visualizer height.
        maxSample = amps.maxOrNull()!!

        val spacing = BreakPointDimens.strokeWidth + BreakPointDimens.lineWidth
        // Samples are spread evenly across the bars. With usableWidth 300 and spacing 3 there are
        // 100 bars, and 1000 amplitudes give samplesPerBar 10, so bar 7 reads sample 70; with
        // fewer samples than bars, some samples repeat.
        samplesPerBar = amps.size / (usableWidth/spacing)
        // Bars start past the left handle and divider plus 2dp, measured from the view's left
        // edge.
        var x = BreakPointDimens.dividerHeight + BreakPointDimens.handleWidth + dpToPx(2f)
        barCount = (usableWidth / spacing).toInt()
        for (i in 0 until barCount) {
            val sampleIndex = floor(i * samplesPerBar).roundToInt()
            // An index outside the array gives a zero-height bar, which the minimum height then
            // raises.
            val waveBarHeight = if (sampleIndex in amps.indices)
                musicVisualizerRect.height() * (amps[sampleIndex] / maxSample)
            else 0f
            val boundedWaveHeight = if(waveBarHeight < dpToPx(waveMinHeight)) dpToPx(waveMinHeight).toFloat() else waveBarHeight

            // Center the bar vertically
            val top = contentTop + (musicVisualizerRect.height() / 2f - boundedWaveHeight / 2f)
            val bottom = boundedWaveHeight + top

            // With false, applyBarPaint may record this bar's time span in highlightRanges when it
            // covers an inflection point, so the highlight list is built as a side effect of
            // painting.
            applyBarPaint(false,barPaint,x)
            barRect.set(x, top, x + BreakPointDimens.lineWidth, bottom)
            canvas.drawRoundRect(barRect, 18f, 18f, barPaint)
            // The next bar starts one gap after this bar's right edge.
            x = barRect.right + BreakPointDimens.strokeWidth
        }
    }

    /**
     * Returns bars per second: the view width minus the handle and divider on both sides is
     * divided into bar slots, and the slot count is divided by the clip length in whole seconds.
     * For example, 600 slots over 15000 ms gives 40; the integer division drops fractions, so
     * 15900 ms also counts as 15 s.
     */
    private fun getBarCountForDuration(clipDurationMs: Long): Float {
        val visualizerWidth = (
                viewWidth -
                BreakPointDimens.handleWidth -
                BreakPointDimens.dividerHeight -
                (BreakPointDimens.handleWidth + BreakPointDimens.dividerHeight)
                )
        val spacing = BreakPointDimens.strokeWidth + BreakPointDimens.lineWidth
        val totalSlots = (visualizerWidth / spacing).toFloat()
        val clipDurationSeconds = clipDurationMs / 1000 // time to seconds
        return totalSlots / clipDurationSeconds
    }

    private fun drawBreakPoints(canvas: Canvas) {
        // Each break point gets a vertical line across the visualizer, white or gradient depending
        // on whether its x falls in a span recorded by this pass's bars, followed by its handle
        // and label below. A null start time throws here.
        breakPoints.forEach { breakPoint ->
            val x = timeToX(breakPoint.breakPointStartTime!!)
            applyBarPaint(true,linePaint,x)
            canvas.drawLine(
                x- breakPointLineWidth/2,
                contentTop,
                x- breakPointLineWidth/2,
                contentTop + visualizerHeight-dpToPx(3f),
                linePaint)
            drawBreakPoint(canvas, breakPoint)
        }
    }

    private fun drawBreakPoint(canvas: Canvas, breakPoint: TransitionBreakPoint) {
        val centerX = timeToX(breakPoint.breakPointStartTime!!)
        // Selected break points get a filled circle and the dark icon; the others get an outlined
        // circle and the light icon.
        breakPointPaint.style = if (breakPoint.selected)
            Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE

        // Draw the circle
        canvas.drawCircle(centerX - breakPointLineWidth/2, contentTop + visualizerHeight+dpToPx(7f), dpToPx(10f).toFloat(), breakPointPaint)

        // Draw the vector icon
        val vectorLeft = centerX - breakPointLineWidth/2 - dpToPx(6f)
        // The icon is a 12 by 8dp box centred on the line, starting 3dp below the visualizer
        // bottom, inside the 10dp circle centred 7dp below it.
        val vectorTop = contentTop + visualizerHeight + dpToPx(3f)
        val canVasVector = RectF(
                vectorLeft,
                vectorTop,
                vectorLeft+dpToPx(12f),
                vectorTop+dpToPx(8f),
        )
        // choose drawable based on selection
        val featureDrawable = if(breakPoint.selected) darkDrawable else lightDrawable
        val bitmap = drawableToBitmap(featureDrawable!!)
        canvas.drawBitmap(bitmap, null, canVasVector, null)

        // draw time to timestamp below break point
        val timeToTimestamp = breakPoint.breakPointStartTime!!
        // The first two colon-separated parts of the formatted timestamp are joined with a dot and
        // followed by s, so a value formatted as a:b is shown as a.bs.
        val timeTextSingleFormat = timeToTimestamp.formatTimestampSeconds().split(':')
        canvas.drawText("${timeTextSingleFormat[0]}.${timeTextSingleFormat[1]}s",
        centerX,
        contentTop + visualizerHeight+ timeLabelOffset,
        timeTextPaint)
    }

    /**
     * Checks the proposed x against the immediate neighbours in the sorted list only. The gap uses
     * timeToX, which adds paddingLeft: with trimDuration 30000, viewWidth 600 and no padding, 3000
     * ms is 60px, so a point whose previous neighbour is at 200px cannot move left of 260px.
     */
    private fun canMoveBreakPoint(newX: Float, selectedIndex: Int): Boolean {
        // Don't allow moving if it would violate minimum time gap requirement
        if (breakPoints.size <= 1) return true
        val minimumGapPixels = timeToX(minGapMs)
        val previousPoint = if (selectedIndex > 0) breakPoints[selectedIndex - 1] else null
        val nextPoint = if (selectedIndex < breakPoints.size - 1) breakPoints[selectedIndex + 1] else null
        val previousX = previousPoint?.breakPointStartTime?.let { timeToX(it) }
        val nextX = nextPoint?.breakPointStartTime?.let { timeToX(it) }
        if (previousX != null && (newX - previousX < minimumGapPixels)) {
            return false
        }
        if (nextX != null && (nextX - newX < minimumGapPixels)) {
            return false
        }
        return true // Allow movement of the line
    }

    /**
     * True when a span of the given width centred on center fits inside the visualizer rect with a
     * margin at both ends. The margin is 2dp for seek touches, and the pixel value of 500 ms from
     * timeToX for break point drags.
     */
    private fun isWithinBounds (center: Float, width: Float, wide: Boolean) : Boolean {
        val halfWidth = width/2
        val left = center - halfWidth
        if(!(left >= musicVisualizerRect.left + if(wide) timeToX(500L) else dpToPx(2f).toFloat())) return false
        val right = center + halfWidth
        if(!(right <= musicVisualizerRect.right - if(wide) timeToX(500L) else dpToPx(2f).toFloat())) return false
        return true
    }

    private fun drawMagnifier(canvas: Canvas) {
        // A new capture happens only after invalidateSnapshot, so redraws without new movement
        // reuse the same bitmap and shader.
        if (snapshotDirty) {
            snapshotDirty = false
            snapshotBitmap = this.viewToBitmap()

            snapshotShader = BitmapShader(snapshotBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        snapshotBitmap?.let { bitmap ->
            snapshotPaint.apply {
                shader = null
                shader = snapshotShader

                // Scaling by waveScale about centerPoint enlarges the captured view around the
                // finger, so the circle shows that area 1.5 times larger.
                shaderMatrix.reset()
                shaderMatrix.postScale(
                    waveScale,
                    waveScale,
                    centerPoint.x,
                    centerPoint.y
                )
                shader.setLocalMatrix(shaderMatrix)
            }

            canvas.run {
                // All three circles share one centre and a 32dp radius: the outline, then an
                // opaque fill, then the magnified snapshot on top. The selected break point's
                // handle is drawn again afterwards so it stays visible over the magnifier.
                drawCircle(centerPoint.x, centerPoint.y, dpToPx(32f).toFloat(), thumbStrokePaint)
                drawCircle(centerPoint.x, centerPoint.y, dpToPx(32f).toFloat(), thumbFillPaint)
                drawCircle(centerPoint.x, centerPoint.y, dpToPx(32f).toFloat(), snapshotPaint)
                selectedBreakPoint?.let { drawBreakPoint(canvas, it) }
            }
        }
    }

    private fun drawBorder(canvas: Canvas?) {
        // The border top sits one divider below topMargin and spans visualizerHeight, enclosing
        // the visualizer rect, which starts a handle width further in.
        val top = topMargin +  BreakPointDimens.dividerHeight
        canvas?.drawRoundRect(leftPadding + BreakPointDimens.dividerHeight, top,
                rightBound - BreakPointDimens.dividerHeight, top + visualizerHeight,
                cornerRadius, cornerRadius, borderPaint)
    }


    private fun drawSeekLine(canvas: Canvas) {
        // The line starts at half of topMargin, above the border, and runs seekLineLength
        // downward.
        val x = seekLinePosition
        canvas.drawLine(x, topMargin/2 ,x,
                topMargin/2 +seekLineLength, seekPaint)
    }

    private fun timeToX(timeMs: Long): Float {
        // Maps time linearly across the full view width, not usableWidth, and adds paddingLeft:
        // with trimDuration 15000 and width 600, 7500 ms maps to 300 plus paddingLeft. The drag
        // handler in onTouchEvent applies the inverse of this formula.
        return (timeMs.toFloat() / trimDuration) * viewWidth + paddingLeft
    }

    /**
     * Convert x position to percentage (0-100)
     */
    private fun xToPercent(x: Float): Float {
        // Measures from leftPadding over usableWidth, the same span setSeekPosition uses, so the
        // two match: setSeekPosition(0.25) followed by xToPercent on the line gives 25.
        return (x - leftPadding) / usableWidth * 100
    }

    /**
     * Find which break point was touched by x coordinate
     */
    private fun findBreakPointAt(x: Float): Int {
        // clear all selected
        breakPoints.forEach { it.selected = false }
        // check if in range
        breakPoints.forEachIndexed { index, breakPoint ->
            val centerX = timeToX(breakPoint.breakPointStartTime!!)
            // Every selection flag is cleared first, so at most one break point is selected after
            // a call. The window runs touchSlop/2 on either side of the line; when windows
            // overlap, the first match in sorted order wins, and -1 means no break point was hit.
            val start = centerX - touchSlop/2
            if (x in start..(touchSlop + start)) {
                breakPoint.selected = true
                return index
            }
        }
        return -1
    }

    private fun resetTouchState() {
        // Hides the magnifier and releases the snapshot; the next accepted drag step shows it
        // again through invalidateSnapshot.
        magnifierVisible = false
        snapshotDirty = false
        snapshotBitmap = null
        snapshotShader = null
    }

    private fun applyBarPaint(check : Boolean, paint: Paint, x: Float) {
        // With check true it only tests existing highlight spans, which is the case for break
        // point lines; with false it may add the span for a bar. A highlight sets a vertical
        // gradient over the full view height, which takes precedence over the paint colour;
        // otherwise the shader is removed so the solid colour shows.
        if (
            if(check)isInHighlight(x)
            else maybeAddHighlight(x)
        ) {
            val colorTag1 = getColor(R.color.tag_new_color1)
            val colorTag2 = getColor(R.color.tag_new_color2)
            paint.shader = LinearGradient(
                0f, 0f,0f, height.toFloat(),
                colorTag1, colorTag2, Shader.TileMode.CLAMP
            )
        } else {
            paint.color = if (check) getColor(R.color.white) else inactiveColor
            paint.shader = null
        }
    }

    private fun clearSelection(){
        // Unlike findBreakPointAt, this selects nothing afterwards and does not redraw.
        breakPoints.forEach { breakPoint ->
            breakPoint.selected = false
        }
    }

    private fun isInHighlight(x: Float): Boolean {
        // Converts x to milliseconds using trackDuration over usableWidth and tests it against the
        // spans from the last draw pass. With 15000 ms over 300px, one pixel is 50 ms, so x 120 is
        // 6000 ms. An x at or below zero is never highlighted.
        if (x <= 0) return false
        val pixelToMs = trackDuration / usableWidth.toFloat()
        val timeStamp = x * pixelToMs
        for ((start, end) in highlightRanges) {
            if (timeStamp.toDouble() in start..end) return true
        }
        return false
    }

    private fun maybeAddHighlight(x : Float) : Boolean{
        if (x <= 0) return false
        val pixelToMs = trackDuration / usableWidth.toFloat()
        // The span covers the bar plus one gap, starts half a gap before x, and is trimmed by 0.1
        // ms at each end. With 50 ms per pixel, strokeWidth 2, lineWidth 1 and x 100, it runs from
        // 4950.1 to 5100.0, so an inflection point at 5000 marks this bar.
        val start = 0.1 + pixelToMs * (x - BreakPointDimens.strokeWidth/2)
        val end = start + pixelToMs * (BreakPointDimens.lineWidth + BreakPointDimens.strokeWidth) - 0.1// add bars plus spacing
        // The bounds are truncated to whole milliseconds for the inflection check but stored
        // unrounded.
        if (inflectionPoints?.any{ it in (start.toLong())..(end.toLong()) }  == true) {
                highlightRanges.add(start to end)
                return true
        }
        return false
    }

    fun setSeekPosition(x: Float) {
        val percentage = min(x,1f)
        seekLinePosition = (percentage* usableWidth) + leftPadding
    }

    private fun notifySeekDragStart(view: EditBreakPointsView) {
        // Called on ACTION_DOWN in empty space, right after notifySeekStarted.
        listeners?.forEach { it.onEditingFinished(view) }
    }

    private fun notifyBreakPointDrag(view: EditBreakPointsView, index: Int) {
        // Called when a break point is touched and on each accepted drag step, with the point's
        // index in the sorted list.
        listeners?.forEach { it.onBreakPointRemoved(view, index) }
    }

    private fun notifyBreakPointRelease(view: EditBreakPointsView, index: Int) {
        // Called on ACTION_UP when the gesture began on a break point.
        listeners?.forEach { it.onBreakPointSelected(view, index) }
    }

    private fun notifySeekMoved(view: EditBreakPointsView, percent: Float) {
        // Called on each seek drag step with the line position as a percentage, or with 0 or 100
        // when the finger leaves the bounds.
        listeners?.forEach { it.onBreakPointScaled(view, percent) }
    }

    private fun notifySeekStarted(view: EditBreakPointsView, percent: Float) {
        // Called on ACTION_DOWN when the touch starts a seek.
        listeners?.forEach { it.onSeekChanged(view, percent) }
    }

    private fun notifySeekEnded(view: EditBreakPointsView, percent: Float) {
        // Called on ACTION_UP after a seek drag, with the final percentage.
        listeners?.forEach { it.onBreakPointMoved(view, percent) }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val touchX = ev.x
        // The magnifier centre follows the finger for every event.
        centerPoint.x = ev.x
        Logger.debug("onTouchEvent $touchX")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch near a break point starts a drag of that point and shows the magnifier;
                // otherwise a touch inside the visualizer moves the seek line there. Returning
                // true keeps the rest of the gesture coming to this view.
                selectedIndex = findBreakPointAt(touchX)
                if (selectedIndex != -1) {
                    performHapticFeedback(this)
                    touchingBreakPoint = true
                    selectedBreakPoint = breakPoints[selectedIndex]
                    this.touchX = touchX
                    seeking = false
                    notifyBreakPointDrag(this, selectedIndex)
                    invalidateSnapshot()
                } else if (selectedIndex == -1 && isWithinBounds(touchX,strokeWidth, false)) {
                    seeking = true
                    seekLinePosition = touchX
                    lastSeekX = touchX
                    notifySeekStarted(this, xToPercent(seekLinePosition))
                    notifySeekDragStart(this)
                }
                invalidate()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // During a break point drag, a new position is accepted only if it keeps the
                // minimum gap to both neighbours and stays 500 ms worth of pixels inside the
                // visualizer; otherwise the magnifier is hidden and the point stays where it was.
                if (selectedIndex != -1) {
                    val canMove = canMoveBreakPoint(touchX,selectedIndex)
                    val withInBound = isWithinBounds(touchX, touchSlop, true)
                    if(canMove && withInBound) {
                        this.touchX = touchX
                        // Check for haptic feedback when the line passes over the seek line
                        if (this.touchX >= seekLinePosition - dpToPx(1f) && this.touchX <= seekLinePosition + dpToPx(1f)) {
                            performHapticFeedback(this)
                        }
                        selectedBreakPoint?.let { breakPoint ->
                            val percentPos = (touchX - paddingLeft) / viewWidth * 100
                            // This is the inverse of timeToX: with paddingLeft 0, viewWidth 600
                            // and trimDuration 15000, x 300 gives 50% and 7500 ms.
                            val newTime = (percentPos * trimDuration / 100)
                            breakPoint.breakPointStartTime = (newTime).toLong()

                            notifyBreakPointDrag(this, selectedIndex)
                            invalidateSnapshot()
                        }
                    } else resetTouchState()
                    // A blocked move buzzes on every event while it stays blocked. The highlight
                    // check uses the last accepted x, not the finger position.
                    if (!canMove) performHapticFeedback(this)
                    updateHapticFeedback(this.touchX, selectedIndex)
                }
                // The seek drag only runs when ACTION_DOWN started a seek.
                if (selectedIndex == -1) {
                    val withInBound = isWithinBounds(touchX, strokeWidth, false)
                    if(seeking){
                        if(withInBound){
                            // Move the line based on touch position
                            val deltaX: Float = touchX - lastSeekX
                            // Moves by the finger's change since the last event rather than
                            // jumping to the finger.
                            val newPosition = seekLinePosition + deltaX
                            // Clamp the line within canvas bounds
                            seekLinePosition = max(leftPadding, min(newPosition, rightBound))
                            notifySeekMoved(this, xToPercent(seekLinePosition))
                            lastSeekX = touchX
                        }else{
                            // Out of bounds, the line snaps 2dp inside the left end, reporting 0,
                            // when the finger is at or left of leftBoundary, and otherwise 2dp
                            // inside the right end, reporting 100. lastSeekX is reset to that end
                            // so the next delta starts from there.
                            val leftBoundary = musicVisualizerRect.left + dpToPx(2f) + dpToPx(strokeWidth/2)
                            if(touchX <= leftBoundary){
                                seekLinePosition = musicVisualizerRect.left + dpToPx(2f)
                                notifySeekMoved(this, 0f)
                                lastSeekX = seekLinePosition
                            }else{
                                seekLinePosition = musicVisualizerRect.right - dpToPx(2f)
                                notifySeekMoved(this, 100f)
                                lastSeekX = seekLinePosition
                            }
                        }
                    }
                }
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                // The magnifier is hidden before listeners are notified. selectedIndex and the
                // selected flag are kept until the next ACTION_DOWN, so the released break point
                // still draws as selected.
                resetTouchState()
                if (selectedIndex != -1) notifyBreakPointRelease(this, selectedIndex)
                else if(selectedIndex == -1 && seeking) notifySeekEnded(this, xToPercent(seekLinePosition))
                seeking = false
                invalidate()
                return true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                // Only the selection flags are cleared; the magnifier, seeking and selectedIndex
                // are left as they are.
                clearSelection()
                return true
            }
        }

        // Other action values are not consumed.
        return false
    }
    /**
     * compareValues orders a null start time before any non-null one, so break points without a
     * time sort first.
     */
    class BreakPointTimeComparator : Comparator<TransitionBreakPoint> {
        override fun compare(a: TransitionBreakPoint, b: TransitionBreakPoint): Int {
            return compareValues(
                a.breakPointStartTime,
                b.breakPointStartTime
            )
        }
    }
}
