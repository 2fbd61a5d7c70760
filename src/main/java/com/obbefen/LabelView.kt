/*
 * Renders a Label model as styled text and keeps that model in sync with the view's transforms.
 * Assigning label restyles the background, text color, padding, gravity, text, size and font, then
 * applies the label's scale, translation and rotation. The Transformable overrides move the view
 * and write each new value back into the current label, so later reads of the label reflect
 * gestures. For TITLE labels whose box mode is not NONE, onDraw paints a box through boxPainter
 * before the text is drawn.
 */
package com.obbefen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.nexus.math.dpToPx
import androidx.core.content.res.ResourcesCompat
import com.mivolix.mitania.views.createVideo.LabelEditFragment
import com.mivolix.mitania.views.label.LabelConstants
import com.app.resources.getDrawable
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.dataModels.Label
import com.evlalor.Transformable

class LabelView(context: Context) : AppCompatTextView(context), Transformable {
    val boxPainter: BoxPainter = BoxPainter()
    var views: MutableMap<Int, View> = mutableMapOf()
    var label: Label? = null
        set(value) {
            field = value
            if (value != null) {
                val gradientColor =
                    LabelConstants.GradientColor(value.startColor, value.endColor)
                // A boxMode other than NONE, SEMI_FILL or FILL leaves the background and text
                // color as they were.
                when (value.boxMode) {
                    "NONE" -> {
                        background = null
                        setTextColor(Color.parseColor(gradientColor.startColor))
                    }
                    "SEMI_FILL", "FILL" -> {
                        // The drawable name is looked up by box type, then box mode, then the
                        // start/end color pair. A null at any level clears the background. valueOf
                        // throws IllegalArgumentException for a string that matches no enum
                        // constant.
                        val name =
                            LabelConstants
                                .boxTypeColorMap[LabelEditFragment.BoxType.valueOf(value.boxType)]
                                ?.get(LabelEditFragment.BoxMode.valueOf(value.boxMode))
                                ?.get(gradientColor)
                        if (name != null) {
                            background =
                                    getDrawable(context.resources.getIdentifier(name, "drawable", context.packageName))
                            // Drawable alpha runs from 0 to 255, so SEMI_FILL draws the box at
                            // about half opacity.
                            background.alpha =
                                    if (value.boxMode == "SEMI_FILL") 127 else 255
                        } else {
                            background = null
                        }

                        setTextColor(gradientColor.getTextColor())
                    }
                }
                // Only TITLE labels get 8dp padding on every side. Other labels keep whatever
                // padding the view already had.
                if (value.boxType == "TITLE") {
                    (8f.dpToPx()).let { setPadding(it, it, it, it) }
                    boxPainter.setStyle(value.boxMode, gradientColor)
                }
                // Any alignment other than CENTER or START, including an unknown string, falls
                // back to END.
                gravity =   when (value.alignmentType) {
                    "CENTER" -> Gravity.CENTER
                    "START" -> Gravity.START
                    else -> Gravity.END
                }
                text = value.text
                // The stored size is applied as raw pixels, not scaled by font settings.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, value.textSize.toFloat())
                setTypeface(ResourcesCompat.getFont(RizzleApplication.instance, R.font.prompt_medium))
                scaleTo(value.scale)
                translateXTo(value.translateX)
                translateYTo(value.translateY)
                rotateTo(value.rotation)
                invalidate()
            }
            // The field is assigned first, so the update calls above write into value, not into
            // the previous label. A null value leaves the view as it is.
        }

    override fun rotateTo(rotation: Float) {
        super.setRotation(rotation)
        label?.rotation = rotation
    }

    override fun scaleTo(scale: Float) {
        super.setScaleX(scale)
        super.setScaleY(scale)
        // scaleX is read back after being set, so it holds the same value passed in.
        label?.scale = scaleX
    }

    override fun translateYTo(translationY: Float) {
        super.setTranslationY(translationY)
        label?.translateY = translationY
    }

    override fun translateXTo(translationX: Float) {
        super.setTranslationX(translationX)
        label?.translateX = translationX
    }

    /**
     * Unlike translateYTo, this moves the view without updating the label.
     */
    fun applyTranslationY(translationY: Float) {
        super.setTranslationY(translationY)
    }

    // Paints the title box behind the text layout
    private fun drawBox(canvas: Canvas?) {
        // Saving and restoring the canvas keeps this translation from shifting the text that
        // super.onDraw draws afterwards.
        canvas?.save()
        canvas?.translate(compoundPaddingLeft.toFloat(), compoundPaddingRight.toFloat())
        boxPainter.drawLayout(layout, canvas, width, height)
        canvas?.restore()
    }

    override fun onDraw(canvas: Canvas) {
        // The box is drawn before super.onDraw, so the text appears on top of it.
        if (label?.boxType == "TITLE" && label?.boxMode != "NONE") {
            drawBox(canvas)
        }
        super.onDraw(canvas)
    }
}
