/*
 * A custom Android view that draws voice-over segments as vertical-gradient bars on a horizontal
 * timeline, with a draggable vertical cursor, and turns touches into listener callbacks. Each
 * segment is held both as times (startTime/endTime against totalDuration) and as pixels
 * (startPosPx/endPosPx against timelineWidth plus left padding). recalculatePositions maps times
 * to pixels, and updateStartTime/updateEndTime map pixels back to times. addVoiceOver opens a
 * segment at the cursor: with a duration it closes at once; without one it stays a draft that
 * stretches to the cursor until finishDraftVoiceOver closes it. Each close posts resolveOverlaps,
 * which trims or drops the segments the new one covers and re-sorts the list.
 */
package com.mivolix.mitania.views.customViews.soundeffects

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.app.resources.getColor
import com.nexus.math.dpToPx
import com.nexus.math.replaceAll
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.dataModels.VoiceOver
import java.util.ArrayList
import java.util.UUID
import kotlin.math.min

class VoiceOverTimeline(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {

    private val cursorPaint: Paint = Paint()
    private val cursorStrokeWidth: Int = dpToPx(3f)
    /**
     * Extra pixels on each side of the cursor and of each segment that still count as a hit.
     */
    private var touchTolerance: Int = dpToPx(2f)
    /**
     * -1 means nothing is selected; ACTION_DOWN sets it through findVoiceOverIndexAt, and
     * deleteSelectedVoiceOver and setVolume read it.
     */
    private var selectedIndex = -1

    private var cursorX: Float = 0f
    private var dragStartX: Float = 0f
    private var isDragging: Boolean = false

    /**
     * Time of the previous ACTION_DOWN; a new down within 300 ms of it counts as a double tap.
     */
    private var lastTouchTime = 0L

    var selectedVoiceOver: VoiceOver? = null
    private var touchDownX: Float = 0f
    private var isDoubleTap = false

    private var viewWidth: Int = 0
    private var timelineWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * The open draft is part of this list too; resolveOverlaps keeps it sorted by startPosPx.
     */
    private var voiceOvers = mutableListOf<VoiceOver>()
    private var totalDuration: Long = 0L

    /**
     * True while a draft is open; touch handling other than cancel is skipped.
     */
    private var isCreating = false
    /**
     * While open, its endPosPx is 0, which drawVoiceOvers reads as "extend to the cursor".
     */
    private var draftVoiceOver: VoiceOver? = null

    private var selectionPaint: Paint = Paint().apply {
        color = getColor(R.color.white)
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1.5f).toFloat()
    }

    private var hasMoved = false

    private var voiceOverCount = 0
    var deletedVoiceList: MutableList<VoiceOver> = mutableListOf()

    private var listeners: MutableList<TimelineListener>? = null

    init {
        cursorPaint.apply {
            color = getColor(R.color.white)
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = cursorStrokeWidth.toFloat()
        }
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = getColor(R.color.white)
        // 204 of 255 gives the bars about 80% opacity; the colours come from the shader set per
        // bar.
        alpha = 204
    }

    private var vibrator: Vibrator =
        RizzleApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Clamps to the content area, e.g. width 500 with 20 px padding on each side turns 600 into
     * 480.
     */
    private fun setCursorPosition(position: Float) {
        cursorX = position.coerceIn(paddingLeft.toFloat(), (viewWidth - paddingRight).toFloat())
        invalidate()
    }

    /**
     * The cursor returns to the left edge on every size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        timelineWidth = w - paddingStart - paddingEnd

        recalculatePositions()
        setCursorPosition(paddingLeft.toFloat())
    }

    /**
     * Example: totalDuration 10000, startTime 2500, timelineWidth 400, paddingLeft 20 gives
     * startPosPx 0.25 * 400 + 20 = 120; an endTime of Long.MAX_VALUE maps far right and is clamped
     * to the right content edge.
     */
    fun recalculatePositions() {
        voiceOvers.forEachIndexed { index, it ->
            it.startPosPx = (it.startTime / totalDuration.toFloat()) * timelineWidth + paddingLeft
            it.endPosPx = (it.endTime / totalDuration.toFloat()) * timelineWidth + paddingLeft

            it.endPosPx = min((viewWidth - paddingRight).toFloat(), it.endPosPx)
            it.widthPx = it.endPosPx - it.startPosPx

            it.setColor()
            voiceOverCount = index + 1
        }
    }

    /**
     * Takes a fraction of the timeline, so 0.5 with width 400 and left padding 20 puts the cursor
     * at 220.
     */
    fun setCursorPos(position: Float) {
        setCursorPosition((paddingLeft + position * timelineWidth))
        invalidate()
    }

    /**
     * Inverse of setCursorPos: returns the cursor as a fraction of timelineWidth.
     */
    fun getCursorPosition(): Float {
        return (cursorX - paddingLeft) / timelineWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bars are drawn first so the cursor line stays on top.
        drawVoiceOvers(canvas)
        drawCursor(canvas)
    }

    fun drawCursor(canvas: Canvas?) {
        // The line is inset by half its stroke at top and bottom so the round caps stay inside the
        // view.
        if (cursorX >= paddingLeft && cursorX <= viewWidth - paddingRight)
            canvas?.drawLine(
                cursorX,
                cursorStrokeWidth / 2f,
                cursorX,
                viewHeight - cursorStrokeWidth / 2f,
                cursorPaint
            )
    }

    fun drawVoiceOvers(canvas: Canvas?) {
        voiceOvers.forEach {
            fillPaint.apply {
                // Each bar fades from color1 at the top to color2 at the bottom, both parsed from
                // strings on every draw.
                shader = LinearGradient(
                    it.startPosPx,
                    paddingTop.toFloat(),
                    it.startPosPx,
                    viewHeight.toFloat() - paddingBottom,
                    Color.parseColor(it.color1),
                    Color.parseColor(it.color2),
                    Shader.TileMode.CLAMP
                )
            }

            // A finished bar is drawn one pixel past its end.
            val endPos =
                if (it.endPosPx == 0f) cursorX
                else it.endPosPx + 1

            // value is the cursor plus right padding, tested against viewWidth plus or minus half
            // the stroke. With width 500, padding 20 and a 9 px stroke the range is 496..504, so a
            // cursor at 480 gives 500 and counts as at the end.
            val rangeStart = viewWidth - cursorStrokeWidth / 2
            val rangeEnd = viewWidth + cursorStrokeWidth / 2
            val value: Int = cursorX.toInt() + paddingEnd

            val overlap = ((rangeStart..rangeEnd).contains(value))

            // The draft ends once the cursor reaches the end of the timeline
            if (overlap) {
                finishDraftVoiceOver()
            }

            canvas?.drawRect(
                it.startPosPx,
                paddingTop.toFloat(),
                endPos,
                viewHeight.toFloat() - paddingBottom,
                fillPaint
            )
        }

        // The outline is drawn after all fills so no bar covers it.
        voiceOvers.find { it.selected }?.let {
            canvas?.drawRect(
                it.startPosPx,
                paddingTop.toFloat(),
                it.endPosPx,
                viewHeight.toFloat() - paddingBottom,
                selectionPaint
            )
        }
    }

    override fun onFocusChanged(
        gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // Losing focus drops the selection and tells listeners.
        if (!gainFocus) {
            clearSelection()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        when (event.action) {
            // Near the cursor, or on empty space, a drag starts and the cursor jumps to the
            // finger; on a segment, that segment is selected and its start is reported as a
            // timeline fraction.
            MotionEvent.ACTION_DOWN -> {
                if (!isCreating) {
                    val currentTime = System.currentTimeMillis()

                    if (isNearCursor(x)) {
                        isDragging = true
                        dragStartX = x
                        setCursorPosition(x)
                        notifyCursorPressed(this, getCursorPosition())
                    } else {
                        isDoubleTap = currentTime - lastTouchTime < 300

                        selectedIndex = findVoiceOverIndexAt(x)

                        if (selectedIndex == -1) {
                            isDragging = true
                            dragStartX = x
                            setCursorPosition(x)
                            notifyCursorPressed(this, getCursorPosition())
                        } else {
                            selectedVoiceOver = voiceOvers[selectedIndex]

                            touchDownX = x
                            val pos = selectedVoiceOver?.startPosPx ?: x
                            notifyVoiceOverTouched(this, selectedIndex, (pos - paddingLeft) / timelineWidth)
                        }
                    }
                }
                // Recorded even while a draft is open, so the double-tap window always counts from
                // the last down.
                lastTouchTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isCreating) {
                    // Moves are applied as deltas from the last finger position.
                    hasMoved = false
                    if (isDragging) {
                        val deltaX = x - dragStartX
                        val newX = cursorX + deltaX

                        // A move that would leave the content area is ignored, but dragStartX
                        // still follows the finger below.
                        if (newX >= paddingLeft && newX <= viewWidth - paddingRight) {
                            setCursorPosition(newX)
                            notifyCursorDragged(this, getCursorPosition())
                        }

                        dragStartX = x
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (!isCreating) {
                    // Ends a drag and reports where the cursor stopped; a lift with no drag and no
                    // segment does nothing.
                    if (isDragging || selectedIndex == -1) {
                        if (isDragging) {
                            isDragging = false
                            notifyCursorReleased(this, getCursorPosition())
                        }
                    } else if (isDoubleTap) {
                        notifyVoiceOverDoubleTapped(this, selectedIndex)
                    } else {
                        // A single tap on a segment moves the cursor to its start and leaves it
                        // selected.
                        selectedVoiceOver?.let { setCursorPosition(it.startPosPx) }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                clearSelection()
                return true
            }

            else -> {
                // Other actions return false so the event is not consumed.
                return false
            }
        }

        invalidate()

        return true
    }

    /**
     * Clears every selected flag, not only the one at selectedIndex.
     */
    fun clearSelection() {
        voiceOvers.forEach { it.selected = false }
        selectedIndex = -1
        notifySelectionCleared(this)
        invalidate()
    }

    /**
     * Also clears every selected flag first, so each call leaves at most one segment selected. The
     * first segment whose range widened by touchTolerance holds x wins; with a tolerance of 6, a
     * bar at 100..200 catches x from 94 to 206. Because the list is sorted by start, the earlier
     * segment wins where two ranges meet.
     */
    fun findVoiceOverIndexAt(x: Float): Int {
        voiceOvers.forEach { it.selected = false }
        voiceOvers.forEachIndexed { index, it ->

            val circleLeftX =
                it.startPosPx.minus(touchTolerance)

            val circleRightX =
                it.endPosPx.plus(touchTolerance)

            if (x <= circleRightX && circleLeftX <= x) {
                it.selected = true
                return index
            }
        }
        return -1
    }

    /**
     * Each notify method does nothing until a listener has been added.
     */
    fun notifyCursorDragged(timeline: VoiceOverTimeline, position: Float) =
        listeners?.forEach { listener ->
            listener.onCursorDragged(timeline, position)
        }

    fun notifyCursorReleased(timeline: VoiceOverTimeline, position: Float) =
        listeners?.forEach { listener ->
            listener.onCursorReleased(timeline, position)
        }

    fun notifyVoiceOverTouched(timeline: VoiceOverTimeline, index: Int, position: Float) =
        listeners?.forEach { listener ->
            listener.onVoiceOverTouched(timeline, index, position)
        }

    fun notifyCursorPressed(timeline: VoiceOverTimeline, position: Float) =
        listeners?.forEach { listener ->
            listener.onCursorPressed(timeline, position)
        }

    fun notifyVoiceOverDoubleTapped(timeline: VoiceOverTimeline, index: Int) =
        listeners?.forEach { listener ->
            listener.onVoiceOverDoubleTapped(timeline, index)
        }

    /**
     * Sets the duration first, since recalculatePositions divides by it. A listener given here is
     * appended through addListener on each call.
     */
    fun loadVoiceOvers(
        duration: Long,
        effects: List<VoiceOver>,
        listener: TimelineListener?
    ) {
        totalDuration = duration
        voiceOvers.replaceAll(effects)
        voiceOverCount = voiceOvers.size

        recalculatePositions()

        listener?.let {
            addListener(it)
        }
        invalidate()
    }

    /**
     * Copies the given segment under a new random id and anchors its start at the cursor, with its
     * start time derived from that pixel.
     */
    fun addVoiceOver(voiceOver: VoiceOver, duration: Long? = null) {
        // While this is true, touch handling is skipped until the voice over is complete.
        isCreating = true

        draftVoiceOver = VoiceOver.copyFrom(voiceOver)
        draftVoiceOver?.apply {
            id = UUID.randomUUID().toString()

            startPosPx = cursorX
            endPosPx = 0f
            updateStartTime(this)

            // Example: a duration of 2000 out of 10000 on a 400 px timeline ends the segment 80 px
            // after its start, clamped to the right edge. scheduleOverlapResolution reads
            // draftVoiceOver, so it has to run before draftVoiceOver is cleared below.
            duration?.let {
                endPosPx = (it / totalDuration.toFloat()) * timelineWidth + startPosPx
                endPosPx = min((viewWidth - paddingRight).toFloat(), endPosPx)
                widthPx = endPosPx - startPosPx
                updateEndTime(this)

                scheduleOverlapResolution()
            }

            setColor()
            voiceOverCount++
        }

        // Added to the list so it is drawn and hit-tested while open.
        this.draftVoiceOver?.let {
            voiceOvers.add(it)
        }


        // With a duration the segment is already closed, so creation ends here; without one it
        // stays open.
        if (duration != null) {
            draftVoiceOver = null
            isCreating = false
        }

        invalidate()
    }

    /**
     * Example: cursor 200, tolerance 6 and stroke 9 give a hit range of 194..215.
     */
    fun isNearCursor(x: Float): Boolean {
        val left = cursorX - touchTolerance
        val right = cursorX + cursorStrokeWidth + touchTolerance
        return x in left..right
    }

    /**
     * Closes the draft at the cursor. With no draft open, it only clears isCreating and redraws.
     * Overlap resolution is scheduled before draftVoiceOver is cleared, because it reads that
     * field.
     */
    fun finishDraftVoiceOver() {
        isCreating = false
        draftVoiceOver?.also {
            it.endPosPx = cursorX
            it.widthPx = it.endPosPx - it.startPosPx
            updateEndTime(it)

            scheduleOverlapResolution()
        }
        draftVoiceOver = null

        invalidate()
    }

    /**
     * Posted to the view's handler so the list is not changed during drawVoiceOvers, which calls
     * finishDraftVoiceOver while it iterates voiceOvers.
     */
    fun scheduleOverlapResolution() {
        draftVoiceOver?.also { effect ->
            val removedVoiceOvers: MutableList<VoiceOver> = mutableListOf()

            handler.post { VoiceOverTimeline.resolveOverlaps(this, removedVoiceOvers, effect) }
        }
    }

    /**
     * Example: startPosPx 120, paddingLeft 20, timelineWidth 400 and totalDuration 10000 give
     * 2500.
     */
    fun updateStartTime(voiceOver: VoiceOver) {
        voiceOver.startTime =
            (((voiceOver.startPosPx - paddingLeft) / timelineWidth) * totalDuration).toLong()
    }

    /**
     * An end within half a stroke of the right edge is stored as Long.MAX_VALUE, meaning "to the
     * end"; width 400, padding 20 and half stroke 4 give the range 416..424.
     */
    fun updateEndTime(voiceOver: VoiceOver) {
        val rangeStart = timelineWidth + paddingLeft - cursorStrokeWidth / 2
        val rangeEnd = timelineWidth + paddingLeft + cursorStrokeWidth / 2

        if (rangeStart <= voiceOver.endPosPx.toInt() && voiceOver.endPosPx.toInt() <= rangeEnd) {
            voiceOver.endTime = Long.MAX_VALUE
        } else {
            voiceOver.endTime =
                (((voiceOver.endPosPx - paddingLeft) / timelineWidth) * totalDuration).toLong()
        }
    }

    fun deleteSelectedVoiceOver() {
        if (selectedIndex != -1) {
            // Listeners get the segment before it is removed; selectedIndex is then reset, so a
            // second call removes nothing.
            notifyVoiceOverDeleted(this, voiceOvers[selectedIndex])

            voiceOvers.removeAt(selectedIndex)
            selectedIndex = -1

            if (voiceOverCount != 0) voiceOverCount -= 1
        }

        invalidate()
    }

    /**
     * Needs a current selection, since selectedIndex is used directly as a list index.
     */
    fun setVolume(volume: Float) {
        this.voiceOvers[selectedIndex].volumeLevel = volume
    }

    fun notifyVoiceOverDeleted(timeline: VoiceOverTimeline, voiceOver: VoiceOver) =
        listeners?.forEach { listener ->
            listener.onVoiceOverDeleted(timeline, voiceOver)
        }

    val voiceOverList: List<VoiceOver>
        get() = voiceOvers.toList()

    /**
     * Creates the list on first use; a listener is not checked for duplicates, so adding it twice
     * gives it each callback twice.
     */
    fun addListener(trimListener: TimelineListener) {
        if (listeners == null) {
            listeners = ArrayList()
        }
        listeners?.add(trimListener)
    }

    fun notifyCursorBlocked(timeline: VoiceOverTimeline) =
        listeners?.forEach { listener ->
            listener.onCursorBlocked(timeline)
        }

    fun notifySelectionCleared(timeline: VoiceOverTimeline) =
        listeners?.forEach { listener ->
            listener.onSelectionCleared(timeline)
        }

    interface TimelineListener {
        fun onCursorDragged(timeline: VoiceOverTimeline, position: Float)
        fun onVoiceOverTouched(timeline: VoiceOverTimeline, index: Int, position: Float)
        fun onVoiceOverDoubleTapped(timeline: VoiceOverTimeline, index: Int)
        fun onVoiceOverDeleted(timeline: VoiceOverTimeline, voiceOver: VoiceOver)
        fun onCursorPressed(timeline: VoiceOverTimeline, position: Float)
        fun onCursorReleased(timeline: VoiceOverTimeline, position: Float)
        fun onCursorBlocked(timeline: VoiceOverTimeline)
        fun onSelectionCleared(timeline: VoiceOverTimeline)
    }

    /**
     * Both ends count as taken, so with a segment at 2000..4000 a time of 4000 is not free. The
     * first hit notifies onCursorBlocked and returns.
     */
    fun isPositionFree(time: Long): Boolean {
        voiceOvers.forEach {
            val startTime = it.startTime
            val endTime = it.endTime

            val currentTime = time

            val isIntersected = (currentTime in startTime..endTime)

            if (isIntersected) {
                notifyCursorBlocked(this)

                return false
            }
        }

        return true
    }

    companion object {
        /**
         * In the first pass, each other segment holding the new segment's start ends one pixel
         * before that start. One holding its end starts one pixel after it. One lying wholly
         * inside it is queued for removal. Example: an existing 100..200 against a new 150..300
         * becomes 100..149.
         */
        fun resolveOverlaps(timeline: VoiceOverTimeline, removedVoiceOvers: MutableList<VoiceOver>, effect: VoiceOver) {
            timeline.voiceOvers.forEach {
                if (effect != it) {
                    //Trims the overlapped effect's End
                    if (it.startPosPx <= effect.startPosPx && effect.startPosPx <= it.endPosPx) {
                        it.endPosPx = effect.startPosPx - 1
                        it.widthPx = it.endPosPx - it.startPosPx

                        timeline.updateEndTime(it)
                    }
                    //Trims the overlapped effect's Start
                    else if (it.startPosPx <= effect.endPosPx && effect.endPosPx <= it.endPosPx) {
                        it.startPosPx = effect.endPosPx + 1
                        it.widthPx = it.endPosPx - it.startPosPx

                        timeline.updateStartTime(it)
                    }
                    //Removes Intersected Effects
                    else if (effect.startPosPx <= it.startPosPx && effect.endPosPx >= it.endPosPx && effect != it) {
                        removedVoiceOvers.add(it)
                    }
                }
            }

            timeline.voiceOvers.forEach {
                // Queues every segment lying wholly inside the new one again, which does no harm
                // to removeAll. The new segment itself is queued only when its start lies to the
                // right of its end.
                if (effect.startPosPx <= it.startPosPx && effect.endPosPx >= it.endPosPx && (effect != it || effect.startPosPx > effect.endPosPx)) {
                    removedVoiceOvers.add(it)
                }
            }

            //Removes Intersected Effects
            timeline.voiceOvers.removeAll(removedVoiceOvers)

            //Sort our List
            timeline.voiceOvers.sortBy {
                // The order by start pixel is what lets findVoiceOverIndexAt return the earliest
                // segment.
                it.startPosPx
            }
        }
    }
}
