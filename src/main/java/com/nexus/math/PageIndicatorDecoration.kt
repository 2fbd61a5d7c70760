/*
 * Draws a row of page dots over the bottom of a RecyclerView: a small ring for every item, then a
 * larger ring for the first visible item. The larger ring slides toward the next dot as the user
 * scrolls. onDrawOver centres the row, draws the inactive dots, then works out scroll progress
 * from the first visible child's left edge. Both draw helpers share one Paint and set its colour
 * before they draw.
 */
package com.nexus.math

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.mivolix.mitania.R
import kotlin.math.max

class PageIndicatorDecoration : RecyclerView.ItemDecoration() {
    companion object {
        /**
         * Taken from the system resources rather than a view's context, so every size below uses
         * the device's default display density.
         */
        private val density = Resources.getSystem().displayMetrics.density
    }

    private val activeColor = getColor(R.color.white)
    private val inactiveColor = getColor(R.color.gray_lightest)
    /**
     * Every size below is in dp multiplied by density; at density 2, for example, dotDiameter is 8
     * px and dotGap is 16 px.
     */
    private val bottomOffset = (16 * density).toInt()
    private val strokeWidth = 4 * density
    private val dotDiameter = 4 * density
    private val inactiveDiameter = 2 * density
    private val dotGap = 8 * density
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    // Reusables
    private val paint: Paint = Paint()

    init {
        paint.strokeWidth = strokeWidth
        // With STROKE style, drawCircle draws rings, each with a 4 dp outline around the given
        // radius.
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = parent.adapter!!.itemCount // NPE if there's no adapter
        // A row is drawn only when there are at least two items.
        if(itemCount <= 1) return // Don't show for a single item
        // Center horizontally, calculate width and subtract half from center
        val totalLength = dotDiameter * itemCount
        val paddingBetweenItems = max(0, itemCount - 1) * dotGap
        // At density 2 with three items, the width is 3×8 + 2×16 = 56 px, so the row starts at
        // (parent.width − 56) / 2.
        val indicatorTotalWidth = totalLength + paddingBetweenItems

        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f
        // Center vertically in the allotted space
        val indicatorPosY = parent.height - bottomOffset / 2f

        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount)

        // Find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // Find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)
        val left = activeChild!!.left
        val width = activeChild.width

        // Draw active page
        val interpolatedProgress = interpolator.getInterpolation((-left).toFloat() / width)
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition, interpolatedProgress )
    }

    private fun drawInactiveDots(c: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int) {
        // Width of item indicator including padding
        val itemWidth = dotDiameter + dotGap

        paint.color = inactiveColor

        var start = indicatorStartX
        for (i in 0 until itemCount) {
            // Draw the dot
            c.drawCircle(start, indicatorPosY, inactiveDiameter / 2, paint)
            // Each dot's centre is one dotDiameter plus one dotGap after the previous centre.
            start += itemWidth
        }
    }

    private fun drawActiveDot(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float
    ) {
        paint.color = activeColor
        val itemWidth = dotDiameter + dotGap
        if (progress == 0f) { //  full view
            val start = indicatorStartX + itemWidth * highlightPosition
            c.drawCircle(start, indicatorPosY, dotDiameter / 2f, paint)
        } else { // progress
            val highlightStart = indicatorStartX + itemWidth * highlightPosition
            // This equals itemWidth × progress, so at progress 1 the ring sits on the next dot's
            // centre, and at progress 0.5 it sits halfway between the two dots.
            val progressWidth = ((dotDiameter * progress) + (dotGap * progress))
            c.drawCircle(highlightStart + progressWidth, indicatorPosY, dotDiameter / 2f, paint)
        }
    }
}
