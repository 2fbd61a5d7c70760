/*
 * Draws sound effects as filled bars on a horizontal timeline with a vertical cursor line, and
 * turns touches into either cursor drags or drags of the currently selected sound. Each sound's
 * pixel span and its time values are kept in step by mapping between the padded content width
 * (timelineWidth) and totalDuration: updateStartTime goes from pixels to time, and
 * recalculatePixels goes from time to pixels. onSizeChanged and loadSounds both rerun that
 * mapping, so pixels are right once both have run, in either order. Selection state is spread over
 * selectedSound, selectedIndex, highlightedIndex and each sound's own selected flag, and changes
 * are reported through the TimelineListener callbacks.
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
import com.nexus.math.vibrate
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.dataModels.SoundEffect

class SoundEffectTimeline(context: Context, attrs: AttributeSet) : View(context, attrs) {

    val strokeWidth = 3f.dpToPx()
    /**
     * Index in soundEffects of the sound that touches act on and that callbacks report. An
     * ACTION_DOWN outside the selected sound sets it to -1, and ACTION_UP restores it from
     * highlightedIndex.
     */
    var selectedIndex = -1
    var soundEffects = mutableListOf<SoundEffect>()
    var deletedSoundList: List<SoundEffect> = mutableListOf()
    /**
     * One vertical gradient per sound, built on first draw and dropped only when that sound is
     * deleted. Both gradient points share an x, so dragging the sound sideways does not make the
     * cached shader stale.
     */
    private var gradientCache = mutableMapOf<SoundEffect, LinearGradient>()
    /**
     * Index last passed to selectIndex, which is the sound drawn as selected. It is also the index
     * reported by the deselection callbacks.
     */
    var highlightedIndex = -1

    var cursorDragging: Boolean = false
    var totalDuration: Long = 0L
    /**
     * Reading gives the cursor as a fraction of the timeline, while assigning takes an x pixel
     * that is clamped to the padded area. With paddingLeft 20, timelineWidth 200 and cursorX 120,
     * the getter returns 0.5. onTouchEvent passes this fraction to the cursor and sound
     * move/release callbacks.
     */
    var cursorPosition: Float
        get() = (cursorX - paddingLeft) / timelineWidth
        private set(value) {
            cursorX = when {
                value <= paddingLeft -> paddingLeft.toFloat()
                value >= viewWidth - paddingRight -> (viewWidth - paddingRight).toFloat()
                else -> value
            }
            this.invalidate()
        }
    var cursorX: Float = 0f
        private set
    /**
     * Last x seen while dragging the cursor; each move is applied as the difference from it.
     */
    var lastTouchX: Float = cursorX
    var timelineWidth = 0
    var viewWidth = 0
    var viewHeight = 0
    var selectedSound: SoundEffect? = null
    /**
     * Start pixel of the selected sound at the last ACTION_DOWN on it, which
     * restoreSelectedPosition uses to undo a drag.
     */
    private var selectedStartPixel = 0f
    /**
     * Last x seen while dragging a sound; each move shifts the sound by the difference from it.
     */
    private var lastDragX = 0f
    /**
     * Time of the previous ACTION_DOWN. A second down on the selected sound within 300 ms of it
     * counts as a double tap.
     */
    private var lastTouchTime: Long = 0L
    /**
     * Set once an edge is hit during a sound drag, so the device vibrates only once per edge
     * contact.
     */
    private var vibrated = false

    private var cursorPaint = Paint().also {
        it.color = getColor(R.color.white)
        it.isAntiAlias = true
        it.strokeCap = Paint.Cap.ROUND
        it.strokeWidth = strokeWidth.toFloat()
    }

    /**
     * When drawing, the gradient shader replaces this color, but the paint's alpha still dims the
     * gradient.
     */
    private var selectedPaint = Paint().apply {
        isAntiAlias = true
        color = getColor(R.color.white)
        alpha = 204  // ~80% opacity
    }

    private var outlinePaint = Paint().apply {
        color = getColor(R.color.white)
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dpToPx().toFloat()
    }

    private val vibrator = RizzleApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * Decided at ACTION_DOWN on the selected sound and read at ACTION_UP to choose between the
     * double-tap and release callbacks.
     */
    private var doubleTap = false
    var listeners: MutableList<TimelineListener>? = null

    /**
     * Fired through the notify methods. Position arguments coming from onTouchEvent are cursor
     * fractions, and index arguments are positions in soundEffects.
     */
    interface TimelineListener {
        fun onCursorMoved(view: SoundEffectTimeline, position: Float)
        fun onCursorPressed(view: SoundEffectTimeline, position: Float)
        fun onCursorReleased(view: SoundEffectTimeline, position: Float)
        fun onSoundMoved(view: SoundEffectTimeline, index: Int, position: Float)
        fun onSoundDoubleTapped(view: SoundEffectTimeline, index: Int)
        fun onSoundDeselected(view: SoundEffectTimeline, index: Int)
        fun onSoundReleased(view: SoundEffectTimeline, index: Int, position: Float)
        fun onSoundReordered(view: SoundEffectTimeline, index: Int, previouslySelectedIndex: Int)
        fun onSoundTrimmed(view: SoundEffectTimeline, sound: SoundEffect)
        fun onSoundDeleted(view: SoundEffectTimeline, sound: SoundEffect)
    }

    /**
     * Time left from the cursor to the end of the timeline. With totalDuration 10000 and the
     * cursor at 0.25, this is 10000 - 2500 = 7500.
     */
    private val durationToEnd: Long
        get() =
            totalDuration - (((cursorX - paddingLeft) / timelineWidth) * totalDuration).toLong()

    /**
     * Converts the start pixel to a time. With paddingLeft 20, timelineWidth 200, totalDuration
     * 10000 and startPositionPixel 70, startTime is (50 / 200) * 10000 = 2500.
     */
    fun updateStartTime(sound: SoundEffect) {
        sound.startTime = (((sound.startPositionPixel - paddingLeft) / timelineWidth) * totalDuration).toLong()
    }

    /**
     * When asked to trim, sets trimEndTime so the trimmed length equals newTrimmedDuration and
     * tells listeners; the width is then rebuilt from trimmedDuration with the start pixel kept.
     * The default is read from the cursor at call time, so a sound starting at the cursor is cut
     * to end at the timeline's right edge.
     */
    fun resizeSound(sound: SoundEffect, updateTrimmedDuration: Boolean = false, newTrimmedDuration: Long = durationToEnd) {
        if (updateTrimmedDuration) {
            sound.trimEndTime = sound.trimStartTime + newTrimmedDuration
            notifySoundTrimmed(this, sound)
        }
        sound.widthInPixel = (sound.trimmedDuration.toFloat() / totalDuration) * timelineWidth
        sound.endPositionPixel = sound.startPositionPixel + sound.widthInPixel
    }

    fun vibrateOnce() {
        if (!vibrated) {
            vibrate(10L, 20)
            vibrated = true
        }
    }

    fun addListener(listener: TimelineListener) {
        if (listeners == null) listeners = mutableListOf()
        listeners?.add(listener)
    }

    /**
     * Places the sound at the cursor and trims it if it would run past the right edge. When
     * duration is non-zero, it is trimmed to duration - 2 instead. The returned index is the
     * sound's position after sorting by start pixel. selectSound toggles, so passing the sound
     * that is already selectedSound deselects it.
     */
    fun addSound(soundEffect: SoundEffect, duration: Long = 0): Int {
        soundEffect.startPositionPixel = cursorX
        updateStartTime(soundEffect)
        resizeSound(soundEffect)
        if (soundEffect.endPositionPixel  >= viewWidth - paddingRight) {
            resizeSound(soundEffect, true)
        }
        if (duration != 0L)
            resizeSound(soundEffect, true, duration - 2L)
        soundEffects.add(soundEffect)
        // The sort builds a new list and assigns it, so a reference to the previous soundEffects
        // list stops seeing later changes.
        soundEffects = soundEffects.sortedWith(StartPositionComparator()).toMutableList()
        selectSound(soundEffect)
        invalidate()
        return soundEffects.indexOf(soundEffect)
    }

    /**
     * Inverse of updateStartTime, plus the width. With totalDuration 10000, timelineWidth 200 and
     * paddingLeft 20, a sound at startTime 2500 with a trimmed length of 1000 spans pixels 70 to
     * 90.
     */
    fun recalculatePixels() {
        soundEffects.forEach {
            it.startPositionPixel = (it.startTime.toFloat() / totalDuration) * timelineWidth + paddingLeft.toFloat()
            it.widthInPixel = (it.trimmedDuration.toFloat() / totalDuration) * timelineWidth
            it.endPositionPixel = it.startPositionPixel + it.widthInPixel
        }
    }

    /**
     * Moves the selected sound by delta pixels, stopping it flush against either edge with its
     * width unchanged. Each edge contact vibrates only once, until the sound is away from both
     * edges again.
     */
    fun dragSelectedSound(delta: Float) {
        selectedSound?.apply {
            if (startPositionPixel + delta <= paddingStart) {
                vibrateOnce()
                alignSoundStart(this, paddingStart.toFloat())
            } else if (endPositionPixel + delta >= viewWidth - paddingRight) {
                vibrateOnce()
                alignSoundEnd(this, (viewWidth - paddingRight).toFloat())
            } else {
                // Away from both edges, so the next edge contact may vibrate once again.
                vibrated = false
                alignSoundStart(this, startPositionPixel + delta)
            }
        }
    }

    /**
     * Pins the end at x, derives the start from the unchanged width, then refreshes startTime.
     */
    fun alignSoundEnd(sound: SoundEffect, x: Float) {
        sound.endPositionPixel = x
        sound.startPositionPixel = sound.endPositionPixel - sound.widthInPixel
        updateStartTime(sound)
    }

    /**
     * Pins the start at x, derives the end from the unchanged width, then refreshes startTime.
     */
    fun alignSoundStart(sound: SoundEffect, x: Float) {
        sound.startPositionPixel = x
        sound.endPositionPixel = sound.startPositionPixel + sound.widthInPixel
        updateStartTime(sound)
    }

    /**
     * Removes the sound at selectedIndex and drops its cached gradient; the deleted callback
     * receives selectedSound. selectedSound is cleared even when selectedIndex was -1 and nothing
     * was removed.
     */
    fun deleteSelectedSound() {
        val sound = if (selectedIndex != -1) soundEffects.removeAt(selectedIndex) else null
        sound?.let {
            gradientCache.remove(it)
            selectedSound?.let { selected -> notifySoundDeleted(this, selected) }
            selectedIndex = -1
            highlightedIndex = -1
        }
        selectedSound = null
        invalidate()
    }

    /**
     * Nothing is drawn while the cursor is outside the padded area. The line is inset by half the
     * stroke at top and bottom so the round caps stay inside the view.
     */
    fun drawCursor(canvas: Canvas?){
        if (cursorX < paddingLeft || cursorX > viewWidth - paddingRight) return
        canvas?.apply {
            drawLine(cursorX, strokeWidth/2f, cursorX, viewHeight - strokeWidth/2f, cursorPaint)
        }
    }

    /**
     * Fills every sound flagged as selected with its gradient, then outlines only the first
     * selected one in list order.
     */
    fun drawSounds(canvas: Canvas?) {
        soundEffects.forEach { sound ->
            if (sound.selected) {
                if (gradientCache[sound] == null) {
                    gradientCache[sound] = LinearGradient(
                        sound.startPositionPixel, paddingTop.toFloat(),
                        sound.startPositionPixel, viewHeight.toFloat() - paddingBottom,
                        Color.parseColor(sound.color1),
                        Color.parseColor(sound.color2),
                        Shader.TileMode.CLAMP
                    )
                }

                selectedPaint.shader = gradientCache[sound]
                canvas?.drawRect(
                    sound.startPositionPixel,
                    paddingTop.toFloat(),
                    sound.endPositionPixel,
                    viewHeight.toFloat() - paddingBottom,
                    selectedPaint
                )
            }
        }

        soundEffects.firstOrNull { it.selected }?.also {
            canvas?.drawRect(
                it.startPositionPixel,
                paddingTop.toFloat(),
                it.endPositionPixel,
                viewHeight.toFloat() - paddingBottom,
                outlinePaint
            )
        }
    }

    /**
     * Each notify method forwards its arguments unchanged to every registered listener, and does
     * nothing until addListener has been called once.
     */
    fun notifyCursorMoved(view: SoundEffectTimeline, endOfRecordingTime: Float) {
        listeners?.forEach {
            it.onCursorMoved(view, endOfRecordingTime)
        }
    }

    fun notifyCursorPressed(view: SoundEffectTimeline, endOfRecordingTime: Float) {
        listeners?.forEach {
            it.onCursorPressed(view, endOfRecordingTime)
        }
    }

    fun notifyCursorReleased(view: SoundEffectTimeline, endOfRecordingTime: Float) {
        listeners?.forEach {
            it.onCursorReleased(view, endOfRecordingTime)
        }
    }

    fun notifySoundDoubleTapped(view: SoundEffectTimeline, index: Int) {
        listeners?.forEach {
            it.onSoundDoubleTapped(view, index)
        }
    }

    fun notifySoundMoved(view: SoundEffectTimeline, index: Int, endOfRecordingTime: Float) {
        listeners?.forEach {
            it.onSoundMoved(view, index, endOfRecordingTime)
        }
    }

    fun notifySoundReleased(view: SoundEffectTimeline, index: Int, endOfRecordingTime: Float) {
        listeners?.forEach {
            it.onSoundReleased(view, index, endOfRecordingTime)
        }
    }

    fun notifySoundReordered(view: SoundEffectTimeline, index: Int, previouslySelectedIndex: Int) {
        listeners?.forEach {
            it.onSoundReordered(view, index, previouslySelectedIndex)
        }
    }

    fun notifySoundDeselected(view: SoundEffectTimeline, index: Int) {
        listeners?.forEach {
            it.onSoundDeselected(view, index)
        }
    }

    fun notifySoundTrimmed(view: SoundEffectTimeline, sound: SoundEffect) {
        listeners?.forEach {
            it.onSoundTrimmed(view, sound)
        }
    }

    fun notifySoundDeleted(view: SoundEffectTimeline, sound: SoundEffect) {
        listeners?.forEach {
            it.onSoundDeleted(view, sound)
        }
    }

    /**
     * Sounds are drawn before the cursor so the cursor line sits on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawSounds(canvas)
        drawCursor(canvas)
    }

    /**
     * Losing focus clears the selection, which is reported to listeners as a deselection.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (!gainFocus)
            clearSelection()
    }

    /**
     * Pixel positions depend on timelineWidth, so they are recomputed here, and the cursor is
     * reset to the left edge.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        timelineWidth = w - paddingStart - paddingEnd
        recalculatePixels()
        cursorPosition = paddingLeft.toFloat()
    }

    /**
     * A down inside the selected sound's span starts a sound drag; any other down starts a cursor
     * drag. Moves then follow whichever was chosen, and up sends at most one of the
     * cursor-released, double-tapped or released callbacks. Other actions return false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val touchTime = System.currentTimeMillis()
                selectedSound?.apply { // perform dragging on the selected sound
                    if (x <= endPositionPixel && startPositionPixel <= x) {
                        lastDragX = x
                        doubleTap = touchTime - lastTouchTime < 300L
                        selectedStartPixel = selectedSound!!.startPositionPixel
                        // The cursor jumps to the sound's start and stays with it while the sound
                        // is dragged.
                        cursorPosition = selectedStartPixel
                        cursorDragging = false
                        lastTouchTime = System.currentTimeMillis()
                        invalidate()
                        return true
                    }
                }

                cursorDragging = true // move the cursor (end of recording time)
                lastTouchX = x
                cursorPosition = x
                selectedIndex = -1 // no sound under the touch
                // Listeners get the clamped cursor as a fraction, not the raw touch x.
                notifyCursorPressed(this, cursorPosition)
                lastTouchTime = System.currentTimeMillis()
                invalidate()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (cursorDragging) {
                    val pixels = x - lastTouchX
                    val newCursorPosition = cursorX + pixels
                    // A move that would take the cursor past either edge is dropped while
                    // lastTouchX still advances. The cursor therefore does not make up the lost
                    // distance when the finger comes back.
                    if (newCursorPosition >= paddingLeft &&
                            newCursorPosition <= viewWidth - paddingRight) {
                        cursorPosition = newCursorPosition
                        notifyCursorMoved(this, cursorPosition)
                    }
                    lastTouchX = x
                } else { // dragging the selected sound
                    val delta = x - lastDragX
                    dragSelectedSound(delta)
                    lastDragX = x
                    // After clamping, the cursor is moved to the sound's new start, and that
                    // fraction is reported with selectedIndex.
                    selectedSound?.let {
                        cursorPosition = it.startPositionPixel
                        notifySoundMoved(this, selectedIndex, cursorPosition)
                    }
                }
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (selectedIndex == -1) { // nothing selected, cursor has been released
                    if (cursorDragging) notifyCursorReleased(this, cursorPosition)
                } else if (doubleTap) {
                    notifySoundDoubleTapped(this, selectedIndex)
                } else { // released the selected sound
                    selectedSound?.apply {
                        cursorPosition = startPositionPixel
                        notifySoundReleased(this@SoundEffectTimeline, selectedIndex, cursorPosition)
                    }
                }

                // Restores selectedIndex, which a cursor-drag down set to -1, from the highlighted
                // sound.
                selectedIndex = highlightedIndex
                invalidate()

                return true
            }
        }

        return false
    }

    /**
     * Marks only the sound at index as selected. An out-of-range index such as -1 just clears
     * every flag.
     */
    fun selectIndex(index: Int) {
        highlightedIndex = index
        soundEffects.forEach { it.selected = false }
        soundEffects.getOrNull(index)?.apply { selected = true }
    }

    /**
     * Choosing selectedSound again deselects all sounds and reports highlightedIndex, which
     * deselectAll leaves unchanged. Otherwise the new sound's index and the previous highlighted
     * index go to onSoundReordered.
     */
    fun selectSound(effect: SoundEffect) {
        if (selectedSound == effect) {
            deselectAll()
            notifySoundDeselected(this, highlightedIndex)
        } else {
            selectedSound = effect
            selectedIndex = soundEffects.indexOf(effect)
            val previouslySelectedIndex = highlightedIndex
            selectIndex(selectedIndex)
            notifySoundReordered(this, selectedIndex, previouslySelectedIndex)
        }

        invalidate()
    }

    /**
     * Pixels are rebuilt from the sounds' times. Before the first layout timelineWidth is 0, so
     * onSizeChanged rebuilds them again.
     */
    fun loadSounds(totalDuration: Long, list: List<SoundEffect>) {
        this.totalDuration = totalDuration
        soundEffects replaceAll list
        recalculatePixels()
        invalidate()
    }

    /**
     * Listeners get the highlighted index before it is reset; selectedIndex is left as it is.
     */
    fun clearSelection() {
        notifySoundDeselected(this, highlightedIndex)
        selectedSound = null
        highlightedIndex = -1
        soundEffects.forEach { it.selected = false }
        invalidate()
    }

    /**
     * Rebuilds the selected sound's width from trimmedDuration, keeping its start pixel.
     */
    fun updateSelectedWidth() {
        selectedSound?.apply {
            this.widthInPixel = (this.trimmedDuration.toFloat() / totalDuration) * timelineWidth
            this.endPositionPixel = this.startPositionPixel + this.widthInPixel
        }
    }

    /**
     * Maps a fraction to a pixel. With paddingLeft 20 and timelineWidth 200, 0.5 puts the cursor
     * at x 120.
     */
    fun setCursorScale(fraction: Float) {
        cursorPosition = paddingLeft + fraction * timelineWidth
        invalidate()
    }

    /**
     * Unlike clearSelection, leaves highlightedIndex and selectedIndex as they are and notifies no
     * one.
     */
    fun deselectAll() {
        soundEffects.forEach { it.selected = false }
        selectedSound = null
    }

    /**
     * Moves the selected sound back to where it was at the last down on it. selectedSound must be
     * non-null, or the !! calls throw.
     */
    fun restoreSelectedPosition() {
        selectedSound?.apply {
            startPositionPixel = selectedStartPixel
        }
        selectedSound?.endPositionPixel = selectedSound?.startPositionPixel?.plus(selectedSound?.widthInPixel!!)!!
        updateStartTime(selectedSound!!)
    }

    /**
     * Orders sounds by start pixel, ascending.
     */
    private class StartPositionComparator : Comparator<SoundEffect> {
        override fun compare(sound1: SoundEffect, sound2: SoundEffect): Int {
            return compareValues(sound1.startPositionPixel, sound2.startPositionPixel)
        }
    }

    companion object {
    }
}
