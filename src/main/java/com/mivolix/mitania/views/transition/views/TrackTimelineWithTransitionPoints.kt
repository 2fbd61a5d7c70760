/*
 * Draws a timeline as rounded segments split at break points, each labelled with its length in
 * seconds and followed by a marker icon in the gap before the next. setBreakPoints supplies break
 * start times in milliseconds from the start, the total duration and the icon. It widens the gap
 * to fit the icon and sets pixelsPerMs to total milliseconds over usable pixels, so dividing a
 * duration by it gives a width in pixels. onSizeChanged recomputes the same ratio, and onDraw
 * draws nothing until break points exist.
 */
package com.mivolix.mitania.views.transition.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.app.resources.getColor
import com.nexus.math.dpToPx
import com.nexus.math.drawableToBitmap
import com.nexus.math.millisToSeconds
import com.nexus.math.spToPx
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.TransitionBreakPoint

class TrackTimelineWithTransitionPoints(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Scratch Rect: drawSegments fills it with the clip bounds, then overwrites it with each
     * label's text bounds.
     */
    private val bounds = Rect()
    private val segmentColor = getColor(R.color.accent_blue_dark)
    private val labelColor = getColor(R.color.white)
    private val segmentPaint: Paint
    private val labelPaint: Paint
    private var iconBitmap: Bitmap? = null

    /**
     * Milliseconds per pixel of usable width; it stays 0 until break points arrive.
     */
    private var pixelsPerMs: Float = 0f
    private var breakPoints = emptyList<TransitionBreakPoint>()
    private var totalDuration: Long = 0
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Left edge of the first segment; nothing here changes it from 0.
     */
    private var cursorX: Float = 0F
    private var cornerRadius = 18f
    /**
     * Space between segments; setBreakPoints adds the icon width to it.
     */
    private var gap = dpToPx(4f)

    init {
        segmentPaint = Paint().apply {
            color = segmentColor
            isAntiAlias = true
        }

        labelPaint = Paint().apply {
            color = labelColor
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.LEFT
            textSize = 9f.spToPx().toFloat()
            typeface = Typeface.create("Roboto", Typeface.BOLD)
        }
    }

    private fun drawSegments(canvas: Canvas) {
        var startX = cursorX
        canvas.getClipBounds(bounds)
        // Captured before the loop because getTextBounds below overwrites bounds.
        val totalHeight = bounds.height()
        var previousX = 0f

        // The extra last pass draws the segment after the final break point
        for (index in 0..breakPoints.size) {
            var duration = 0L
            val isLast = index == breakPoints.size
            if(!isLast) {
                // The first segment runs from 0 to the first break and later ones run between
                // consecutive breaks, so start times must be non-null and ascending, or the
                // assertions throw.
                duration = if (index > 0) {
                    breakPoints[index].breakPointStartTime!! - breakPoints[index - 1].breakPointStartTime!!
                } else {
                    breakPoints[index].breakPointStartTime!!
                }
            }

            // Calculate the end X position based on the duration of this segment
            val endX = if(isLast) viewWidth.toFloat() else startX + duration / pixelsPerMs - gap / 2

            // The last label uses the time left after the final break, e.g. a total of 30000 and a
            // last break at 22500 give 7500ms.
            val segmentDuration = if(isLast) (totalDuration - breakPoints[index-1].breakPointStartTime!!) else duration
            // Whole seconds go through millisToSeconds; anything else prints one decimal, so
            // 7500ms becomes "7.5s", using the default locale's decimal separator.
            val formattedTime = "${if (segmentDuration % 1000 == 0L) {
                segmentDuration.millisToSeconds()
            } else {
                String.format("%.1f", segmentDuration / 1000f)
            }}s"

            // Draw the segment
            canvas.drawRoundRect(startX, 0f, endX, viewHeight.toFloat(), cornerRadius, cornerRadius, segmentPaint)

            // Measure and draw the label centered in the segment
            labelPaint.getTextBounds(formattedTime, 0, formattedTime.length, bounds)
            // Centers the text between startX and endX (previousX equals startX here), or between
            // startX and the right edge for the last segment; subtracting bounds.bottom puts the
            // text's visual middle at the view's middle.
            canvas.drawText(
                formattedTime,
                if(isLast) startX + (viewWidth - startX) / 2 - bounds.width() /2 else previousX + (endX - startX) / 2 - bounds.width() / 2,
                totalHeight / 2f + bounds.height() / 2f - bounds.bottom,
                labelPaint
            )

            // No icon follows the last segment, since no break comes after it.
            if(!isLast)
            iconBitmap?.let {
                // Draw break point marker (icon/image)
                val markerX = endX + dpToPx(2f)

                // The icon starts 2dp into the gap and is centered vertically.
                canvas.drawBitmap(it, markerX, (viewHeight - it.height)/2f, null)
            }
            // Update startX for next segment
            startX += duration / pixelsPerMs + gap / 2 // Add half the gap after each segment
            // startX now sits a full gap past endX: at 34.1 ms/px a 5000ms first segment is
            // 146.6px, so with a 40px gap it ends at 126.6 and the next starts at 166.6.
            previousX = startX
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // With no break points the ratio is left unchanged; onDraw skips drawing in that case.
        if (breakPoints.isNotEmpty()) {
            // Also set in setBreakPoints, so either order works. Float division:
            // 30000ms over 1000 − 3×40px ≈ 34.1 ms/px.
            pixelsPerMs = totalDuration.toFloat() / (viewWidth - (breakPoints.size * gap))
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (breakPoints.isNotEmpty()) {
            drawSegments(canvas)
        }
    }

    fun setBreakPoints(breakPoints: List<TransitionBreakPoint>, totalDuration: Long, drawable: Drawable) {
        this.breakPoints = breakPoints
        this.totalDuration = totalDuration
        // The icon is converted once here and reused on every draw.
        iconBitmap = drawable.drawableToBitmap()
        // The gap is 4dp plus the icon width, so the marker fits between segments.
        gap = dpToPx(4f) + (iconBitmap?.width ?: 0)
        if (breakPoints.isNotEmpty()) {
            // If this runs before layout, viewWidth is still 0 and the ratio comes out negative
            // until onSizeChanged recomputes it.
            pixelsPerMs = totalDuration.toFloat() / (viewWidth - (breakPoints.size * gap))
        }
        invalidate() // Trigger redraw
    }

    /**
     * Returns the shared Rect itself, which holds the last label's text bounds after a draw.
     */
    fun getRect(): Rect {
        return bounds
    }

}
