/*
 * Renders a Label model as styled text. Assigning a label picks a drawable background (or none)
 * from its box type, box mode and color pair, then sets text color, gravity, text, pixel size and
 * font, and applies the label's scale, translation and rotation. The CanvasItem transform methods
 * move the view and also write each new value back into the current label, so the label tracks
 * later gestures. For title boxes with a visible mode, onDraw paints a backdrop through a
 * BoxPainter before the text.
 */
package com.mivolix.mitania.views.customViews.label

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.getDpToPx
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.views.createVideo.LabelEditFragment.AlignmentType
import com.mivolix.mitania.views.createVideo.LabelEditFragment.BoxMode
import com.mivolix.mitania.views.createVideo.LabelEditFragment.BoxType
import com.mivolix.mitania.views.customViews.sticker.CanvasItem
import com.mivolix.mitania.views.label.LabelConstants
import com.obbefen.BoxPainter

@SuppressLint("AppCompatCustomView")
class LabelTextView : AppCompatTextView, CanvasItem {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var label: Label? = null
        set(label) {
            field = label
            if (label != null) {
                val gradientColor = LabelConstants.GradientColor(
                    label.startColor,
                    label.endColor
                )
                // Only FILL, SEMI_FILL and NONE are handled here. Any other boxMode string leaves
                // the previous background and text color in place.
                when (label.boxMode) {
                    BoxMode.FILL.name, BoxMode.SEMI_FILL.name -> {
                        // This is a three-level lookup: box type, then mode, then color pair. A
                        // miss at any level yields null and clears the background. boxType must be
                        // a BoxType name, or valueOf throws IllegalArgumentException.
                        val name = LabelConstants.boxTypeColorMap[BoxType
                            .valueOf(label.boxType)]?.get(BoxMode.valueOf(label.boxMode))?.get(gradientColor)
                        if (name != null) {
                            background = drawable(
                                context.resources.getIdentifier(
                                    name,
                                    "drawable",
                                    context.packageName
                                )
                            )
                            // SEMI_FILL gives 255 * 0.5 = 127.5, which truncates to 127 (about
                            // half opacity). FILL stays fully opaque at 255.
                            background.alpha =
                                if (label.boxMode == BoxMode.SEMI_FILL.name) (255 * 0.5f).toInt() else 255
                        } else {
                            background = null
                        }
                        setTextColor(gradientColor.getTextColor())
                    }
                    BoxMode.NONE.name -> {
                        background = null
                        setTextColor(Color.parseColor(gradientColor.startColor))
                    }
                }
                // Title boxes get 8dp of padding on every side, converted to pixels, and the
                // backdrop painter gets the same mode and colors. Other box types keep whatever
                // padding they already had.
                if (label.boxType == BoxType.TITLE.name) {
                    val dpToPx = getDpToPx(8f)
                    setPadding(dpToPx, dpToPx, dpToPx, dpToPx)
                    labelBackdropHelper.setStyle(label.boxMode, gradientColor)
                }
                // Any alignment other than CENTER or START, including an unknown string, falls
                // through to END.
                gravity = if (label.alignmentType == AlignmentType.CENTER.name) {
                    Gravity.CENTER
                } else if (label.alignmentType == AlignmentType.START.name) {
                    Gravity.START
                } else if (label.alignmentType == AlignmentType.END.name) {
                    Gravity.END
                } else {
                    Gravity.END
                }
                text = label.text
                // The stored size is applied as raw pixels, so it is not adjusted by the system
                // font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, label.textSize.toFloat())
                typeface = ResourcesCompat.getFont(RizzleApplication.instance, R.font.prompt_medium)
                scale(label.scale)
                translateX(label.translateX)
                translateY(label.translateY)
                rotate(label.rotation)
                invalidate()
            }
            // Assigned first, so the transform calls above write into the new label, not the
            // previous one. A null label is stored without touching the view.
        }
    private val labelBackdropHelper = BoxPainter()

    private fun drawBubbleBackdrop(canvas: Canvas?) {
        canvas?.save()
        // Save and restore confine this shift to the backdrop, so super.onDraw still draws the
        // text at the normal origin.
        canvas?.translate(compoundPaddingLeft + 0f, compoundPaddingRight + 0f)
        labelBackdropHelper.drawLayout(layout, canvas, width, height)
        canvas?.restore()
    }

    /**
     * Unlike translateX and translateY, these only move the view and leave the label's stored
     * offsets unchanged.
     */
    override fun animateTranslateX(translateX: Float) {
        translationX = translateX
    }

    override fun animateTranslateY(translateY: Float) {
        translationY = translateY
    }

    override fun onDraw(canvas: Canvas?) {
        // The backdrop is painted before super.onDraw so the text lands on top of it.
        if(label?.boxType == BoxType.TITLE.name && label?.boxMode != BoxMode.NONE.name){
            drawBubbleBackdrop(canvas)
        }
        super.onDraw(canvas)
    }

    override fun rotate(rotation: Float) {
        super.setRotation(rotation)
        label?.rotation = rotation
    }

    override fun scale(scaleFactor: Float) {
        scaleX = scaleFactor
        scaleY = scaleFactor
        // scaleX is read back right after being set, so the label stores the same factor that was
        // passed in.
        label?.scale = scaleX
    }

    override fun translateX(translateX: Float) {
        super.setTranslationX(translateX)
        label?.translateX = translateX
    }

    override fun translateY(translateY: Float) {
        super.setTranslationY(translateY)
        label?.translateY = translateY
    }

}
