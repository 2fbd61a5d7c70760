/*
 * An EditText for editing a Label's text and size, styled by the label editor's alignment, box
 * mode, box type and colour choices. Assigning label loads its text, cursor and size, and the
 * setTextSize override writes every size change back into the current label. applyStyle resolves a
 * background drawable by name through LabelConstants.boxTypeColorMap and configures BoxPainter.
 * onDraw paints that box under the text only for the TITLE box type with a box mode other than
 * NONE and non-empty text. A keyboard back press and the loss of window focus are both passed to
 * OnKeyBoardBackPressListener.
 */
package com.mivolix.mitania.views.customViews.label

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivolix.mitania.views.label.LabelConstants
import com.mivolix.mitania.views.createVideo.LabelEditFragment
import com.nexus.math.dpToPx
import androidx.appcompat.widget.AppCompatEditText
import com.obbefen.BoxPainter
import com.app.resources.getDrawable
import com.mivolix.mitania.models.dataModels.Label

class LabelEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    private var onBackPressListener: OnKeyBoardBackPressListener? = null
    var label: Label? = null
        set(value) {
            field = value
            if (value != null) {
                setText(value.text)
                setSelection(value.text.length)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, value.textSize.toFloat())
            }
            // The field is assigned first, so during setTextSize above, this.label refers to
            // the new label. Setting null keeps the current text.
        }
    private val boxDrawer = BoxPainter()
    /**
     * Set by applyStyle and read by onDraw to decide whether BoxPainter draws.
     */
    private var showBox = false

    fun setOnKeyBoardBackPressListener(listener: OnKeyBoardBackPressListener?) {
        onBackPressListener = listener
    }

    /**
     * With label null, onDraw skips the box and later size changes are no longer written into a
     * label.
     */
    fun clearLabel() {
        clearFocus()
        onBackPressListener = null
        label = null
    }

    /**
     * Shifts the canvas by the compound padding so BoxPainter draws in the text layout's
     * coordinates, then restores it so super.onDraw is unaffected.
     */
    fun drawBox(canvas: Canvas?) {
        canvas?.save()
        canvas?.translate(this.compoundPaddingLeft.toFloat(), this.compoundPaddingRight.toFloat())
        boxDrawer.drawLayout(layout, canvas, width, height)
        canvas?.restore()
    }

    /**
     * Requires ConstraintLayout.LayoutParams, or the cast throws. CENTER pins both sides and START
     * pins only the start; any other value, including null, pins only the end and uses END
     * gravity.
     */
    fun applyAlignment(alignmentType: LabelEditFragment.AlignmentType?) {
        val param = layoutParams as ConstraintLayout.LayoutParams
        var gravity = Gravity.END
        when (alignmentType) {
            LabelEditFragment.AlignmentType.CENTER -> {
                param.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                param.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams = param
                gravity = Gravity.CENTER
            }
            LabelEditFragment.AlignmentType.START -> {
                param.endToEnd = ConstraintLayout.LayoutParams.UNSET
                param.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams = param
                gravity = Gravity.START
            }
            else -> {
                param.startToStart = ConstraintLayout.LayoutParams.UNSET
                param.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams = param
            }
        }
        this.gravity = gravity
    }

    fun applyStyle(
            boxMode: LabelEditFragment.BoxMode,
            boxType: LabelEditFragment.BoxType,
            selectedColor: LabelConstants.GradientColor
    ) {
        when (boxMode) {
            LabelEditFragment.BoxMode.FILL, LabelEditFragment.BoxMode.SEMI_FILL -> {
                // The lookup goes box type, then box mode, then colour to a drawable resource
                // name, which getIdentifier resolves; a miss at any level leaves no background.
                val drawableMap = LabelConstants.boxTypeColorMap.get(boxType)
                var drawableName = drawableMap?.get(boxMode)?.get(selectedColor)
                if (drawableName != null) {
                    val drawableId = context.resources.getIdentifier(drawableName, "drawable", context.packageName);
                    background = getDrawable(drawableId)
                    // SEMI_FILL gives alpha 127, because 255 * 0.5 = 127.5 truncates to 127.
                    background.alpha = if(boxMode == LabelEditFragment.BoxMode.SEMI_FILL) (255 * 0.5F).toInt() else 255
                } else {
                    background = null
                }
                setTextColor(selectedColor.getTextColor())
            }
            LabelEditFragment.BoxMode.NONE -> {
                background = null
                // With no box, the text is drawn in the gradient's start colour.
                setTextColor(Color.parseColor(selectedColor.startColor))
            }
        }

        showBox = boxType == LabelEditFragment.BoxType.TITLE && boxMode != LabelEditFragment.BoxMode.NONE
        boxDrawer.setStyle(boxMode.name, selectedColor)
        // Only TITLE boxes get an 8dp padding on all sides; other types keep their current
        // padding.
        if(boxType == LabelEditFragment.BoxType.TITLE) {
            val pad = dpToPx(8f)
            setPadding(pad, pad, pad, pad)
        }
        requestFocus()
    }

    /**
     * The box is drawn before super.onDraw so the text appears on top of it.
     */
    override fun onDraw(canvas: Canvas?) {
        if(label != null && showBox) {
            if(!text?.toString().isNullOrEmpty()) {
                drawBox(canvas)
            }
        }
        super.onDraw(canvas)
    }

    /**
     * Back is consumed on both press and release, so it is not handled further, and the listener
     * fires once, on release. Other keys go to dispatchKeyEvent.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressListener?.onKeyBoardBackPress()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing window focus is treated like a keyboard back press.
        if (!hasWindowFocus) {
            onBackPressListener?.onKeyBoardBackPress()
        }
    }

    interface OnKeyBoardBackPressListener {
        fun onKeyBoardBackPress()
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // Stores the size as an Int, so a fractional size such as 14.7 is stored as 14.
        this.label?.textSize = size.toInt()
    }
}
