/*
 * Draws a recording timeline as a horizontal bar: a background drawable, one rounded bar per video
 * segment placed by its times relative to the model's maxSeconds, end markers, and at each
 * breakpoint either a transition icon or a small marker with a seconds label, plus an optional
 * loop icon. The view keeps a strip below the bar for the labels: onMeasure adds the label height
 * and onSizeChanged takes it back off, so drawing treats `height` as the bar height only. Two
 * CountDownTimers drive the animation. The trim timer grows the current segment's trimDuration and
 * reports through Listener. The preview timer grows previewTime on the segment in preview state.
 * Only super.onDraw runs until model is set.
 */
package com.mivolix.mitania.views.customViews.notchedProgrss

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.logging.Logger
import com.nexus.math.dpToPx
import com.nexus.math.drawableToBitmap
import com.nexus.math.replaceAll
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import kotlin.math.roundToInt

class RecordingTimeline (context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Callbacks come from the trim timer: onProgress at most once per 500 ms of ticks, and
     * onComplete when the countdown ends or when the current segment reaches the transition start
     * time.
     */
    interface Listener {
        fun onProgress()
        fun onComplete()
    }

    private var listener: Listener? = null
    /**
     * Only changes the inset of the transition icon; the setter does not invalidate, so the change
     * shows on the next draw.
     */
    private var viewExpanded: Boolean = false
    private var trimTimer: CountDownTimer? = null
    private var previewTimer: CountDownTimer? = null
    private var previewSegment: VideoSegment? = null

    /**
     * All time-to-pixel scaling divides by this model's maxSeconds, so a new model triggers a
     * redraw.
     */
    var model: VideoCreationViewModel? = null
            set(value) {
                field = value
                invalidate()
            }

    /**
     * These private fields shadow the View's own size and are set in onSizeChanged; height
     * excludes the label strip below the bar.
     */
    private var height = 0
    private var width = 0

    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @DrawableRes private var backgroundResId = R.drawable.inactive_background_progress_bar_notch
    @ColorInt private var accentBlueColor = getColor(R.color.accent_blue)
    @ColorInt private var accentBlueFadedColor = getColor(R.color.accent_blue_50_opacity)
    @ColorInt private var placeholderColor = getColor(R.color.placeholder_segment)
    @ColorInt private var whiteColor = getColor(R.color.white)
    @ColorInt private var primaryDarkColor = getColor(R.color.colorPrimaryDark)
    @ColorInt private val sceneMarkerColor: Int = getColor(R.color.placeholder_segment)

    private var cornerRadius = 5f
    private var markerWidth = 10f

    /**
     * Decoded on first use only; it stays null if the drawable cannot be loaded, and then no
     * transition icon is drawn.
     */
    private val transitionBitmapLazy: Bitmap? by lazy { getDrawable(R.drawable.ic_transitions_feed)?.drawableToBitmap() }
    private val transitionRect = RectF()

    @ColorInt private var breakpointColor: Int = getColor(R.color.placeholder_segment)
    @ColorInt private var breakpointTextColor: Int = getColor(R.color.white)
    /**
     * Used for both the breakpoint marker rectangles and their labels; drawBreakpoints sets the
     * color before each draw.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = breakpointColor
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 0.5f.dpToPx().toFloat()
        textSize = 10f.dpToPx().toFloat()
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
    }

    private val textBounds = Rect()
    /**
     * The labels divide these values by 1000 and add "s", so they are read as milliseconds on the
     * same scale as maxSeconds.
     */
    private val breakPoints = mutableListOf<Long>()

    private var textTopPadding = 5
    private var textBottomPadding = 5

    /**
     * -1 means there is no loop point, so no loop icon is drawn and getArrowRelativeOffset does
     * not use it.
     */
    private var loopPoint: Long = -1
    private var loopIcon: Bitmap? = null
    private val loopPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    /**
     * Reads styleable entries by position and overwrites the field defaults; recycle sits in
     * finally so the TypedArray is released even if a read throws.
     */
    init {
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.recordingTimeline, 0, 0)
        try {
            backgroundResId = array.getResourceId(4, R.drawable.inactive_background_progress_bar_notch)
            markerWidth = array.getDimension(7, 10f)
            cornerRadius = array.getDimension(3, 2f)
        } finally {
            array.recycle()
        }
    }

    /**
     * Measures the sample "0s" so the strip height does not depend on the actual labels. For
     * example, text bounds of 8 px plus 5 + 5 padding gives 18 px.
     */
    private fun getBreakpointTextHeight(): Int { //in px
        textPaint.getTextBounds("0s", 0, 2, textBounds)
        return textBounds.height() + textTopPadding + textBottomPadding

    }
    private fun getTransitionBitmap(): Bitmap? {
        return transitionBitmapLazy
    }
    /**
     * Uses requestLayout rather than invalidate, so measuring runs again before the next draw.
     */
    fun reset() {
        breakPoints.clear()
        loopPoint = -1
        requestLayout()
    }

    /**
     * Maps times to x as time / maxSeconds * width. For example, with maxSeconds 15000 and width
     * 300, a segment from 3000 to 6000 spans x 60 to 120. Draws nothing when model is null.
     */
    fun drawSegment(canvas: Canvas, segment: VideoSegment) {
        model?.let {

            val notchType = segment.notchType

            segmentPaint.color = when (notchType) {
                NOTCH_TYPE.INITIATOR_NOT_PREVIEWED, NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS -> accentBlueFadedColor
                NOTCH_TYPE.INITIATOR_PREVIEWED -> accentBlueColor
                NOTCH_TYPE.RESPONDER, NOTCH_TYPE.RESPONDER_WITH_PICTURE -> placeholderColor
                NOTCH_TYPE.B_ROLL -> primaryDarkColor
                NOTCH_TYPE.NORMAL, NOTCH_TYPE.NORMAL_WITH_PICTURE -> accentBlueColor
                else -> accentBlueColor
            }

            val startX = (segment.recordStartTime / it.maxSeconds.toFloat()) * width
            val endX = (segment.recordEndTime / it.maxSeconds.toFloat()) * width

            canvas.drawRoundRect(startX, 0f, endX, height.toFloat(), cornerRadius, cornerRadius, segmentPaint)

            // previewTime of -1 means no preview overlay. Otherwise a full-color bar covers the
            // segment from its start up to start + previewTime.
            if(segment.previewTime != (-1).toLong()) {
                segmentPaint.color = accentBlueColor
                val previewStartX = (segment.recordStartTime / it.maxSeconds.toFloat()) * width
                val previewEndX = ((segment.previewTime.toFloat() + segment.recordStartTime) / it.maxSeconds.toFloat()) * width
                canvas.drawRoundRect(previewStartX, 0f, previewEndX, height.toFloat(), cornerRadius, cornerRadius, segmentPaint)
            }

            // The marker is markerWidth wide and sits inside the right end of the bar, so it does
            // not spill past endX.
            if (segment.segmentState == "RECORDED" && !segment.isSegmentJustBeforeTransitionBreakpoint) {
                markerPaint.color = if (segment.sceneMarker) sceneMarkerColor else whiteColor
                canvas.drawRect(endX - markerWidth, 0f, endX, height.toFloat(), markerPaint)
            }
        }
    }
    /**
     * Without a model, breakpoints scale by 60_000 and the loop point by 15_000.
     */
    fun drawBreakpoints(canvas: Canvas) {
        breakPoints.forEach {
            val breakPoint = (it / (model?.maxSeconds
                    ?: 60_000L).toFloat()) * width
            // In transition flow the icon starts at the breakpoint and is 1.5 × height wide. For
            // example, a 40 px bar gives a 60 px icon. When expanded, the icon is inset 2 dp at
            // the top and bottom and its width shrinks by 4 dp plus 1 dp.
            if (model?.segmentWrapper?.isTransitionFlow == true) {
                val margin = 2f.dpToPx().toFloat()
                if (viewExpanded) {
                    transitionRect.left = breakPoint
                    transitionRect.top = margin
                    transitionRect.right = breakPoint + height + height / 2f - (2f * margin + 1F.dpToPx())
                    transitionRect.bottom = height - margin
                } else {
                    transitionRect.left = breakPoint
                    transitionRect.top = 0f
                    transitionRect.right = breakPoint + height + height / 2f
                    transitionRect.bottom = height.toFloat()
                }
                getTransitionBitmap()?.let { transitionBitmap -> canvas.drawBitmap(transitionBitmap, null, transitionRect, null) }

            } else {
                // Rounds to whole seconds, so 4600 ms is labeled "5s". The text is centered on the
                // breakpoint and its baseline sits in the strip below the bar.
                val text = "${(it.toFloat() / 1000).roundToInt()}s"
                textPaint.getTextBounds(text, 0, text.length, textBounds)
                textPaint.color = breakpointColor
                canvas.drawRect(breakPoint, 0f, breakPoint + markerWidth, height.toFloat(), textPaint)
                textPaint.color = breakpointTextColor
                canvas.drawText(text, breakPoint, height + getBreakpointTextHeight() - textBottomPadding.toFloat(), textPaint)
            }
        }
        // The icon is centered both horizontally on the loop position and vertically in the bar; a
        // recycled bitmap is skipped.
        if(loopPoint != -1L) {
            val loopPos = (loopPoint / (model?.maxSeconds
                    ?: 15_000L).toFloat()) * width
            loopIcon?.let { loopBitmap ->
                if (!loopBitmap.isRecycled) canvas.drawBitmap(
                    loopBitmap,
                    loopPos - loopBitmap.width / 2,
                    height / 2f - loopBitmap.height / 2f,
                    loopPaint
                )
            }
        }
    }

    /**
     * Returns where along a balloon the arrow should point, as a fraction of the balloon's width.
     * The balloon's width is given in dp and it is centered over the timeline. The arrow points at
     * the last breakpoint, or failing that the loop point, and the method returns 0.5 if neither
     * exists or there is no model. For example, width 300 px, balloon 200 px, breakpoint 5000 of
     * 15000 gives 100 px; the balloon starts at 50 px, so the result is 50/200 = 0.25. The result
     * is not clamped.
     */
    fun getArrowRelativeOffset(balloonWidth:Float):Float {
        val breakPointMaybe = breakPoints.lastOrNull()
        val breakPoint = when {
            breakPointMaybe != null -> breakPointMaybe
            loopPoint != -1L -> loopPoint
            else -> return 0.5F
        }.toFloat()

        val maxDuration = model?.maxSeconds ?: return 0.5F
        val breakPointDistanceFromZero = (breakPoint / maxDuration) * width
        Logger.tag("RecordingTimeline").debug("breakPointDistanceFromZero $breakPointDistanceFromZero [$breakPoint $maxDuration $width]")

        val timeLineAndBaloonWidthDifferenceAtStart = (width.toFloat() - balloonWidth.dpToPx()) / 2
        Logger.tag("RecordingTimeline").debug("timeLineAndBaloonWidthDifferenceAtStart $timeLineAndBaloonWidthDifferenceAtStart [${balloonWidth.dpToPx()}]")

        val arrowDistanceFromStartOfBaloon = breakPointDistanceFromZero - timeLineAndBaloonWidthDifferenceAtStart
        Logger.tag("RecordingTimeline").debug("arrowDistanceFromStartOfBaloon $arrowDistanceFromStartOfBaloon")

        val relativeArrowDistanceFromStartOfBaloon = arrowDistanceFromStartOfBaloon / balloonWidth.dpToPx()
        Logger.tag("RecordingTimeline").debug("relativeArrowDistanceFromStartOfBaloon $relativeArrowDistanceFromStartOfBaloon")


        return relativeArrowDistanceFromStartOfBaloon
    }
    /**
     * EXACTLY takes the given size, AT_MOST caps the desired size, and UNSPECIFIED keeps the
     * desired size. The log only notes a shortfall; both branches return the same value.
     */
    fun resolveMeasuredSize(desired: Int, measureSpec: Int) : Int {
        val result: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        result = when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> Math.min(desired, specSize)
            else -> desired
        }

        return if (result < desired) {
            Logger.debug("The view is too small, the content might get cut")
            result
        } else result
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setLoopPoint(loopPoint: Long) {
        this.loopPoint = loopPoint
        // The loop icon is decoded once, on the first loop point, and reused after that.
        if (loopIcon == null) loopIcon = getDrawable(R.drawable.ic_loops)?.drawableToBitmap()
        invalidate()
    }

    /**
     * Uses requestLayout rather than invalidate, as reset does.
     */
    fun setTransitionLoopBreakPoints(breakPoints: List<Long>) {
        this.breakPoints.replaceAll(breakPoints)
        requestLayout()
    }

    fun setViewExpanded(viewExpanded: Boolean) {
        this.viewExpanded = viewExpanded
    }

    /**
     * The countdown runs for maxRecordingDuration × recordingSpeed, and is 0 if there is no model
     * or current segment. If the last recorded segment ended just before a transition breakpoint,
     * the current one is marked as just after it.
     */
    fun startTrimTimer(){
        var totalDuration = 0L
        model?.let {
            it.currentSegment?.let { segment ->
                totalDuration = (segment.maxRecordingDuration * segment.recordingSpeed).toLong()
                if (model?.getLastRecordedSegment()?.isSegmentJustBeforeTransitionBreakpoint == true) {
                    segment.isSegmentJustAfterTransitionBreakpoint = true
                }
            }
        }

        // Read once here, so later changes to transitionStartTime are not seen by this timer; it
        // is null when there is no current segment.
        val transitionStartTime = model?.currentSegment?.let { model?.transitionStartTime }

        trimTimer = object : CountDownTimer(totalDuration, 20) {

            // Starts at the timer's creation, so the first onProgress comes after 500 ms of ticks.
            private var lastTickTime:Long = System.currentTimeMillis()
            override fun onFinish() {
                // Sets the final value of totalDuration / speed, which is maxRecordingDuration.
                // For example, max 10000 and speed 2 give a 20000 ms countdown that ends with
                // trimDuration 10000.
                model?.currentSegment?.let { it.trimDuration = (totalDuration  * (1 / it.recordingSpeed)).toLong() }
                listener?.onComplete()
                invalidate()
            }

            override fun onTick(millisUntilFinished: Long) {
                if ((System.currentTimeMillis() - lastTickTime) >= 500) {
                    lastTickTime = System.currentTimeMillis()
                    listener?.onProgress()
                }
                model?.let {
                    it.currentSegment?.let { segment ->
                        segment.trimDuration = ((totalDuration - millisUntilFinished) * (1 / segment.recordingSpeed)).toLong()

                        // The check runs on every tick and compares the segment's recordEndTime
                        // with the captured start time.
                        transitionStartTime?.let { startTime ->
                            if (segment.recordEndTime >= startTime) {
                                segment.isSegmentJustBeforeTransitionBreakpoint = true
                                listener?.onComplete()
                            }
                        }
                    }
                }
                invalidate()
            }
        }
        trimTimer?.start()
    }

    /**
     * Cancels any running preview, then animates the segment now in preview state. When it
     * finishes, previewTime goes back to -1 and the method calls itself to pick up the next
     * preview segment. No timer is left running once no segment is in preview state.
     */
    fun startPreviewTimer() {
        previewTimer?.cancel()
        previewSegment = model?.segmentWrapper?.segmentInPreviewState
        previewSegment?.let {
            val previewDuration = it.duration
            previewTimer = object : CountDownTimer(previewDuration, 50) {

                override fun onFinish() {
                    previewSegment?.previewTime = -1
                    previewSegment = null
                    startPreviewTimer()
                    invalidate()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Elapsed preview time, checked every 50 ms, which drawSegment turns into the
                    // overlay width.
                    previewSegment?.previewTime = previewDuration - millisUntilFinished
                    invalidate()
                }
            }
            previewTimer?.start()
        }

    }

    fun cancelTimers(){
        trimTimer?.cancel()
        previewTimer?.cancel()
    }
    /**
     * Drawing order sets layering: the background first, then the wrapper's segments with nulls
     * skipped, then the current segment above them, and breakpoints and the loop icon last. The
     * background drawable is fetched on every draw.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        model?.let {
            val background = getDrawable(backgroundResId)
            background?.setBounds(0, 0, width, height)
            background?.draw(canvas)
            it.segmentWrapper.segments.forEach {
                 if(it != null) drawSegment(canvas, it)
            }
            it.currentSegment?.let {
                drawSegment(canvas, it)
            }
            drawBreakpoints(canvas)

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom

        val w = resolveMeasuredSize(desiredWidth, widthMeasureSpec)
        // The label strip is added on top of the resolved height even under EXACTLY, so the
        // measured height can exceed the given spec size.
        val h = resolveMeasuredSize(desiredHeight, heightMeasureSpec) +
                getBreakpointTextHeight()

        setMeasuredDimension(w, h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        // Takes back off the strip that onMeasure added, so bars and markers fill only the upper
        // part and labels fit below.
        height = h - getBreakpointTextHeight()
    }

}
