// Stands in for com.skydoves.balloon.Balloon (the Balloon tooltip library, not served on this
// registry): the builder setters and show/dismiss calls the app makes, drawn as a PopupWindow
// holding one TextView.
package com.skydoves.balloon

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

enum class ArrowOrientation { BOTTOM, TOP, LEFT, RIGHT }

enum class ArrowConstraints { ALIGN_BALLOON, ALIGN_ANCHOR }

class Balloon private constructor(private val builder: Builder) {

    private val textView = TextView(builder.context).apply {
        text = builder.text
        textSize = builder.textSize
        builder.typeface?.let { typeface = it }
        builder.textColorRes?.let { setTextColor(ContextCompat.getColor(context, it)) }
        builder.backgroundColorRes?.let { background = ColorDrawable(ContextCompat.getColor(context, it)) }
        setPadding(builder.marginLeft + builder.paddingLeft, builder.marginTop + builder.paddingTop,
                builder.marginRight + builder.paddingRight, builder.marginBottom + builder.paddingBottom)
        builder.iconRes?.let { res ->
            ContextCompat.getDrawable(context, res)?.let { icon ->
                val size = if (builder.iconSize > 0) (builder.iconSize * resources.displayMetrics.density).toInt()
                           else icon.intrinsicWidth
                icon.setBounds(0, 0, size, size)
                setCompoundDrawables(icon, null, null, null)
            }
        }
        if (builder.dismissWhenClicked) setOnClickListener { dismiss() }
    }

    private val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
            if (builder.height > 0) builder.height else ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
        isOutsideTouchable = true
        setOnDismissListener { builder.dismissListener?.invoke() }
    }

    init {
        builder.lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY ||
                    (builder.dismissWhenLifecycleOnPause && event == Lifecycle.Event.ON_PAUSE)) dismiss()
        })
    }

    val isShowing: Boolean get() = popup.isShowing

    fun showAlignTop(anchor: View) = show(anchor, -(anchor.height + builder.height))

    fun showAlignBottom(anchor: View) = show(anchor, 0)

    private fun show(anchor: View, yOff: Int) {
        if (!popup.isShowing && anchor.windowToken != null) popup.showAsDropDown(anchor, 0, yOff)
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    class Builder(val context: Context) {
        internal var text: CharSequence = ""
        internal var textSize = 12f
        internal var typeface: Typeface? = null
        internal var textColorRes: Int? = null
        internal var backgroundColorRes: Int? = null
        internal var height = 0
        internal var marginLeft = 0
        internal var marginTop = 0
        internal var marginRight = 0
        internal var marginBottom = 0
        internal var lifecycleOwner: LifecycleOwner? = null
        internal var dismissListener: (() -> Unit)? = null
        internal var paddingLeft = 0
        internal var paddingTop = 0
        internal var paddingRight = 0
        internal var paddingBottom = 0
        internal var iconRes: Int? = null
        internal var iconSize = 0
        internal var dismissWhenClicked = false
        internal var dismissWhenLifecycleOnPause = false
        private var arrowSize = 0
        private var arrowPosition = 0.5f
        private var arrowHeight = 0
        private var cornerRadius = 0f
        private var visibleOverlay = false
        private var arrowOrientation = ArrowOrientation.BOTTOM
        private var arrowConstraints = ArrowConstraints.ALIGN_BALLOON
        private var preferenceName: String? = null

        fun setText(value: CharSequence) = apply { text = value }
        fun setTextSize(value: Float) = apply { textSize = value }
        fun setTextTypeface(value: Typeface?) = apply { typeface = value }
        fun setTextColorResource(value: Int) = apply { textColorRes = value }
        fun setBackgroundColorResource(value: Int) = apply { backgroundColorRes = value }
        fun setHeight(value: Int) = apply { height = value }
        fun setArrowHeight(value: Int) = apply { arrowHeight = value }
        fun setCornerRadius(value: Float) = apply { cornerRadius = value }
        fun setMarginTop(value: Int) = apply { marginTop = value }
        fun setMarginBottom(value: Int) = apply { marginBottom = value }
        fun setMarginLeft(value: Int) = apply { marginLeft = value }
        fun setMarginRight(value: Int) = apply { marginRight = value }
        fun setPaddingLeft(value: Int) = apply { paddingLeft = value }
        fun setPaddingTop(value: Int) = apply { paddingTop = value }
        fun setPaddingRight(value: Int) = apply { paddingRight = value }
        fun setPaddingBottom(value: Int) = apply { paddingBottom = value }
        fun setArrowSize(value: Int) = apply { arrowSize = value }
        fun setArrowPosition(value: Float) = apply { arrowPosition = value }
        fun setIconDrawableResource(value: Int) = apply { iconRes = value }
        fun setIconSize(value: Int) = apply { iconSize = value }
        fun setDismissWhenClicked(value: Boolean) = apply { dismissWhenClicked = value }
        fun setDismissWhenLifecycleOnPause(value: Boolean) = apply { dismissWhenLifecycleOnPause = value }
        fun setIsVisibleOverlay(value: Boolean) = apply { visibleOverlay = value }
        fun setLifecycleOwner(value: LifecycleOwner?) = apply { lifecycleOwner = value }
        fun setArrowOrientation(value: ArrowOrientation) = apply { arrowOrientation = value }
        fun setArrowConstraints(value: ArrowConstraints) = apply { arrowConstraints = value }
        fun setPreferenceName(value: String) = apply { preferenceName = value }
        fun onDismiss(block: () -> Unit) = apply { dismissListener = block }
        fun build() = Balloon(this)
    }
}
