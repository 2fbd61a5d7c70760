/*
 * Lets the user erase or repaint strokes on an overlay bitmap drawn over a background bitmap, with
 * pinch zoom, panning and undo/redo. Single-finger moves build a smoothed path in bitmap
 * coordinates. Lifting the finger commits that path with its paint to the undo stack, and every
 * onDraw rebuilds the overlay from a pristine copy by replaying that stack. Touches are ignored
 * until setBitmaps runs, and touch mapping relies on clipBounds captured in onDraw. Multi-finger
 * moves switch to zoom mode, feed the scale and move detectors, and drop the pending stroke.
 */
package com.mivolix.mitania.views.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Pair
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import com.nexus.math.addJsonBoolean
import com.nexus.math.incrementJsonCounter
import com.nexus.math.setDebouncedClickAction
import com.app.resources.getColor
import com.mivolix.mitania.R
import com.google.gson.JsonObject
import com.mivolix.mitania.helpers.gestureDetectors.MoveGestureDetector
import timber.log.Timber
import java.util.Stack
import kotlin.math.abs

class EraseRestoreCanvasView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs), ScaleGestureDetector.OnScaleGestureListener, MoveGestureDetector.OnMoveGestureListener {

    companion object {}

    enum class EraseMode {
        RESTORE, ERASE
    }

    enum class TouchMode {
        EDIT, ZOOM
    }

    private var scaleDetector: ScaleGestureDetector
    /**
     * Feeds onMove, which pans the canvas.
     */
    private var rotationDetector: MoveGestureDetector

    /**
     * Point the canvas is scaled around; it is updated only when a pinch starts at scale 1 or
     * below.
     */
    private var pivotY: Float = 0f
    private var pivotX: Float = 0f

    /**
     * Zoom factor, kept between 0.8 and 3 by onScale.
     */
    private var scale = 1f

    /**
     * Translation applied after scaling, in bitmap units; changed by setBitmaps and by panning.
     */
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    /**
     * Visible region in bitmap coordinates, refreshed on each draw and used by onTouchEvent to map
     * touches.
     */
    private var clipBounds = Rect()

    /**
     * Bitmap that is drawn and returned by getOverLayBitmap; it is replaced by a fresh copy of
     * originalOverlayBitmap on every draw.
     */
    private var overlayBitmap: Bitmap? = null
    /**
     * Unedited copy made in setBitmaps, the base that every frame replays strokes onto.
     */
    private var originalOverlayBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null

    private var undoButton: View? = null
    private var redoButton: View? = null
    var eventPayload: JsonObject? = null

    var action: EraseMode? = null

    private var currentPath = Path()
    private var erasePaint: Paint
    private var restorePaint: Paint

    /**
     * Each entry holds either a committed stroke with its paint and no bitmap, or a bitmap
     * snapshot with no stroke; undo and redo move entries between the two stacks.
     */
    private val undoStack = Stack<Pair<Pair<Path, Paint>?, Bitmap?>>()
    private val redoStack = Stack<Pair<Pair<Path, Paint>?, Bitmap?>>()

    private var lastX = 0f
    private var lastY = 0f

    private var touchMode = TouchMode.EDIT
    /**
     * Draws onto overlayBitmap and is rebound to the new copy in every onDraw.
     */
    private var drawCanvas = Canvas()

    init {

        // CLEAR makes overlay pixels under the stroke fully transparent, so the background shows
        // through.
        erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isDither = true
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        // SRC writes the redAlpha colour, alpha included, over overlay pixels instead of blending
        // with them.
        restorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(R.color.redAlpha)
            isDither = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }

        scaleDetector = ScaleGestureDetector(this.context, this)
        rotationDetector = MoveGestureDetector(this.context, this)

    }

    fun setPayloadJson(eventPayload: JsonObject) {
        this.eventPayload = eventPayload
    }

    /**
     * New Paint objects are made instead of changing the old ones, so strokes already on the undo
     * stack keep the width they were drawn with.
     */
    fun setStrokeWidth(strokeWidth: Int) {
        erasePaint = Paint(erasePaint).apply {
            this.strokeWidth = strokeWidth.toFloat()
        }
        restorePaint = Paint(restorePaint).apply {
            this.strokeWidth = strokeWidth.toFloat()
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {

        // Touches are consumed but ignored until setBitmaps has supplied both bitmaps.
        if(overlayBitmap == null || backgroundBitmap == null) return true
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                Timber.i("DOWN")

                // Maps view to bitmap coordinates through the last draw's clip bounds: at scale 2
                // with clipBounds.left 100, a touch at x 300 maps to 250.
                lastX = ev.x / scale + clipBounds.left
                lastY = ev.y / scale + clipBounds.top
                currentPath.moveTo(lastX, lastY)
                scaleDetector.onTouchEvent(ev)
                rotationDetector.onTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                Timber.i("UP")
                scaleDetector.onTouchEvent(ev)
                rotationDetector.onTouchEvent(ev)
                if(touchMode == TouchMode.EDIT) {
                    commitPath()
                    invalidate()
                } else {
                    currentPath.reset()
                    invalidate()
                }
                // Zoom mode lasts only until the finger lifts.
                touchMode = TouchMode.EDIT
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a second finger appears, the gesture stays in zoom mode to its end, even if
                // one finger lifts.
                touchMode = if(ev.pointerCount > 1 || touchMode == TouchMode.ZOOM) {
                    TouchMode.ZOOM
                } else {
                    TouchMode.EDIT
                }
                when (touchMode) {
                    TouchMode.EDIT -> {
                        val x = ev.x / scale + clipBounds.left
                        val y = ev.y / scale + clipBounds.top
                        // Drawing a new stroke discards the redo history.
                        clearRedoStack()
                        smoothPathTo(x, y)
                        invalidate()
                    }
                    TouchMode.ZOOM -> {
                        Timber.i("move zoom")
                        scaleDetector.onTouchEvent(ev)
                        rotationDetector.onTouchEvent(ev)
                    }
                }
            }
        }

        return true
    }

    /**
     * Adds a segment only when a mode is set and the finger has moved at least 15 bitmap units on
     * one axis since the last point. The last point is the control point and the curve ends at the
     * midpoint: from (0,0) to (20,4) it adds quadTo(0,0,10,2).
     */
    private fun smoothPathTo(x: Float, y: Float) {
        if (action == EraseMode.ERASE || action == EraseMode.RESTORE) {
            val dx = abs(x - lastX)
            val dy = abs(y - lastY)
            if (dx >= 15 || dy >= 15) {
                currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                lastX = x
                lastY = y
            }
        }
    }

    private fun clearRedoStack() {
        redoStack.clear()
        setButtonEnabled(redoButton, false)
    }

    /**
     * Stores the finished stroke with the current mode's paint, then starts a fresh Path so that
     * later strokes leave the stored one unchanged. It also enables undo and records in
     * eventPayload which mode was used.
     */
    private fun commitPath() {
        // A tap leaves only the moveTo, which draws nothing and has no length.
        if (PathMeasure(currentPath, false).length == 0f) {
            currentPath.reset()
            return
        }
        if (action == EraseMode.ERASE) {
            undoStack.push(Pair(Pair(currentPath, erasePaint), null))
            currentPath = Path()
            setButtonEnabled(undoButton, true)
            eventPayload?.addJsonBoolean("erase_used", true)
        }
        else if(action == EraseMode.RESTORE) {
            undoStack.push(Pair(Pair(currentPath, restorePaint), null))
            currentPath = Path()
            setButtonEnabled(undoButton, true)
            eventPayload?.addJsonBoolean("select_used", true)
        }

    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        canvas.scale(scale, scale, pivotX, pivotY)
        canvas.translate(offsetX, offsetY)
        // Reads the visible region after scale and translate, so it is in bitmap coordinates.
        canvas.getClipBounds(clipBounds)

        // The overlay is rebuilt each frame from the pristine copy and every undo-stack stroke is
        // replayed, so a popped stroke vanishes on the next draw.
        if (backgroundBitmap != null && originalOverlayBitmap != null) {
            overlayBitmap?.recycle()
            overlayBitmap = originalOverlayBitmap?.copy(
                originalOverlayBitmap?.config,
                true
            )
            drawCanvas.setBitmap(overlayBitmap)

            canvas.drawBitmap(backgroundBitmap!!, 0f, 0f, null)

            for (path in undoStack) {
                // Snapshot entries carry no stroke and are skipped here.
                path.first?.let {
                    drawCanvas.drawPath(it.first, it.second)
                }
            }

            // The in-progress stroke is drawn last, so it shows while the finger moves.
            if (action == EraseMode.ERASE) {
                erasePaint.color = Color.TRANSPARENT
                drawCanvas.drawPath(currentPath, erasePaint)
            } else if (action == EraseMode.RESTORE) {
                drawCanvas.drawPath(currentPath, restorePaint)
            }
            canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
        }

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawCanvas.setBitmap(overlayBitmap)
        invalidate()
    }

    /**
     * Keeps a mutable copy of the foreground as the replay base and centres the background
     * horizontally: a 1080-wide view and an 800-wide bitmap give offsetX 140. Before layout the
     * width is 0, which makes the offset negative.
     */
    fun setBitmaps(bgBitmap: Bitmap, fgBitmap: Bitmap) {
        overlayBitmap = fgBitmap
        backgroundBitmap = bgBitmap
        originalOverlayBitmap = fgBitmap.copy(fgBitmap.config, true)
        offsetX = (width.toFloat() - bgBitmap.width) / 2
        invalidate()
    }

    /**
     * True while any entry remains on the undo stack.
     */
    fun getChangesMade(): Boolean = undoStack.isNotEmpty()

    fun getOverLayBitmap(): Bitmap? = overlayBitmap


    /**
     * Both buttons get the same pair of enabled and disabled drawables.
     */
    private fun setButtonEnabled(button: View?, isEnabled: Boolean) {
        button?.isEnabled = isEnabled
        button?.background = ContextCompat.getDrawable(context,
            if(isEnabled) R.drawable.ic_undo_titan else R.drawable.ic_undo_disabled)
    }

    /**
     * Keeps the views so their state can follow the stacks, and wires their clicks to undo and
     * redo.
     */
    fun setUndoRedoButtons(undo: View?, redo: View?) {
        this.undoButton = undo
        this.redoButton = redo
        undo?.setDebouncedClickAction {
            undo()
        }

        redo?.setDebouncedClickAction {
            redo()
        }
    }

    /**
     * Moves the newest entry to the redo stack. For a snapshot entry, the current overlay goes
     * onto redo and the snapshot becomes the overlay. Also updates both buttons and counts the
     * undo in eventPayload.
     */
    private fun undo() {
        if (undoStack.size > 0) {
            val pop = undoStack.pop()
            if (pop.second != null) {
                redoStack.push(Pair(null, overlayBitmap))
                overlayBitmap = pop.second
            } else {
                redoStack.push(pop)
            }
            if (undoStack.isEmpty()) {
                setButtonEnabled(undoButton, false)
            }
            setButtonEnabled(redoButton, true)
            invalidate()
            eventPayload?.incrementJsonCounter("undo")
        }

    }

    /**
     * Mirrors undo, moving entries from the redo stack back onto the undo stack.
     */
    private fun redo() {
        if (redoStack.size > 0) {
            val pop = redoStack.pop()
            if (pop.second != null) {
                undoStack.push(Pair(null, overlayBitmap))
                overlayBitmap = pop.second
            } else {
                undoStack.push(pop)
            }
            if (redoStack.isEmpty()) {
                setButtonEnabled(redoButton, false)
            }
            setButtonEnabled(undoButton, true)
            invalidate()
            eventPayload?.incrementJsonCounter("redo")
        }
    }


    // Pans the canvas by the movement of the gesture's focus point
    override fun onMove(detector: MoveGestureDetector?): Boolean {
        offsetX += detector!!.focusDelta.x
        offsetY += detector.focusDelta.y
        invalidate()
        return true
    }

    override fun onMoveBegin(detector: MoveGestureDetector?): Boolean {
        return true
    }

    override fun onMoveEnd(detector: MoveGestureDetector?) {

    }

    /**
     * Multiplies in the pinch factor, then clamps to 0.8 to 3: 2.8 times 1.2 gives 3.36, which is
     * stored as 3.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scale *= detector.scaleFactor
        scale = 0.8f.coerceAtLeast(scale.coerceAtMost(3.0f))
        invalidate()
        return true
    }

    /**
     * The pivot follows the pinch focus only while not zoomed in, so pinches at a larger scale
     * keep the earlier pivot.
     */
    override fun onScaleBegin(scaleDetector: ScaleGestureDetector): Boolean {
        if (scale <= 1) {
            pivotX = scaleDetector.focusX
            pivotY = scaleDetector.focusY
        }

        return true
    }

    override fun onScaleEnd(scaleDetector: ScaleGestureDetector) {

    }

}
