/*
 * Draws a horizontal progress bar whose filled length is progress times the view width, with
 * markers at fractional positions along it. After the track and fill, it either cuts thin
 * indicator slits at each position or, for the "TRANSITION" post type, draws a circular thumb with
 * a transition icon at each position. Any loopRecordingStartTime other than -1f instead draws one
 * thumb with a loop icon, and that case takes precedence. A CLEAR-mode rectangle then erases the
 * upper half of the bar, and the thumbs drawn after it sit centered on the thin strip left behind.
 * Property setters and setIndicatorData call invalidate, so callers only assign values.
 */
package com.mivolix.mitania.views.transition.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.app.resources.getDrawable
import com.nexus.math.dpToPx
import com.nexus.math.drawableToBitmap
import com.mivolix.mitania.R

class CustomBreakpointProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Used as a fraction of the width, so 0.5 on a 600px view fills 300px; it is not clamped to
     * 0..1.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate() // Perform any changes to the UI Elements
        }

    private var postType: String? = null

    private var trackColor = Color.GRAY
    /**
     * Bar thickness in pixels; together with the thumb diameter it also fixes the measured height.
     */
    private var barHeight = dpToPx(15f).toFloat()
    private val thumbRadius = dpToPx(10f)
    private var indicatorColor = Color.GRAY
    private var progressColor = Color.BLUE
    private val paint = Paint()

    /**
     * Either bitmap may be null, and then drawMarkerIcon draws the thumb with no icon.
     */
    private var loopBitmap: Bitmap? = getDrawable(R.drawable.ic_loop_video)?.drawableToBitmap()
    private var transitionBitmap: Bitmap? = getDrawable(R.drawable.ic_transition_progress)?.drawableToBitmap()

    /**
     * Width in pixels of each indicator slit, centered on its position.
     */
    private var indicatorWidth: Float = 10f

    /**
     * CLEAR sets every covered pixel to fully transparent within the view's own layer, which init
     * sets up.
     */
    private val clearPaint = Paint().apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Fractions of the width on the same scale as progress; setIndicatorData replaces the whole
     * list.
     */
    private var indicatorPositions: List<Float> = mutableListOf()

    /**
     * In case of loop this gives the start time of the recording
     * the UI should draw icon at this point
     */
    var loopRecordingStartTime: Float = -1f
        set(value) {
            field = value
            invalidate()
        }

    init {
        paint.isAntiAlias = true
        setupAttributes(attrs)
        // Gives the view its own layer so the CLEAR mask erases only this view's pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private fun setupAttributes(attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomBreakpointProgressBar,
            0, 0
        )

        trackColor = typedArray.getColor(R.styleable.CustomBreakpointProgressBar_trackColor, trackColor)
        // Read with getFloat rather than as a dimension, so the attribute value is taken as raw
        // pixels; missing attributes keep the field defaults.
        barHeight = typedArray.getFloat(R.styleable.CustomBreakpointProgressBar_barHeight, barHeight)
        // Goes through the property setter, so it also invalidates.
        progress = typedArray.getFloat(R.styleable.CustomBreakpointProgressBar_progress, progress)
        progressColor = typedArray.getColor(R.styleable.CustomBreakpointProgressBar_progressColor, progressColor)
        indicatorColor = typedArray.getColor(R.styleable.CustomBreakpointProgressBar_indicatorColor, indicatorColor)
        typedArray.recycle()
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        drawTrack(canvas)
        drawProgress(canvas)
        // Transition mode draws thumbs in place of slits, so the slits are skipped there.
        if(!isTransition())
            drawIndicators(canvas)
         // Runs after the track, fill and slits but before the thumbs, so it trims only the bar:
         // with a 40px bar and 26px thumb radius the height is 92, the bar spans 26..66 and the
         // mask clears 24..46, leaving the 46..66 strip.
         drawClearMask(canvas)
        if(loopRecordingStartTime != -1f)
            drawThumb(canvas, loopRecordingStartTime * getContentWidth())
        else{
            if(isTransition()){
                for( i in indicatorPositions)
                    drawThumb(canvas, i * getContentWidth())
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width the parent allowed but forces the height to barHeight plus the thumb
        // diameter, e.g. 40 + 2×26 = 92.
        setMeasuredDimension(measuredWidth, barHeight.toInt() + (thumbRadius * 2))
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        var superState: Parcelable = state
        if (state is Bundle) {
            // Only Bundle states written by onSaveInstanceState are unpacked; the superState key
            // must be present or the non-null assertion throws.
            progress = state.getFloat("progress", progress)
            superState = state.getParcelable("superState")!!
        }
        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        super.onSaveInstanceState()
        return Bundle().apply {
            // Only progress is kept; indicator positions, post type and loop time must be set
            // again after a restore.
            putFloat("progress", progress)
            putParcelable("superState", super.onSaveInstanceState())
        }
    }

    //region DRAW FUNCTIONS

    private fun drawTrack(canvas: Canvas) {
        paint.color = trackColor
        drawRoundSegment(canvas, 0f, getContentWidth())
    }

    private fun drawProgress(canvas: Canvas) {
        paint.color = progressColor
        drawRoundSegment(canvas, 0f, this.progress * getContentWidth())
    }

    private fun drawIndicators(canvas: Canvas) {
        paint.color = indicatorColor

        for (offset in indicatorPositions) {
            // A marker at 0 is skipped, so no slit is cut at the very start.
            if (offset == 0f) {
                continue
            }
            val xPos = offset * getContentWidth()
            drawRoundSegment(canvas, xPos - (indicatorWidth / 2), xPos + (indicatorWidth / 2))
        }
    }

    private fun drawRoundSegment(canvas: Canvas, startPosX: Float, endPosX: Float) {
        // Each segment is vertically centered in the view, and the 16dp corner radius rounds both
        // ends of every segment, slits included.
        val rect = RectF(startPosX, (measuredHeight - barHeight) / 2, endPosX, (measuredHeight + barHeight) / 2)
        canvas.drawRoundRect(
            rect,
            dpToPx(16f).toFloat(),
            dpToPx(16f).toFloat(),
            paint
        )
    }

    private fun drawThumb(canvas: Canvas, posX: Float) {
        // The thumb takes the progress color once the fill reaches its left edge: at radius 26, a
        // thumb at x=300 switches when the fill passes 274.
        if (this.progress * getContentWidth() > posX - thumbRadius) {
            paint.color = progressColor
        } else {
            paint.color = indicatorColor
        }

        // The center y, (measuredHeight + barHeight/2)/2, is the middle of the strip the mask
        // leaves, e.g. (92 + 20)/2 = 56, midway between 46 and 66.
        canvas.drawCircle(
            posX,
            (measuredHeight + barHeight / 2) / 2,
            thumbRadius.toFloat(),
            paint
        )
        drawMarkerIcon(canvas, posX)
    }

    private fun drawMarkerIcon(canvas: Canvas, posX: Float) {
        paint.color = indicatorColor
        val imageBitmap = if(isTransition()) transitionBitmap else loopBitmap
        imageBitmap?.let {
            // Centers the bitmap on the thumb, shifted one pixel to the right.
            canvas.drawBitmap(imageBitmap, posX + 1 - imageBitmap.width / 2, (measuredHeight + barHeight / 2) / 2 - imageBitmap.height/2, paint)
        }
    }

    private fun drawClearMask(canvas: Canvas) {
        val maskRect = RectF(0f, (measuredHeight - barHeight) / 2 - 2, getContentWidth(), measuredHeight / 2f)
        canvas.drawRect(maskRect, clearPaint)
    }

    //endregion

    private fun isTransition() = postType == "TRANSITION"

    /**
     * Sets the positions and the mode together, then redraws; postType "TRANSITION" switches
     * onDraw to per-position thumbs.
     */
    fun setIndicatorData(indicatorPositions: List<Float>, postType: String) {
        this.indicatorPositions = indicatorPositions
        this.postType = postType
        invalidate()
    }

    /**
     * Padding is not subtracted, so fractions map straight onto 0..measuredWidth.
     */
    private fun getContentWidth() = measuredWidth.toFloat()
}
