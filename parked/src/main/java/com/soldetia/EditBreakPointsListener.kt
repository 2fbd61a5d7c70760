/*
 * Callbacks that an EditBreakPointsView reports to, each passing the view itself so one listener
 * can serve several views; breakpoints are named by index, positions by timestamp.
 */
package com.soldetia

import com.mivolix.mitania.views.transition.visualizerUI.EditBreakPointsView

interface EditBreakPointsListener {
    fun onBreakPointSelected(view: EditBreakPointsView, breakPointIndex: Int)
    fun onBreakPointMoved(view: EditBreakPointsView, timestamp: Float)
    fun onSeekChanged(view: EditBreakPointsView, timestamp:Float)
    fun onEditingFinished(view: EditBreakPointsView)
    fun onBreakPointScaled(view: EditBreakPointsView, scaleFactor:Float)
    fun onBreakPointRemoved(view: EditBreakPointsView, breakPointIndex: Int)
}
