/*
 * Draws a row of dot indicators over the bottom of a horizontally paged RecyclerView. onDrawOver
 * centres the row and draws one small inactive dot per adapter item. It then finds the first
 * visible item and draws a larger active dot at that index, shifted toward the next dot by how far
 * the item has scrolled off to the left. Both drawing methods share one Paint and set its colour
 * before drawing, so the inactive pass runs first and the highlight is painted on top. All sizes
 * are dp values scaled by the system display density.
 */
package com.mivolix.mitania.helpers

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.color

class CirclePagerIndicatorDecoration : RecyclerView.ItemDecoration() {
    /**
     * Both colours are resolved once, when the decoration is constructed.
     */
    private val colorActive = color(R.color.white)
    private val colorInactive = color(R.color.dark_mode_gray_text)

    /**
     * Height of the bottom band; dots are centred 8dp above the view's bottom edge.
     */
    private val mIndicatorHeight = (DP * 16).toInt()

    private val mIndicatorStrokeWidth = DP * 4
    /**
     * The lengths act as diameters, since drawCircle gets half of them: the active radius is 2dp
     * and the inactive radius is 1dp. The 4dp stroke then widens each circle by 2dp on either side
     * of that radius.
     */
    private val mActiveIndicatorItemLength = DP * 4
    private val mInactiveIndicatorItemLength = DP * 2
    private val mIndicatorItemPadding = DP * 8

    private val mInterpolator: Interpolator = AccelerateDecelerateInterpolator()

    private val mPaint = Paint()

    init {
        mPaint.strokeWidth = mIndicatorStrokeWidth
        mPaint.style = Paint.Style.STROKE
        mPaint.isAntiAlias = true
    }

    private fun drawHighlights(c: Canvas, indicatorStartX: Float, indicatorPosY: Float, highlightPosition: Int, progress: Float) {
        mPaint.color = colorActive
        // The step uses the active length for every slot, so the highlight and the inactive dots
        // fall on the same 12dp grid (4dp + 8dp).
        val itemWidth = mActiveIndicatorItemLength + mIndicatorItemPadding

                if (progress == 0f){

            val highlightStart = indicatorStartX + itemWidth * highlightPosition
            c.drawCircle(highlightStart, indicatorPosY,mActiveIndicatorItemLength/2, mPaint)
        }else{

            // The added term equals itemWidth × progress. At position 2 and progress 0.5 the
            // centre is at start + 30dp, halfway between dots 2 and 3.
            val highlightStart = indicatorStartX + itemWidth * highlightPosition + (mIndicatorItemPadding * progress + mActiveIndicatorItemLength * progress)
            c.drawCircle(highlightStart,indicatorPosY,mActiveIndicatorItemLength/2, mPaint)
        }

    }

    private fun drawInactiveIndicators(c: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int) {
        mPaint.color = colorInactive
        // width of item indicator including padding
        val itemWidth = mActiveIndicatorItemLength + mIndicatorItemPadding
        var start = indicatorStartX
        for (i in 0 until itemCount) {
            c.drawCircle(start, indicatorPosY,mInactiveIndicatorItemLength/2,mPaint)
            start += itemWidth
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // An adapter must be set, or this throws.
        val itemCount = parent.adapter!!.itemCount
        // no indicator for a single page
        if (itemCount <= 1) {
            return
        }
        // center horizontally, calculate width and subtract half from center
        val  totalLength = mActiveIndicatorItemLength * itemCount
        // With 5 items the row is 5×4dp + 4×8dp = 52dp wide, so it starts at (width − 52dp)/2.
        val paddingBetweenItems = 0.coerceAtLeast(itemCount - 1) * mIndicatorItemPadding
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width-indicatorTotalWidth)/2f

        // place at the bottom of the recycler view
        val indicatorPosY = parent.height - mIndicatorHeight / 2F

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount)
        // The layout manager must be a non-null LinearLayoutManager; any other type fails the
        // cast.
        val layoutManager = parent.layoutManager as LinearLayoutManager?
        val activePosition = layoutManager!!.findFirstVisibleItemPosition()
        // NO_POSITION means nothing is laid out, so only the inactive dots are shown.
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // find offset of active view
        val activeChild = layoutManager.findViewByPosition(activePosition)
        val left = activeChild!!.left
        val width = activeChild.width
        val right = activeChild.right

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate negative to 0 and position to 1 and flip interpolated value
        // to go from 0 to 1
        val progress = mInterpolator.getInterpolation(left * -1 / width.toFloat())
        // If the child's left is −270 and its width is 1080, the raw fraction is 0.25, which the
        // accelerate-decelerate curve maps to about 0.146; at 0.5 it stays 0.5.
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress)
    }

    companion object {

        /**
         * Density comes from the system resources once per process, not from the view's context.
         */
        private val DP = Resources.getSystem().displayMetrics.density
    }
}
