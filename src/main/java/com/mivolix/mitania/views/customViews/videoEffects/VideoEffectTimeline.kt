/*
 * A horizontal timeline view that draws video effects as coloured bars over a padded track, with a
 * draggable vertical cursor, and keeps each effect's pixel span and its start and end times in
 * step. Positions and times map linearly: px = time / totalDuration * timelineWidth + paddingLeft,
 * and updateStartTime and updateEndTime map them back. A touch either moves the cursor or drags
 * the effect under it between its neighbours and the track edges, and each gesture is reported to
 * the registered TimelineListener objects as a fraction of the track. New effects start at the
 * cursor and either get a known length or stay open until finishEffectCreation closes them at the
 * cursor; overlapping effects are then trimmed or dropped, and the list is sorted again by start.
 * Every conversion divides by totalDuration and timelineWidth, so setEffectData and onSizeChanged
 * must have set both before positions mean anything.
 */
package com.mivolix.mitania.views.customViews.videoEffects

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.app.resources.getColor
import com.nexus.math.AppUtils
import com.nexus.math.dpToPx
import com.nexus.math.replaceAll
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.dataModels.RenderFilter
import kotlin.math.min

class VideoEffectTimeline(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Null until the first addListener call, and every notify method does nothing while it is
     * null.
     */
    var listeners: MutableList<TimelineListener>? = null
    private var viewWidth: Int = 0
    /**
     * Usable track width in px, the view width minus start and end padding. onSizeChanged sets it,
     * and every pixel-to-time conversion divides by it.
     */
    var timelineWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Cursor stroke width in px. Half of it is also the margin within which a position counts as
     * the end of the timeline.
     */
    private val handleWidth = dpToPx(3f)
    /**
     * Cursor x in view pixels. setCursorPosition keeps it between paddingLeft and viewWidth -
     * paddingRight.
     */
    private var cursorX = 0f
    /**
     * The effect being dragged. It is set on ACTION_DOWN when the touch hits an effect.
     */
    private var selectedEffect: RenderFilter? = null
    /**
     * The effect still being created. addEffect without a duration leaves it here with endPosPx 0
     * until finishEffectCreation closes it at the cursor.
     */
    var currentEffect: RenderFilter? = null

    private var lastDragX = 0f
    /**
     * Next colour index passed to setColor. Each new effect takes the current value and then
     * increments it.
     */
    private var colorCounter = 0
    private var lastTouchX = 0f
    private var draggingCursor = false
    /**
     * Extra hit margin in px on both sides of every effect and of the cursor.
     */
    private var touchTolerance = dpToPx(2f)
    /**
     * Index into effects of the effect being dragged, or -1 while the cursor is the touch target.
     */
    private var selectedIndex = -1
    private var totalDuration = 0L
    /**
     * Each overlap resolution sorts this list by startPosPx, which lets index - 1 and index + 1
     * stand for the left and right neighbours during a drag.
     */
    private var effects: MutableList<RenderFilter> = ArrayList()

    private val cursorPaint = Paint().apply {
        color = getColor(R.color.white)
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
        strokeWidth = handleWidth.toFloat()
    }
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = getColor(R.color.white)
        alpha = (255 * 0.8f).toInt()
    }

    private val outlinePaint = Paint().apply {
        color = getColor(R.color.white)
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1.5f).toFloat()
    }

    /**
     * Clears every selected flag first, so at most one effect ends up selected. It then returns
     * the first effect whose span, widened by touchTolerance on each side, contains the position.
     */
    fun findEffectIndexAt(position: Float): Int {
        effects.forEach { it.selected = false }
        effects.forEachIndexed { index, effect ->
            val start = effect.startPosPx - touchTolerance
            val end = effect.endPosPx + touchTolerance
            if (position in start..end) {
                effect.selected = true
                return index
            }
        }
        return -1
    }

    /**
     * The hit zone runs from touchTolerance left of cursorX to handleWidth plus touchTolerance
     * right of it.
     */
    fun isTouchingCursor(position: Float): Boolean {
        val cursorStart = cursorX - touchTolerance
        val cursorEnd = cursorX + handleWidth + touchTolerance
        return position in cursorStart..cursorEnd
    }

    /**
     * time is a fraction of the track: with timelineWidth 1000 and paddingLeft 20, 0.25 gives 270
     * px, which setCursorPosition then clamps to the track.
     */
    fun setCursorPos(time: Float) {
        // convert time to px
        val position = (time * timelineWidth) + paddingLeft
        setCursorPosition(position)
        invalidate()
    }

    fun setEffectData(
        totalDuration: Long, effects: List<RenderFilter>, ttimelineListener: TimelineListener?
    ) {
        // Must be set before updatePositions runs, because that method divides each effect's times
        // by it.
        this.totalDuration = totalDuration
        this.effects.replaceAll(effects)
        // When the list isn't empty, updatePositions sets colorCounter again, to the last index
        // plus one.
        colorCounter = this.effects.size
        updatePositions()
        // Each call appends the listener, and addListener does not check whether it is already
        // registered.
        ttimelineListener?.let { addListener(it) }
        invalidate()
    }

    fun setSingleEffect(effect: RenderFilter) {
        currentEffect = RenderFilter.copyFrom(effect)
        currentEffect?.apply {
            // The effect spans the whole track. Starting at paddingLeft gives startTime 0, and an
            // endTime of Long.MAX_VALUE marks it as running to the end.
            startPosPx = paddingLeft.toFloat()
            endPosPx = viewWidth.toFloat() - paddingRight
            widthPx = endPosPx - startPosPx
            updateStartTime(this)
            endTime = Long.MAX_VALUE
            setColor(colorCounter)
            colorCounter++
        }
        // Replaces every existing effect with this one. currentEffect only holds it briefly and is
        // cleared right after.
        currentEffect?.let {
            effects.clear()
            effects.add(it)
        }
        currentEffect = null
        invalidate()
    }

    /**
     * Returns a new list, so adding or removing effects later does not change it. The RenderFilter
     * objects inside are the ones the timeline keeps.
     */
    fun getEffectList(): List<RenderFilter> {
        return effects.toList()
    }

    fun addEffect(effect: RenderFilter, duration: Long? = null) {
        currentEffect = RenderFilter.copyFrom(effect)
        currentEffect?.apply {
            startPosPx = cursorX
            // endPosPx 0 marks the effect as open, and drawEffects draws it up to the cursor until
            // an end is set.
            endPosPx = 0f
            updateStartTime(this)
            if (duration != null) {
                // The end goes where the time `duration` falls on the track. For example, 5000 of
                // 20000 over 800 px with 16 px padding gives 216, which the next line then clamps
                // to the right edge.
                endPosPx = ((duration / totalDuration.toFloat()) * timelineWidth) + paddingLeft
                endPosPx = min(viewWidth - paddingRight.toFloat(), endPosPx)
                widthPx = endPosPx - startPosPx
                updateEndTime(this)
                // Resolution is posted, so it runs after effects.add below and finds the new
                // effect in the list.
                scheduleOverlapResolution()
            }
            setColor(colorCounter)
            colorCounter++
        }
        currentEffect?.let {
            effects.add(it)
        }
        // With a duration the effect is complete. Without one it stays in currentEffect, so
        // finishEffectCreation can close it.
        if (duration != null) {
            currentEffect = null
        }
        invalidate()
    }

    fun clearEffects() {
        effects.clear()
        invalidate()
        notifyEffectsChanged()
    }

    fun clearSelection() {
        effects.forEach { it.selected = false }
        notifySelectionCleared()
        invalidate()
    }

    /**
     * After a removal selectedIndex is reset, so a second call removes nothing.
     */
    fun removeSelectedEffect() {
        if (isValidIndex(selectedIndex)) {
            effects.removeAt(selectedIndex)
            selectedIndex = -1
            // Stops the colour counter from going below zero.
            if (colorCounter != 0) colorCounter--
            invalidate()
            notifyEffectsChanged()
        }
    }

    private var vibrated = false

    private val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            RizzleApplication.getInstance().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION") RizzleApplication.getInstance()
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * vibrated is cleared once the effect moves freely again, so this fires once per contact
     * with a limit.
     */
    fun vibrate() {
        if (!vibrated) {
            AppUtils.vibrate(10L, 20)
            vibrated = true
        }
    }

    /**
     * Moves the dragged effect by dx px and keeps its width. Limits are checked in this order:
     * left neighbour, right neighbour, left padding, right edge. The first limit hit snaps the
     * effect against it and vibrates, and the rest of dx is dropped. For example, if the left
     * neighbour ends at 300 and newStart is 295, the start snaps to 301.
     */
    fun moveSelectedEffect(dx: Float) {
        selectedEffect?.run {
            val newStart = startPosPx + dx
            val newEnd = endPosPx + dx

            // Both limits read the entries at selectedIndex - 1 and + 1, so they depend on effects
            // being sorted by start. NaN means no neighbour is in the way.
            val previousEffectLimit = getPreviousEffectLimit(this@VideoEffectTimeline, newStart)
            val nextEffectLimit = getNextEffectLimit(this@VideoEffectTimeline, newEnd)
            when {
                !previousEffectLimit.isNaN() -> {
                    vibrate()
                    setFilterStart(this, previousEffectLimit)
                }

                !nextEffectLimit.isNaN() -> {
                    vibrate()
                    setFilterEnd(this, nextEffectLimit)
                }

                newStart <= paddingStart -> {
                    vibrate()
                    setFilterStart(this, paddingStart.toFloat())
                }

                newEnd >= viewWidth - paddingRight -> {
                    vibrate()
                    setFilterEnd(this, (viewWidth - paddingRight).toFloat())
                }

                else -> {
                    // Away from every limit, so the next contact may vibrate once again.
                    vibrated = false
                    setFilterStart(this, newStart)
                    setFilterEnd(this, newEnd)
                }
            }
        }
    }

    /**
     * Sets the start and shifts the end by widthPx, so the width stays fixed, then recomputes both
     * times.
     */
    fun setFilterStart(filter: RenderFilter, newStart: Float) {
        filter.startPosPx = newStart
        filter.endPosPx = filter.startPosPx + filter.widthPx
        updateStartTime(filter)
        updateEndTime(filter)
    }

    /**
     * Mirror of setFilterStart, anchored on the end instead.
     */
    fun setFilterEnd(filter: RenderFilter, newEnd: Float) {
        filter.endPosPx = newEnd
        filter.startPosPx = filter.endPosPx - filter.widthPx
        updateStartTime(filter)
        updateEndTime(filter)
    }

    /**
     * Rebuilds pixel spans from the stored times, for example after a resize. startTime 5000 of
     * 20000 with timelineWidth 1000 and paddingLeft 20 gives 270 px. An endTime of Long.MAX_VALUE
     * maps far past the track, and the min below clamps it to the right edge. Colours are
     * reassigned by list position.
     */
    fun updatePositions() {
        effects.forEachIndexed { index, effect ->
            effect.startPosPx =
                ((effect.startTime / totalDuration.toFloat()) * timelineWidth) + paddingLeft
            effect.endPosPx =
                ((effect.endTime / totalDuration.toFloat()) * timelineWidth) + paddingLeft
            effect.endPosPx = min(viewWidth - paddingRight.toFloat(), effect.endPosPx)
            effect.widthPx = effect.endPosPx - effect.startPosPx
            effect.setColor(index)
            colorCounter = index + 1
        }
    }

    /**
     * Captures currentEffect now and resolves it later on the view's message queue, so callers may
     * clear currentEffect right after calling this.
     */
    fun scheduleOverlapResolution() {
        currentEffect?.let {
            handler.post {
                resolveOverlaps(this, it)
            }
        }
    }

    /**
     * Each effect is filled with a vertical gradient, color1 at the top and color2 at the bottom.
     * Color.parseColor throws on a colour string it can't parse.
     */
    fun drawEffects(canvas: Canvas?) {
        for (effect in effects) {
            val shader = LinearGradient(
                effect.startPosPx,
                0f + paddingTop,
                effect.startPosPx,
                viewHeight - paddingBottom.toFloat(),
                Color.parseColor(effect.color1),
                Color.parseColor(effect.color2),
                Shader.TileMode.CLAMP
            )
            fillPaint.shader = shader
            val endSecondCondition =
                if (effect.endPosPx == 0f) cursorX else effect.endPosPx
            // Example: viewWidth 1080 and handleWidth 8 give 1076..1084, so with paddingEnd 16 the
            // check fires when cursorX is between 1060 and 1068.
            val lowerBound = viewWidth - handleWidth / 2
            val upperBound = viewWidth + handleWidth / 2
            val currentLocation = cursorX.toInt() + paddingEnd
            // the cursor reached the end of the view: finish the effect being created
            if (lowerBound <= currentLocation && currentLocation <= upperBound) {
                // The first call clears currentEffect, so later calls in this loop don't notify
                // again.
                finishEffectCreation(true)
            }
            canvas?.drawRect(
                effect.startPosPx,
                0f + paddingTop,
                endSecondCondition,
                viewHeight - paddingBottom.toFloat(),
                fillPaint
            )
        }
        // Drawn after all the fills, so the outline sits on top.
        effects.firstOrNull { it.selected }?.let {
            canvas?.drawRect(
                it.startPosPx,
                0f + paddingTop,
                it.endPosPx,
                viewHeight - paddingBottom.toFloat(),
                outlinePaint
            )
        }
    }

    /**
     * Called this method for finishing an effect creation,
     * also when the cursor reaches the end of the timeline
     */
    fun finishEffectCreation(notifyListeners: Boolean = false) {
        // Closes the open effect at the cursor. If the cursor is left of the start, the width
        // becomes negative and resolveOverlaps removes the effect. When no effect is open, this
        // only redraws.
        currentEffect?.apply {
            endPosPx = cursorX
            widthPx = endPosPx - startPosPx
            updateEndTime(this)
            // Called while currentEffect is still set, because scheduleOverlapResolution reads it.
            scheduleOverlapResolution()
            if (notifyListeners) {
                notifyEffectCreationFinished()
            }
        }
        currentEffect = null
        invalidate()
    }

    fun drawCursor(canvas: Canvas?) {
        // The line is inset by half the stroke at top and bottom, so its round caps stay inside
        // the view.
        if (cursorX >= paddingLeft && cursorX <= viewWidth - paddingRight) {
            canvas?.drawLine(
                cursorX,
                handleWidth / 2f,
                cursorX,
                viewHeight - handleWidth / 2f,
                cursorPaint
            )
        }
    }

    /**
     * An end within half a handle of the track's right edge is stored as Long.MAX_VALUE, meaning
     * the effect runs to the end. With timelineWidth 1000, paddingLeft 20 and handleWidth 8, that
     * window is 1016..1024.
     */
    fun updateEndTime(filter: RenderFilter) {
        val lowerBound = timelineWidth + paddingLeft - handleWidth / 2
        val upperBound = timelineWidth + paddingLeft + handleWidth / 2
        val endPos = filter.endPosPx.toInt()
        if (lowerBound <= endPos && endPos <= upperBound) {
            filter.endTime = Long.MAX_VALUE
        } else {
            // Otherwise the time is proportional: 520 px with the numbers above and totalDuration
            // 20000 gives 10000.
            filter.endTime = (((filter.endPosPx - paddingLeft) / timelineWidth) * totalDuration).toLong()
        }
    }

    /**
     * Example: 270 px, paddingLeft 20, timelineWidth 1000 and totalDuration 20000 give 5000.
     */
    fun updateStartTime(filter: RenderFilter) {
        filter.startTime = (((filter.startPosPx - paddingLeft) / timelineWidth) * totalDuration).toLong()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawEffects(canvas)
        drawCursor(canvas)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Losing focus drops the selection and tells listeners.
        if (!gainFocus) {
            clearSelection()
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewWidth = width
        viewHeight = height
        // Pixel positions depend on the width, so they are rebuilt from the stored times, and the
        // cursor goes back to the left edge.
        timelineWidth = viewWidth - paddingStart - paddingEnd
        updatePositions()
        setCursorPosition(paddingLeft.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        return when (event.action) {
            // The cursor wins over an effect under the same touch. If no effect is hit, the cursor
            // jumps to the touch point and a cursor drag starts.
            MotionEvent.ACTION_DOWN -> {
                if (isTouchingCursor(x)) {
                    selectedIndex = -1
                    draggingCursor = true
                    lastTouchX = x
                    setCursorPosition(x)
                    notifyCursorTouched(getCursorPosition())
                } else {
                    selectedIndex = findEffectIndexAt(x)
                    if (selectedIndex == -1) {
                        draggingCursor = true
                        lastTouchX = x
                        setCursorPosition(x)
                        notifyCursorTouched(getCursorPosition())
                    } else {
                        selectedEffect = effects[selectedIndex]
                        lastDragX = x
                        // Reports the effect's start as a fraction of the track.
                        notifyEffectDragStarted(
                            selectedIndex, ((selectedEffect?.startPosPx ?: x) - paddingLeft) / timelineWidth
                        )
                    }
                }
                invalidate()
                // Returning true on ACTION_DOWN keeps the following move and up events coming to
                // this view.
                true
            }

            MotionEvent.ACTION_MOVE -> {
                if (selectedIndex == -1) {
                    if (draggingCursor) {
                        // Moves by the change since the last event. A step that would leave the
                        // track is dropped, but lastTouchX still advances, so the cursor does not
                        // make up the lost distance.
                        val dx = x - lastTouchX
                        val newCursorX = cursorX + dx
                        if (newCursorX >= paddingLeft && newCursorX <= viewWidth - paddingRight) {
                            setCursorPosition(newCursorX)
                            notifyCursorDragged(getCursorPosition())
                        }
                        lastTouchX = x
                    }
                } else {
                    moveSelectedEffect(x - lastDragX)
                    lastDragX = x
                    selectedEffect?.let {
                        // The cursor follows the dragged effect's start.
                        setCursorPosition(it.startPosPx)
                        notifyEffectDragged(selectedIndex, getCursorPosition())
                    }
                }
                invalidate()
                true
            }

            MotionEvent.ACTION_UP -> {
                if (selectedIndex == -1) {
                    if (draggingCursor) {
                        notifyCursorReleased(getCursorPosition())
                    }
                } else {
                    selectedEffect?.let {
                        setCursorPosition(it.startPosPx)
                        notifyEffectDragEnded(selectedIndex, getCursorPosition())
                    }
                }
                invalidate()
                true
            }


            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                clearSelection()
                true
            }

            else -> false
        }
    }

    /**
     * Clamps to the track: with paddingLeft 20 and a right edge at 1060, x 5 gives 20 and x 2000
     * gives 1060.
     */
    private fun setCursorPosition(x: Float) {
        cursorX = when {
            x <= paddingLeft -> paddingLeft.toFloat()
            x >= viewWidth - paddingRight -> viewWidth.toFloat() - paddingRight
            else -> x
        }
        invalidate()
    }

    fun isValidIndex(index: Int) = index >= 0 && index <= effects.lastIndex

    fun addListener(listener: TimelineListener) {
        if (listeners == null) listeners = ArrayList()
        listeners?.add(listener)
    }

    fun notifyEffectDragStarted(index: Int, pos: Float) =
        listeners?.forEach { it.onEffectDragStarted(this@VideoEffectTimeline, index, pos) }

    fun notifyEffectDragged(index: Int, pos: Float) =
        listeners?.forEach { it.onEffectDragged(this@VideoEffectTimeline, index, pos) }

    fun notifyEffectDragEnded(index: Int, pos: Float) =
        listeners?.forEach { it.onEffectDragEnded(this@VideoEffectTimeline, index, pos) }

    fun notifyCursorDragged(time: Float) =
        listeners?.forEach { it.onCursorDragged(this@VideoEffectTimeline, time) }

    fun notifyCursorTouched(time: Float) =
        listeners?.forEach { it.onCursorTouched(this@VideoEffectTimeline, time) }

    fun notifyCursorReleased(time: Float) =
        listeners?.forEach { it.onCursorReleased(this@VideoEffectTimeline, time) }

    fun notifySelectionCleared() = listeners?.forEach { it.onSelectionCleared(this@VideoEffectTimeline) }

    fun notifyEffectsChanged() = listeners?.forEach { it.onEffectsChanged(this@VideoEffectTimeline) }

    fun notifyEffectCreationFinished() = listeners?.forEach { it.onEffectCreationFinished(this@VideoEffectTimeline) }

    /**
     * Fraction of the track: cursorX 520 with paddingLeft 20 and timelineWidth 1000 gives 0.5.
     */
    private fun getCursorPosition() = (cursorX - paddingLeft) / timelineWidth

    companion object {

        /**
         * Returns one pixel past the left neighbour's end when newStart reaches it. It returns NaN
         * when there is no left neighbour or the two don't touch.
         */
        private fun getPreviousEffectLimit(
            timeline: VideoEffectTimeline,
            newStart: Float
        ): Float {
            val leftNeighborEffectIndex = timeline.selectedIndex - 1
            if (timeline.isValidIndex(leftNeighborEffectIndex) && newStart <= timeline.effects[leftNeighborEffectIndex].endPosPx) {
                return timeline.effects[leftNeighborEffectIndex].endPosPx + 1
            }
            return Float.NaN
        }

        /**
         * Mirror of the method above: one pixel before the right neighbour's start.
         */
        private fun getNextEffectLimit(
            timeline: VideoEffectTimeline,
            newEnd: Float
        ): Float {
            val rightNeighborEffectIndex = timeline.selectedIndex + 1
            if (timeline.isValidIndex(rightNeighborEffectIndex) && newEnd >= timeline.effects[rightNeighborEffectIndex].startPosPx) {
                return timeline.effects[rightNeighborEffectIndex].startPosPx - 1
            }
            return Float.NaN
        }

        /**
         * Makes room for a newly placed effect. The first pass checks every other effect. If the
         * new start falls inside it, its end is cut to the new start minus 1. Otherwise, if the
         * new end falls inside it, its start moves to the new end plus 1. Otherwise, if the new
         * effect covers it, it is marked for removal. Example: an old 100..400 and a new 250..500
         * leave the old one at 100..249.
         */
        private fun resolveOverlaps(timeline: VideoEffectTimeline, currentEffect: RenderFilter) {
            val toBeRemoved = ArrayList<RenderFilter>()
            for (effect in timeline.effects) {
                if (currentEffect != effect) {
                    // When the new effect lies fully inside an older one, only this branch runs,
                    // so the older one keeps just its part before the new start.
                    if (effect.startPosPx <= currentEffect.startPosPx && currentEffect.startPosPx <= effect.endPosPx) {
                        effect.endPosPx = currentEffect.startPosPx - 1
                        effect.widthPx = effect.endPosPx - effect.startPosPx
                        timeline.updateEndTime(effect)
                    } else if (effect.startPosPx <= currentEffect.endPosPx && currentEffect.endPosPx <= effect.endPosPx) {
                        effect.startPosPx = currentEffect.endPosPx + 1
                        effect.widthPx = effect.endPosPx - effect.startPosPx
                        timeline.updateStartTime(effect)
                    } else if (currentEffect.startPosPx <= effect.startPosPx && currentEffect.endPosPx >= effect.endPosPx) {
                        toBeRemoved.add(effect)
                    }
                }
            }
            // The second pass marks covered effects again, which removeAll handles. It also marks
            // the new effect itself if its start is past its end, as happens after closing it left
            // of its start.
            timeline.effects.forEach {
                if (currentEffect.startPosPx <= it.startPosPx && currentEffect.endPosPx >= it.endPosPx && currentEffect != it || currentEffect.startPosPx > currentEffect.endPosPx && currentEffect == it) {
                    toBeRemoved.add(it)
                }
            }
            timeline.effects.removeAll(toBeRemoved)
            if (timeline.effects.size > 1) {
                // Sorting again restores the start order that the neighbour lookups in a drag
                // depend on.
                timeline.effects.sortWith(RenderFilterStartComparator())
            }
        }
    }

    /**
     * Time values in these callbacks are fractions of the track, 0 at the left padding and 1 at
     * the right. index is the effect's position in the sorted list.
     */
    interface TimelineListener {
        fun onCursorTouched(timeline: VideoEffectTimeline, time: Float)
        fun onCursorReleased(timeline: VideoEffectTimeline, time: Float)
        fun onCursorDragged(timeline: VideoEffectTimeline, time: Float)
        fun onEffectDragStarted(timeline: VideoEffectTimeline, index: Int, time: Float)
        fun onEffectDragged(timeline: VideoEffectTimeline, index: Int, time: Float)
        fun onEffectDragEnded(timeline: VideoEffectTimeline, index: Int, time: Float)
        fun onSelectionCleared(timeline: VideoEffectTimeline)
        fun onEffectsChanged(timeline: VideoEffectTimeline)
        fun onEffectCreationFinished(timeline: VideoEffectTimeline)
    }
}
