/*
 * A ViewPager whose swiping is switched off while either of two flags is set. In that state it
 * neither intercepts nor handles touches, and it reports that it cannot scroll horizontally.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LockableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
        ViewPager(context, attrs) {

    var swipeLocked = false
    var secondaryFeedSwipeLock = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        var ret = false
        // An IllegalArgumentException from the superclass is swallowed, and the event counts as
        // not intercepted.
        try {
            ret = !swipeLocked && !secondaryFeedSwipeLock && super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
        }

        return ret
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var ret = false
        try {
            // Same rule as interception: a locked pager reports the touch as unhandled.
            ret = !swipeLocked && !secondaryFeedSwipeLock && super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {

        }
        return ret
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return !swipeLocked && !secondaryFeedSwipeLock && super.canScrollHorizontally(direction)
    }

}
