/*
 * Callbacks a CustomRangeSeekBar can report: thumb moves, given by thumb index and value, and
 * cursor moves, given by position. Every method has an empty default, so implementers override
 * only the ones they need.
 */
package com.mivolix.mitania.views.customViews.brollTrim

interface OnRangeSeekBarChangeListener {
    fun onCreate(bar: CustomRangeSeekBar, index: Int, value: Float) {}
    fun onSeek(bar: CustomRangeSeekBar, index: Int, value: Float) {}
    fun onSeekStart(bar: CustomRangeSeekBar, index: Int, value: Float) {}
    fun onSeekStop(bar: CustomRangeSeekBar, index: Int, value: Float) {}
    fun onCursorSeek(bar: CustomRangeSeekBar, cursorPosition: Float) {}
    fun onCursorSeekStart(bar: CustomRangeSeekBar, cursorPosition: Float) {}
    fun onCursorSeekStop(bar: CustomRangeSeekBar, cursorPosition: Float) {}
    fun onLoopPointSelected(bar: CustomRangeSeekBar, cursorPosition: Float) {}
}
