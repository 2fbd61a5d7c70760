package com.obbefen

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import com.mivolix.mitania.views.label.LabelConstants
import com.nexus.math.dpToPx

/**
 * Paints the box of a TITLE label behind each line of its text layout: FILL in the gradient's
 * start colour, SEMI_FILL in the same colour at half opacity.
 */
class BoxPainter {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val lineRect = RectF()
    private var boxMode: String = "NONE"

    fun setStyle(boxMode: String, gradientColor: LabelConstants.GradientColor) {
        this.boxMode = boxMode
        paint.color = Color.parseColor(gradientColor.startColor)
        paint.alpha = if (boxMode == "SEMI_FILL") 127 else 255
    }

    fun drawLayout(layout: Layout?, canvas: Canvas?, width: Int, height: Int) {
        if (layout == null || canvas == null || boxMode == "NONE") return
        val padding = 4f.dpToPx().toFloat()
        val radius = 4f.dpToPx().toFloat()
        for (line in 0 until layout.lineCount) {
            lineRect.set(
                layout.getLineLeft(line) - padding,
                layout.getLineTop(line).toFloat() - padding,
                layout.getLineRight(line) + padding,
                layout.getLineBottom(line).toFloat() + padding
            )
            canvas.drawRoundRect(lineRect, radius, radius, paint)
        }
    }
}
