/*
 * Draws a two-thumb trim range across a horizontal track, along with a seek line and an optional
 * loop marker, and reports gestures to registered OnRangeSeekBarChangeListener instances. Each
 * BarThumb in segments holds a pixel position and a 0–100 value. valueToPixel and pixelToValue
 * convert between the two across the padded content width that onMeasure computes. initialize
 * marks the thumbs for placement, and the first onMeasure after it turns their values into pixels
 * and fires onCreate. onTouchEvent picks a thumb, a seek-line drag or a window drag on
 * ACTION_DOWN, moves it on ACTION_MOVE through setThumbPixelPosition, and sends stop events on
 * ACTION_UP.
 */
package com.mivolix.mitania.views.customViews.brollTrim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.mivolix.mitania.R
import com.app.resources.getColor
import com.logging.Logger
import com.nexus.math.dpToPx
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Widget that lets users select a minimum and maximum from the range [0, 100].
 */
@Suppress("unused")
class CustomRangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val seekLinePaint = Paint()
    private val loopLinePaint = Paint()
    private val loopPointPaint = Paint()

    private val strokeWidth = dpToPx(3F).toFloat()
    /**
     * Half the shared line stroke; the seek and loop lines are inset by it so their round caps
     * stay inside the padded area.
     */
    private val halfStrokeWidth = strokeWidth / 2

    private val tickPaint: Paint
    private val thumbPaint: Paint
    private val overlayPaint: Paint

    /**
     * Each grip is drawn thumbWidth wide on the outer side of its position: to the left for thumb
     * 0 and to the right for thumb 1.
     */
    private var thumbWidth: Float = dpToPx(14F).toFloat()
    private var thumbHalfWidth: Float = thumbWidth / 2

    private val thumbConnectorHeight: Float = dpToPx(3F).toFloat()

    /**
     * Track bounds in view pixels, set in onMeasure; trackLeft and trackRight are where values 0
     * and 100 sit.
     */
    private var trackTop: Float = 0f
    private var trackBottom: Float = 0f
    private var trackLeft: Float = 0f
    private var trackRight: Float = 0f

    /**
     * Vertical extent of the grip ticks, inset from the track by a fifth of the measured height.
     */
    private var lineTop: Float = 0f
    private var lineBottom: Float = 0f

    /**
     * Measured size without the loop strip; viewHeight is where the loop line ends and the marker
     * begins.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * pixelRangeMax is the track width in pixels, so a value v sits at trackLeft + v *
     * pixelRangeMax / 100. pixelRangeMin stays 0 and only shifts the window-drag bound. rangeSpan
     * comes from setRangeBounds and feeds minDistance.
     */
    private var pixelRangeMin: Float = 0f
    private var pixelRangeMax: Float = 0f
    private var rangeSpan: Float = 0f

    /**
     * Index of the thumb held by the current gesture, or -1 when the gesture moves the seek line
     * or the whole window.
     */
    private var activeThumbIndex = 0

    /**
     * For a touch between the thumbs, windowDraggable decides between moving both thumbs and
     * moving the seek line. The Dragging flags record which one the current gesture does, and the
     * DownX fields hold the last x so moves are applied as deltas.
     */
    private var windowDraggable = false
    private var windowDragging = false
    private var seekDownX = 0f
    private var seekDragging = false
    private var windowDownX = 0f

    /**
     * When true, the seek line is drawn and dragged only strictly between the two thumbs.
     */
    private var restrictToSegment = true

    /**
     * Size of the loop marker, and the gap added below viewHeight to make room for it while loop
     * selection is on.
     */
    private var loopIconHeight = dpToPx(24F).toFloat()
    private var loopIconWidth = dpToPx(17F).toFloat()
    private var loopAreaPadding = dpToPx(2F).toInt()
    private var enableLoopSelection = false
        set(value) {
            field = value
            // The measured height includes the loop marker's strip only while this is on.
            requestLayout()
            invalidate()
        }
    /**
     * Loop point as a fraction of the track, stored by notifyLoopPointSelected and setLoopState
     * and turned back into pixels on each measure; only its upper end is clamped, to 1.
     */
    private var loopPosition = -1F

    private var seekLinePosition: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * A loopLinePosition of exactly 0 makes drawLoopLine draw nothing.
     */
    private var loopLinePosition: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var showThumb = true
        set(value) {
            field = value
            invalidate()
        }

    var showOverlayOutsideThumb = true
        set(value) {
            field = value
            invalidate()
        }

    var showRectangleThumbConnectors = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * When true, no thumb can be picked up, and the touch area for seek or window drags grows by
     * thumbWidth on both sides to cover the grips.
     */
    var thumbAndTrimAreaDrag = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Set by initialize so that the next onMeasure, the first point where the track width is
     * known, places the thumbs.
     */
    private var needsInit = false

    private var listeners: MutableList<OnRangeSeekBarChangeListener>? = null

    /**
     * Largest gap in pixels allowed between the thumbs while one is dragged; derived from
     * rangeSpan in updateMinDistance.
     */
    private var minDistance = 0f
    private var segments: MutableList<BarThumb> = ArrayList()

    init {
        seekLinePaint.color = getColor(R.color.white)
        seekLinePaint.isAntiAlias = true
        seekLinePaint.strokeCap = Paint.Cap.ROUND
        seekLinePaint.strokeWidth = strokeWidth

        loopLinePaint.color = getColor(R.color.placeholder_segment)
        loopLinePaint.isAntiAlias = true
        loopLinePaint.strokeCap = Paint.Cap.ROUND
        loopLinePaint.strokeWidth = strokeWidth

        // With FILL_AND_STROKE, the 8 px stroke widens the filled marker by 4 px on each side.
        loopPointPaint.strokeWidth = 8f
        loopPointPaint.pathEffect = null
        loopPointPaint.color = loopLinePaint.color
        loopPointPaint.style = Paint.Style.FILL_AND_STROKE
        loopPointPaint.strokeCap = Paint.Cap.ROUND
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(R.color.accent_blue_dark)
        }
        tickPaint = Paint().apply {
            color = getColor(R.color.white)
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 2F
        }
        overlayPaint = Paint().apply {
            val overlayColor = getColor(R.color.transparent_black_60)
            isAntiAlias = true
            color = overlayColor
            // Setting alpha after color replaces the alpha of the resource color with 199 out of
            // 255.
            alpha = 199
            style = Paint.Style.FILL
        }

        // Thumbs get values here but no pixel positions; those need the track size from onMeasure.
        initialize()
    }

    fun setRestrictToSegment(restrict: Boolean) {
        restrictToSegment = restrict
        invalidate()
    }

    /**
     * Listeners are called in the order they were added, and adding the same one twice makes it
     * called twice.
     */
    fun addListener(listener: OnRangeSeekBarChangeListener) {
        if (listeners == null) {
            listeners = mutableListOf()
        }
        listeners!!.add(listener)
    }

    /**
     * Scales rangeSpan, given in 0–100 value units, into pixels: rangeSpan 30 over a 1000 px track
     * gives 300. Until setRangeBounds runs, rangeSpan and minDistance are 0, and thumb moves that
     * land strictly between a track end and the other thumb are then never applied.
     */
    fun updateMinDistance() {
        minDistance = rangeSpan * pixelRangeMax / 100
    }

    /**
     * Recomputes a thumb's pixel position from its value; an index past the end is ignored, and no
     * listener is told.
     */
    fun updateSegmentPosition(index: Int) {
        if (segments.isNotEmpty() && index < segments.size) {
            val segment = segments[index]
            segment.position = valueToPixel(segment.value)
        }
    }

    /**
     * Inverse of updateSegmentPosition: derives the value from the pixel position and reports it
     * through onSeek. notifyThumbSeek does not forward isDragging to listeners.
     */
    fun updateSegmentValue(index: Int, isDragging : Boolean) {
        if (segments.isNotEmpty() && index < segments.size) {
            val segment = segments[index]
            segment.value = pixelToValue(segment.position)
            // notify value has changed
            notifyThumbSeek(this, index, segment.value, isDragging)
        }
    }

    /**
     * Draws the loop line from the top padding down to viewHeight, then a marker in the strip
     * below viewHeight that onMeasure adds while loop selection is on.
     */
    fun drawLoopLine(canvas: Canvas) {
        if (loopLinePosition == 0f) {
            return
        }
        canvas.drawLine(loopLinePosition, halfStrokeWidth + paddingTop, loopLinePosition, viewHeight.toFloat(), loopLinePaint)
        val x = loopLinePosition
        val y = viewHeight.toFloat()
        val bottomY = y + loopIconHeight
        val path = Path()
        // The outline starts at the apex on the line's foot and runs down the right side. A
        // quarter arc from 0 to 90 degrees rounds the bottom right, the path crosses the bottom,
        // and an arc from 90 to 180 degrees rounds the bottom left before it climbs back. The
        // result is loopIconWidth wide, loopIconHeight tall and centered on x.
        path.moveTo(x, y)
        // draw the loop point marker below the line
        path.lineTo(x + loopIconWidth/2, y + loopIconHeight/3)
        path.lineTo(x + loopIconWidth/2, bottomY - loopIconHeight/4)
        path.arcTo(x + loopIconWidth/4, bottomY - loopIconHeight/4, x + loopIconWidth/2, bottomY, 0f, 90f, false)
        path.lineTo(x - loopIconWidth/4, bottomY)
        path.arcTo(x - loopIconWidth/2, bottomY - loopIconHeight/4, x - loopIconWidth/4, bottomY, 90f, 90f, false)
        path.lineTo(x - loopIconWidth/2, y + loopIconHeight/3)
        path.lineTo(x, y)
        path.close()
        canvas.drawPath(path, loopPointPaint)
    }

    fun drawSeekLine(canvas: Canvas) {
        // When restricted, the line is hidden while it sits on or outside either thumb.
        if(!restrictToSegment || (seekLinePosition > segments[0].position && seekLinePosition < segments[1].position)) {
            canvas.drawLine(seekLinePosition, halfStrokeWidth + paddingTop, seekLinePosition, viewHeight - halfStrokeWidth - paddingBottom, seekLinePaint)
        }
    }

    /**
     * Dims the track outside the selection: left of thumb 0 from trackLeft to the middle of its
     * grip, and right of the other thumb from the middle of its grip to trackRight. The thumbs,
     * drawn after this, cover the overlay under them.
     */
    fun drawOverlay(canvas: Canvas) {
        if (showOverlayOutsideThumb && segments.isNotEmpty()) {
            for (thumb in segments) {
                val top = trackTop.toInt()
                val bottom = trackBottom.toInt()
                val left = if (thumb.index == 0) trackLeft else (thumb.position + thumbHalfWidth)
                val right = if (thumb.index == 0) (thumb.position - thumbHalfWidth) else trackRight
                canvas.drawRect(Rect(left.toInt(), top, right.toInt(), bottom), overlayPaint)
            }
        }
    }

    fun drawThumb(canvas: Canvas, segment: BarThumb) {
        /**
         * Draw the rectangle for trimming range
         */
        val l = if(segment.index == 0)  (segment.position - thumbWidth) else segment.position
        val r = if(segment.index == 0)  segment.position else (segment.position + thumbWidth)
        canvas.drawRoundRect(l, trackTop, r, trackBottom, 10F, 10F,  thumbPaint)

        /**
         * Draw ticks of the rectangle for trimming range
         */
        val mTickStrokeWidth = 6F
        val verticalLineX = if (segment.index == 0) (segment.position - thumbHalfWidth) else (segment.position + thumbHalfWidth)
        val l2 = verticalLineX - mTickStrokeWidth
        val r2 = verticalLineX + mTickStrokeWidth
        canvas.drawLine(verticalLineX, lineTop, verticalLineX, lineBottom, tickPaint)
        canvas.drawLine(l2, lineTop, l2, lineBottom, tickPaint)
        canvas.drawLine(r2, lineTop, r2, lineBottom, tickPaint)
    }

    fun drawThumbs(canvas: Canvas) {
        for (segment in segments) {
            drawThumb(canvas, segment)
        }
        // Two bars of thumbConnectorHeight join the first two grips along the top and bottom of
        // the track, from the middle of grip 0 to the middle of grip 1.
        if (segments.size > 1 && showRectangleThumbConnectors) {
            val prevThumb = segments[0]
            val nextThumb = segments[1]
            val l = prevThumb.position - thumbHalfWidth
            val r = nextThumb.position + thumbHalfWidth
            val top = trackTop
            val bottom = trackBottom
            canvas.drawRect(l, top, r, top + thumbConnectorHeight, thumbPaint)
            canvas.drawRect(l, bottom - thumbConnectorHeight, r, bottom, thumbPaint)
        }
    }

    /**
     * Draw order sets the layering: overlay, thumbs over it, then the seek line, then the loop
     * line and marker on top.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showThumb) {
            drawOverlay(canvas)
            drawThumbs(canvas)
        }
        drawSeekLine(canvas)
        if(enableLoopSelection) {
            drawLoopLine(canvas)
        }
    }

    /**
     * Every measure rebuilds the track geometry, moves the seek line back to trackLeft, and
     * recomputes minDistance and the loop line, because all of them depend on the measured width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = widthMeasureSpec
        var height = heightMeasureSpec

        val mWidth = resolveSizeAndState(paddingStart + paddingEnd +
                suggestedMinimumWidth,
                width, 1)
        viewWidth = mWidth
        val mHeight = resolveSizeAndState(paddingTop + paddingBottom +
                suggestedMinimumHeight,
                height, 1)
        viewHeight = mHeight
        // The loop strip is added to the measured height but not to viewHeight, so the track and
        // thumbs keep their size and the marker draws below them.
        height = mHeight + if(enableLoopSelection) loopIconHeight.toInt() + loopAreaPadding else 0
        setMeasuredDimension(mWidth, height)
        // initialize seekbar
        trackLeft = paddingStart.toFloat()


        // With width 1080 and 40 px padding on each side, trackLeft is 40, trackRight is 1040 and
        // pixelRangeMax is 1000.
        trackRight = (mWidth - paddingEnd).toFloat()
        seekLinePosition = trackLeft

        trackTop = paddingTop + 1F

        trackBottom = mHeight - paddingBottom.toFloat()
        // A measured height of 200 with no padding gives trackTop 1, trackBottom 200, lineTop 41
        // and lineBottom 160.
        lineTop = trackTop + mHeight/5F
        lineBottom = trackBottom - mHeight/5F

        pixelRangeMin = 0f
        pixelRangeMax = (viewWidth - paddingStart - paddingEnd).toFloat()
        updateMinDistance()

        loopLinePosition = min(loopPosition, 1F) * pixelRangeMax + trackLeft

        // Runs once after initialize: thumbs get pixel positions from their values, and listeners
        // get onCreate with the value of thumb 0 only.
        if (needsInit) {
            for (i in segments.indices) {
                updateSegmentPosition(i)
            }
            notifySegmentCreated(this, 0, segments[0].value)
            needsInit = false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        Logger.log("onTouchEvent " + x)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture starts as neither drag; one of them is set below.
                seekDragging = false
                windowDragging = false
                // A thumb hit takes priority; only when no thumb is under x does the touch fall
                // through to the area between the thumbs.
                activeThumbIndex = getThumbIndexAt(x)
                if(activeThumbIndex == -1) {
                    if(isInRange(x)) {
                        if(windowDraggable) {
                            windowDragging = true
                            windowDownX = x
                        } else {
                            seekDragging = true
                            seekDownX = x
                            seekLinePosition = seekDownX
                            // Positions are reported as a percentage of the track: with trackLeft
                            // 40 and pixelRangeMax 1000, x = 540 gives 50.
                            notifyCursorSeekStart(this, ((seekLinePosition-trackLeft)/pixelRangeMax) * 100)
                            if(enableLoopSelection) {
                                loopLinePosition = seekDownX
                            }
                        }
                        return true
                    } else {
                        // Returning false on ACTION_DOWN means Android sends the rest of this
                        // gesture elsewhere, not to this view.
                        return false
                    }
                } else {
                    segments[activeThumbIndex].lastTouchX = x
                    notifyThumbSeekStart(this, activeThumbIndex, segments[activeThumbIndex].value)
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (activeThumbIndex == -1) {
                    if (seekDragging) {
                        // The seek line moves by the finger's delta since the last event, not to
                        // x. seekDownX is updated even when a step is rejected, so that step is
                        // dropped rather than applied later.
                        val newSeekPosition = seekLinePosition + (x-seekDownX)
                        if(!restrictToSegment || (newSeekPosition > segments[0].position && newSeekPosition < segments[1].position)) {
                            seekLinePosition = max(trackLeft, min(newSeekPosition, trackRight))
                            if(enableLoopSelection) {
                                loopLinePosition = seekLinePosition
                            }
                            notifyCursorSeeking(this, ((seekLinePosition-trackLeft)/pixelRangeMax) * 100)
                        }
                        seekDownX = x
                    } else if(windowDragging) {
                        val dx = x - windowDownX
                        val newStart = segments[0].position + dx
                        val newEnd = segments[1].position + dx
                        // Both thumbs shift together only while the window stays inside the track.
                        // Leftward steps need the new start right of trackLeft, and rightward
                        // steps of more than one pixel need the new end left of the right end.
                        // Each setThumbPixelPosition call fires onSeek.
                        if((dx < 0 && newStart > pixelRangeMin+trackLeft) || (dx > 1 && newEnd < (pixelRangeMax+trackLeft))) {
                            setThumbPixelPosition(0, newStart, true)
                            setThumbPixelPosition(1, newEnd, true)
                        }
                        windowDownX = x
                    }
                } else {
                    val segment = segments[activeThumbIndex]
                    val anotherSegment = segments[if (activeThumbIndex == 0) 1 else 0]
                    // dx is measured from this thumb's last touch x, which is updated after every
                    // move whether or not the thumb moved.
                    val dx = x - segment.lastTouchX
                    val currentX = segment.position + dx

                    // Thumb 0 is kept between trackLeft and thumb 1, and thumb 1 between thumb 0
                    // and the right end, so the two can meet but never cross. Inside those limits,
                    // a move is applied only if the gap stays at or below minDistance. Otherwise
                    // the thumb stays where it was. A thumb pulled past its track end stops there,
                    // or at minDistance from the other thumb if that comes first.
                    when (activeThumbIndex) {
                        0 -> when {
                            currentX <= trackLeft -> {
                                segment.position = max(trackLeft, anotherSegment.position - minDistance)
                            }
                            currentX >= anotherSegment.position -> {
                                segment.position = anotherSegment.position
                            }
                            else -> {
                                val distance =  anotherSegment.position - currentX

                                if (distance <= minDistance) {
                                    segment.position = currentX
                                }
                            }
                        }
                        else -> when {
                            // Thumb 0 at 400 with minDistance 300 and the finger past the right
                            // end: thumb 1 stops at min(1040, 700) = 700.
                            currentX >= (pixelRangeMax+trackLeft) -> {
                                segment.position = min(pixelRangeMax + trackLeft, anotherSegment.position + minDistance)
                            }
                            currentX <= anotherSegment.position -> {
                                segment.position = anotherSegment.position
                            }
                            else -> {
                                val distance =  currentX - anotherSegment.position

                                if (distance <= minDistance) {
                                    segment.position = currentX
                                }
                            }
                        }
                    } // end of switch
                    segment.lastTouchX = x
                    // Passing the position through setThumbPixelPosition clamps it to the track,
                    // recomputes the thumb's value and fires onSeek.
                    setThumbPixelPosition(activeThumbIndex, segment.position, false)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if(activeThumbIndex == -1) {
                    // The seek line's percentage serves as both the cursor stop and the loop
                    // point; a window drag reports only thumb 0's value on stop.
                    val position = ((seekLinePosition - trackLeft)/pixelRangeMax) * 100
                    if(seekDragging) {
                        notifyCursorSeekStop(this, position)
                    }
                    if(windowDragging) {
                        notifyThumbSeekStop(this, 0, segments[0].value)
                    }
                    // The loop point is reported on every lift that is not a thumb drag, including
                    // the end of a window drag.
                    if(enableLoopSelection) {
                        notifyLoopPointSelected(this, position)
                    }
                } else {
                    val segment = segments[activeThumbIndex]
                    notifyThumbSeekStop(this, activeThumbIndex, segment.value)
                }
                return true
            }
            else -> {
            }
        }
        // Other actions, including ACTION_CANCEL, end here with no stop event and leave the drag
        // flags as they were.
        return false
    }

    fun setLoopState(enabled: Boolean, position: Float) {
        // The setter also requests a layout, and the onMeasure that follows recomputes
        // loopLinePosition from loopPosition; position is a fraction of the track.
        enableLoopSelection = enabled
        loopPosition = position
        loopLinePosition = min(position, 1F) * pixelRangeMax + trackLeft
        invalidate()
    }

    /**
     * Thumb 0's touch area extends thumbWidth left of its position, and the other thumb's extends
     * thumbWidth to the right. When the thumbs are more than 100 px apart, each area grows by 50
     * px on both sides; closer thumbs get no margin. The result is the thumb's own index field.
     * For thumbs at 300 and 700 with thumbWidth 42, thumb 0 answers for x from 208 to 350.
     */
    fun getThumbIndexAt(x: Float): Int {

        if(!showThumb || thumbAndTrimAreaDrag) {
            return -1
        }

        val isMoved = (segments.size >= 2
                && abs(segments[0].position.toInt() - segments[1].position.toInt()) > 100)
        val precision = if (isMoved) 50 else 0

        // the last matching thumb wins when the touch areas overlap
        var thumbIndex = -1
        if (segments.isNotEmpty()) {
            for (i in segments.indices) {
                if(i == 0) {
                    if (x >= segments[i].position - precision - thumbWidth
                        && x <= segments[i].position + precision) {
                        thumbIndex = segments[i].index
                    }
                } else {
                    if (x >= segments[i].position - precision
                        && x <= segments[i].position + precision + thumbWidth) {
                        thumbIndex = segments[i].index
                    }
                }
            }
        }
        return thumbIndex
    }

    /**
     * Replaces the thumbs with fresh ones and sets needsInit; their positions stay invalid until
     * the next onMeasure.
     */
    fun initialize() {
        segments = BarThumb.initThumbs().toMutableList()
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        needsInit = true
    }

    /**
     * Sets min and max value of range.
     * @param min Range floor
     * @param max Range ceiling
     */
    fun setRangeBounds(min: Float, max: Float) {
        // Only the span is kept, as the cap on the thumb gap: bounds 10 and 40 give rangeSpan 30.
        rangeSpan = max - min
        updateMinDistance()
    }

    fun isInRange(x: Float) : Boolean {
        val padding = if(thumbAndTrimAreaDrag) thumbWidth else 0F
        // The test is strict, so a touch exactly on a thumb position is outside; with
        // thumbAndTrimAreaDrag, the range widens by thumbWidth on each side.
        return x > segments[0].position-padding && x < segments[1].position+padding
    }

    /**
     * Each notify method logs and then calls listeners in order; while no listener has been added,
     * listeners is null and nothing is called.
     */
    fun notifySegmentCreated(seekBar: CustomRangeSeekBar, index: Int, value: Float) {
        Logger.tag("SEGMENT_TRIM").log("onCreate : index : $index, value : $value")
        listeners?.forEach {
            it.onCreate(seekBar, index, value)
        } ?: return
    }

    fun notifyThumbSeek(seekBar: CustomRangeSeekBar, index: Int, value: Float, isDragging : Boolean) {
        Logger.tag("SEGMENT_TRIM").log("onSeek : index : $index, value : $value")
        listeners?.forEach {
            it.onSeek(seekBar, index, value)
        } ?: return
    }

    fun notifyThumbSeekStart(seekBar: CustomRangeSeekBar, index: Int, value: Float) {
        Logger.tag("SEGMENT_TRIM").log("onSeekStart : index : $index, value : $value")
        listeners?.forEach {
            it.onSeekStart(seekBar, index, value)
        } ?: return
    }

    fun notifyThumbSeekStop(seekBar: CustomRangeSeekBar, index: Int, value: Float) {
        Logger.tag("SEGMENT_TRIM").log("onSeekStop : index : $index, value : $value")
        listeners?.forEach {
            it.onSeekStop(seekBar, index, value)
        } ?: return
    }

    /**
     * Fired on every seek-line move, unlike the start and stop events, and without logging.
     */
    fun notifyCursorSeeking(seekBar: CustomRangeSeekBar, value: Float) {
        listeners?.forEach {
            it.onCursorSeek(seekBar, value)
        } ?: return
    }

    fun notifyCursorSeekStart(seekBar: CustomRangeSeekBar, value: Float) {
        Logger.tag("SEGMENT_TRIM").log("onCursorSeekStart : value : $value")
        listeners?.forEach {
            it.onCursorSeekStart(seekBar, value)
        } ?: return
    }

    fun notifyCursorSeekStop(seekBar: CustomRangeSeekBar, value: Float) {
        Logger.tag("SEGMENT_TRIM").log("onSeekStop : value : $value")
        listeners?.forEach {
            it.onCursorSeekStop(seekBar, value)
        } ?: return
    }

    fun notifyLoopPointSelected(seekBar: CustomRangeSeekBar, value: Float) {
        Logger.tag("SEGMENT_TRIM").log("onLoopPointSelection : value : $value")
        // Stores the loop point as a fraction so the next onMeasure redraws the loop line in the
        // same place: 50 becomes 0.5.
        loopPosition = value / 100
        listeners?.forEach {
            it.onLoopPointSelected(seekBar, value)
        } ?: return
    }

    fun pixelToValue(pixel: Float): Float {
        // With trackLeft 40 and pixelRangeMax 1000, pixel 290 gives 25; valueToPixel(25) maps back
        // to 290.
        return ((pixel - trackLeft) * 100) / pixelRangeMax
    }

    fun valueToPixel(value: Float): Float {
        return trackLeft + value * pixelRangeMax / 100
    }

    fun setSeekLineScale(scale: Float) {
        // scale is a fraction of the track, clamped only at 1: 0.25 with the example geometry puts
        // the line at 290. No listener is told.
        seekLinePosition = min(scale,1F) * pixelRangeMax + trackLeft
    }

    fun setThumbPaint(color: Int) {
        thumbPaint.color = color
    }

    fun setWindowDraggable(draggable: Boolean) {
        windowDraggable = draggable
    }

    fun setThumbPixelPosition(index: Int, pixel: Float, isDragging : Boolean) {
        Logger.tag("SEGMENT_TRIM").log("index = $index, old position : ${segments[index].position}, new position : $pixel and mPixelRangeMax $pixelRangeMax")
        // Clamps to the track only, not against the other thumb, then updates the value and fires
        // onSeek.
        segments[index].position = max(trackLeft, min(pixel, pixelRangeMax + trackLeft))
        updateSegmentValue(index, isDragging)
        invalidate()
    }

    fun getThumbValue(index: Int): Float = segments[index].value

    fun setThumbValue(index: Int, value: Float) {
        Logger.tag("SEGMENT_TRIM").log("index = $index. old value : ${segments[index].value}, new value : $value")
        // The value is stored unclamped; the thumb moves to match and redraws, with no listener
        // notified.
        segments[index].value = value
        updateSegmentPosition(index)
        invalidate()
    }


}
