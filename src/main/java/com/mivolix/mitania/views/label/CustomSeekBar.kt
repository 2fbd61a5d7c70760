/*
 * A seek bar that reports values in an inverted custom range and draws a filled wedge path in
 * place of its hidden progress drawable. The first onDraw sizes everything from the drawable's
 * bounds and schedules a collapse. Touch down and up run expandBounds and collapseBounds, which
 * animate the drawable's bottom edge between minBottom and baseHeight. Each onDraw shifts the
 * canvas by the gap between baseHeight and that edge. Progress changes are mapped back into the
 * range and passed to labelTextSizeChangeListener.
 */
package com.mivolix.mitania.views.label

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.nexus.math.dpToPx

class CustomSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs), SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = 127
        style = Paint.Style.FILL
    }

    /**
     * Null until the first updatePath call, which uses that to run its one-time setup.
     */
    private var indicatorPath: Path? = null
    private var progressBounds: Rect? = null
    /**
     * Collapsed bottom edge, set once in updatePath; both animations use it.
     */
    internal var minBottom = 0
    /**
     * Half the drawable's initial bottom, captured once; the expanded bottom edge and the wedge's
     * height.
     */
    private var baseHeight = 0
    private var rangeMin = 0
    private var rangeMax = 0
    private val range : Int
        get() {
            return rangeMax - rangeMin
        }

    var labelTextSizeChangeListener: LabelTextSizeChangeListener? = null

    var views = mutableMapOf<Int, View>()

    init {
        init()
    }

    private fun init() {
        clearBounds()
        setOnSeekBarChangeListener(this)
        setOnTouchListener(this)
    }

    @SuppressLint("RestrictedApi")
    private fun updatePath() {
        if (indicatorPath == null) {
            indicatorPath = Path()
            baseHeight = (progressDrawable.bounds.bottom *.5f).toInt()
            minBottom = 0
            progressDrawable.bounds.bottom = baseHeight
            // Leaves the bar expanded, then collapses it after 500 ms.
            postDelayed({ collapseBounds() }, 500)
        }
        // Hidden on every draw; the wedge path is drawn instead.
        progressDrawable.alpha = 0
        progressBounds = progressDrawable.bounds

        val leftOffset = .5f
        val rightOffset = .5f
        val left = progressBounds!!.left.toFloat() - baseHeight * leftOffset
        val top = progressBounds!!.top.toFloat()
        val bottom = baseHeight.toFloat()
        val right = progressBounds!!.right.toFloat()
        // Example: baseHeight 64 and top 0 give radius 4 and rightMiddle 32, so the rounded tip
        // spans 28 to 36.
        val radius = baseHeight * .25f * .25f
        val rightMiddle = (progressBounds!!.top + baseHeight) * .5f
        val rightMiddleTop = rightMiddle - radius
        val rightMiddleBottom = rightMiddle + radius

        with(indicatorPath) {
            this?.rewind()
            this?.moveTo(left, bottom)
            this?.lineTo(right, rightMiddleBottom)
            this?.arcTo(RectF(right - radius, rightMiddleTop, right + radius, rightMiddleBottom), 90f, -180f, false)
            this?.lineTo(left, top)
        }
        // Shifts the view left by half the drawable width, plus half of any gap between baseHeight
        // and the current bottom.
        translationX = (-progressBounds!!.width() * .5f) - (baseHeight - progressBounds!!.bottom) * rightOffset
    }

    fun setRange(min: Int, max: Int) {
        rangeMin = min
        rangeMax = max
        // Example: setRange(10, 30) makes max 20.
        this.max = max - min
    }

    // The bar runs inverted: the top end maps to rangeMin.
    override fun setProgress(progress: Int) {
        // Example: with range 10 to 30, setProgress(12) stores 18, and onProgressChanged maps 18
        // back to 12.
        super.setProgress(range - (progress - rangeMin))
    }

    override fun onDraw(canvas: Canvas) {
        updatePath()
        canvas.save()
        // Moves everything down as the bottom edge shrinks below baseHeight.
        canvas.translate(0f, (baseHeight - progressBounds!!.bottom).toFloat())
        canvas.save()
        canvas.translate(dpToPx(20f).toFloat(), 0f)

        // Reset each frame before drawing the path.
        paint.apply {
            color = Color.WHITE
            alpha = 127
            style = Paint.Style.FILL
        }
        canvas.drawPath(indicatorPath!!, paint)

        canvas.restore()
        // Runs after the inner restore, so super.onDraw keeps the vertical shift but not the 20 dp
        // one.
        canvas.translate(0f, -baseHeight * .5f)
        super.onDraw(canvas)
        canvas.restore()
    }

    private fun clearBounds() {
        progressBounds = null
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Reverses the inversion from setProgress, giving a value between rangeMin and rangeMax.
        labelTextSizeChangeListener?.onLabelSizeChanged(rangeMin + range - progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                expandBounds()
            }
            MotionEvent.ACTION_UP -> {
                collapseBounds()
            }
        }
        // Returning false lets the seek bar's own touch handling still run.
        return false
    }

    fun collapseBounds(): Animation {
        // Starts from the current bottom, so a collapse during an expansion continues from where
        // the edge is.
        val anim = CollapseBoundsAnimation(progressDrawable.bounds.bottom, this)
        anim.duration = 350
        this.startAnimation(anim)
        return anim
    }

    fun expandBounds() {
        val startBottom = minBottom.toFloat()
        val finalBottom = baseHeight
        val anim = object : Animation() {
            var per = 0f
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                per = interpolatedTime
                if (per == 1f) progressDrawable.bounds.bottom = finalBottom
                else progressDrawable.bounds.bottom = ((startBottom * (1-per)) + per * finalBottom).toInt()
                invalidate()
            }
        }
        anim.interpolator = DecelerateInterpolator()
        anim.duration = 300
        this.startAnimation(anim)
    }

    interface LabelTextSizeChangeListener {
        fun onLabelSizeChanged(size: Int)
    }
}
