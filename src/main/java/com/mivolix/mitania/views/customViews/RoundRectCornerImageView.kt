/*
 * Applies a corner radius read from the roundRectCornerImageView styleable, defaulting to 0. The
 * clip path is rebuilt on every draw to fit the current size.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.mivolix.mitania.R

/**
 * Image view whose content is clipped to a rounded rectangle.
 */
class RoundRectCornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val clipPath = Path()
    /**
     * Built while width and height are still 0; onDraw resets it to the view size before each use.
     */
    private val cornerBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

    private var cornerRadius: Float = 0f


    init {
        val t = context.theme.obtainStyledAttributes(attrs, R.styleable.roundRectCornerImageView, defStyle, 0)
        // Index 0 is the styleable's first attribute; a missing value gives radius 0, which clips
        // to a plain rectangle.
        cornerRadius = t.getDimensionPixelSize(0, 0).toFloat()
        t.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        cornerBounds.apply {
            left = 0f
            top = 0f
            right = width.toFloat()
            bottom = height.toFloat()
        }
        clipPath.reset()
        clipPath.addRoundRect(cornerBounds, cornerRadius, cornerRadius, Path.Direction.CW)
        // The clip has to be set before super.onDraw so the image is drawn inside it.
        canvas.clipPath(clipPath)

        super.onDraw(canvas)
    }

}
