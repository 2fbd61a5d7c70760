package com.mivolix.mitania.views.customViews.expandableLayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.transition.TransitionManager

/**
 * A container that shows (expand) or hides (collapse) its content, written from its callers in the
 * feed's prompt layout (expand(animate), collapse(animate), isExpanded). With animate the change is
 * animated by the parent's delayed transition.
 */
class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val isExpanded: Boolean
        get() = visibility == VISIBLE

    fun expand(animate: Boolean = true) = setExpanded(true, animate)

    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    private fun setExpanded(expanded: Boolean, animate: Boolean) {
        if (animate) (parent as? android.view.ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
        visibility = if (expanded) VISIBLE else GONE
    }
}
