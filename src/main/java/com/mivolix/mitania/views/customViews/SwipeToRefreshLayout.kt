/*
 * A SwipeRefreshLayout that stops intercepting touches once the finger moves sideways past the
 * touch slop, leaving those drags to its children. It can also fire its refresh listener when
 * refreshing is set from code. For that it keeps its own reference to the listener by overriding
 * setOnRefreshListener.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeToRefreshLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {
    private var touchSlop: Int = 0
    var listener: SwipeRefreshLayout.OnRefreshListener? = null
    private var touchDownX: Float = 0.toFloat()

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * When notify is true, this also calls onRefresh on the listener passed to setOnRefreshListener.
     */
    fun setRefreshingNotify(refreshing: Boolean, notify: Boolean) {
        // The base setRefreshing does not call the listener, so notify triggers it here.
        super.setRefreshing(refreshing)
        if (notify) {
            listener?.onRefresh()
        }
    }

    fun setRefreshing(refreshing: Boolean, notify: Boolean) = setRefreshingNotify(refreshing, notify)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                // Only the down x is kept; it is read from a copy that is recycled at once.
                val dup = MotionEvent.obtain(ev)
                touchDownX = dup.getX()
                dup.recycle()
            }
            MotionEvent.ACTION_MOVE -> {
                // Sideways distance from the down point; past the slop the event is not
                // intercepted: with slop 16, a 20-pixel sideways drag goes to the children.
                val x = Math.abs(ev!!.getX() - touchDownX)
                if (x > touchSlop) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Keeps the listener so that setRefreshingNotify can call it.
     */
    override fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?) {
        super.setOnRefreshListener(listener)
        this.listener = listener
    }
}
