/*
 * A full-screen dimming overlay that cuts a rounded hole around a target view and places an
 * optional tooltip view beside it. Callers first set the target (setTargetView or attachToTarget),
 * the tooltip view and the dismiss options, then call show() or scheduleAutoDismiss(). show()
 * attaches the overlay to a parent and waits for a layout pass, then computes centerPoint, which
 * positionTooltip, onDraw and onTouchEvent all read. onSizeChanged allocates the offscreen bitmap
 * that onDraw paints the mask into. Taps are reported to the StateListener rather than dismissing
 * the overlay directly.
 */
package com.tooltip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.app.resources.getColor
import com.mivolix.mitania.R
import kotlin.math.min

@SuppressLint("ViewConstructor")
class HighlightTooltip constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    enum class TooltipPosition {
        TOP, BOTTOM
    }

    enum class DismissType {
        TAPPING_ANYWHERE, HIGHLIGHT_AREA, AUTO, DONT
    }

    /**
     * Set in onSizeChanged; positionTooltip compares the target's screen x against a quarter of
     * viewWidth.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var targetScreenX = 0
    private var targetScreenY = 0
    /**
     * Half the target's smaller side, e.g. a 120x40 target gives 20; used as the corner radius
     * only when useCurrentRadius is true.
     */
    private var currentRadius = 0
    /**
     * Widens the cut-out by this many pixels on every side of the target.
     */
    private var padding = 0
    private var useCurrentRadius = false

    private var containerForOverlay: ViewGroup? = null
    private lateinit var targetView: View
    /**
     * Becomes true only once the target has been measured with a positive size, after which the
     * layout listener skips recomputing.
     */
    private var targetMeasured = false
    private var customTooltipLayout: View? = null
    private var offset = 0
    /**
     * Corner radius in pixels for the cut-out when useCurrentRadius is false.
     */
    private var highlightAreaRadius = 6
    private var alignCenter = true
    private var highlightEnabled = true
    /**
     * True once attachToTarget has made the target a child of this overlay; such a target is kept
     * invisible until it has been positioned.
     */
    private var targetAdded = false

    private var stateListener : StateListener? = null

    interface StateListener {

        fun onShow() {

        }

        fun onDismiss(dismissType: DismissType)

        fun onOverlayClick(dismissType: DismissType) {

        }
    }
    private var tooltipPosition: TooltipPosition = TooltipPosition.TOP
    
    /**
     * Set on ACTION_DOWN and read on ACTION_UP, so a click is reported only when the press began
     * in the accepted region.
     */
    private var tapInside = false
    /**
     * Offscreen buffer, so the CLEAR transfer mode erases only the mask and not what the window
     * has already drawn.
     */
    private var overlayBitmap: Bitmap? = null
    private var overlayCanvas: Canvas? = null
    
    private val paint = Paint()
    
    // Auto dismiss configs
    private var autoDismiss: Boolean = true
    private var autoDismissDelay: Long = 4000
    /**
     * With DONT, taps never count as inside, so onOverlayClick is never called.
     */
    private var clickOverlayDismissType: DismissType = DismissType.DONT
    
    /**
     * Centre of the target in this overlay's own coordinates, not screen coordinates.
     */
    private val centerPoint = Point()

    private var maskBgColor: Int = getColor(R.color.transparent_black_80)

    /**
     * Two-stage timer on the main thread: the first message shows the overlay, then, if
     * autoDismiss is set, queues the dismiss message autoDismissDelay milliseconds later.
     */
    private val handler = object: Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_SCHEDULE_AUTO_DISMISS -> {
                    show()
                    if (autoDismiss) {
                        val newMsg = Message.obtain()
                        newMsg.what = MSG_SCHEDULE_DISMISS
                        sendMessageDelayed(newMsg, autoDismissDelay)
                    }
                }
                MSG_SCHEDULE_DISMISS -> dismiss(DismissType.AUTO)
            }
        }
    }

    /**
     * Stays hidden until show() makes it visible.
     */
    init {
        this.visibility = View.GONE
        this.setBackgroundColor(Color.TRANSPARENT)
        elevation = 10f
    }

    /**
     * Builds fresh layout params from centerPoint and adds the tooltip as a child. Example for
     * TOP: centre y 500 and target height 40 give 500 - 80 - 20 = 400. For BOTTOM with offset 0:
     * 500 - 20 + 40 + 50 = 570; with offset 30: 500 - 20 + 30 = 510.
     */
    fun positionTooltip() {
        customTooltipLayout?.let {
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            var topMargin = 0
            when (tooltipPosition) {
                TooltipPosition.TOP -> {
                    // -1 is RelativeLayout's TRUE value; only the TOP case centres the tooltip
                    // horizontally.
                    layoutParams.addRule(CENTER_HORIZONTAL, -1)
                    topMargin = centerPoint.y - targetView.height*2 - targetView.height / 2

                }
                TooltipPosition.BOTTOM -> {
                    topMargin = centerPoint.y - targetView.height / 2 + if (offset != 0) offset else targetView.height + 50

                }
            }
            layoutParams.topMargin = topMargin

            // Example: centre x 100 and a 60-wide target near the left edge give 100 - 30 + 40 =
            // 110. Elsewhere, centre x 800 and a 200-wide tooltip give 800 - 30 - 200 + 20 = 590.
            if (!alignCenter) {
                if (targetScreenX < viewWidth / 4) {
                    layoutParams.leftMargin = centerPoint.x - targetView.width / 2 + if (offset != 0) offset else 2 * targetView.width / 3
                } else {
                    layoutParams.leftMargin = centerPoint.x - targetView.width / 2 + if (offset != 0) offset else -it.width + targetView.width / 3
                }
            }

            it.layoutParams = layoutParams
            addView(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Before the first onSizeChanged there is no bitmap, so nothing is drawn.
        if (width <= 0 || height <= 0 || overlayBitmap == null || overlayCanvas == null) {
            return
        }

        overlayBitmap!!.eraseColor(Color.TRANSPARENT)
        overlayCanvas?.let {
            paint.color = maskBgColor
            it.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

            // Drops the mask colour before switching to CLEAR, so the rounded rect becomes fully
            // transparent.
            paint.reset()
            paint.isAntiAlias = true
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            val targetX = centerPoint.x
            val targetY = centerPoint.y

            val xTopLeftRadius: Int
            val yTopLeftRadius: Int
            val xBottomLeftRadius: Int
            val yBottomLeftRadius: Int
            val xTopRightRadius: Int
            val yTopRightRadius: Int
            val xBottomRightRadius: Int
            val yBottomRightRadius: Int

            if (useCurrentRadius) {
                xTopLeftRadius = currentRadius
                yTopLeftRadius = currentRadius

                xBottomLeftRadius = currentRadius
                yBottomLeftRadius = currentRadius

                xTopRightRadius = currentRadius
                yTopRightRadius = currentRadius

                xBottomRightRadius = currentRadius
                yBottomRightRadius = currentRadius
            } else {
                xTopLeftRadius = highlightAreaRadius
                yTopLeftRadius = highlightAreaRadius

                xBottomLeftRadius = highlightAreaRadius
                yBottomLeftRadius = highlightAreaRadius

                xTopRightRadius = highlightAreaRadius
                yTopRightRadius = highlightAreaRadius

                xBottomRightRadius = highlightAreaRadius
                yBottomRightRadius = highlightAreaRadius
            }

            // This holds exactly when highlightEnabled is true; otherwise an empty rect leaves the
            // whole screen dimmed.
            val rectF = if ((highlightEnabled || !targetAdded) && highlightEnabled) {
                // Example: centre (200, 300), an 80x40 target and padding 0 give the rect 160,
                // 280, 240, 320.
                val targetLeft = targetX - targetView.width / 2 - padding
                val targetTop = targetY - targetView.height / 2 - padding
                val targetRight = targetX + targetView.width / 2 + padding
                val targetBottom = targetY + targetView.height / 2 + padding
                RectF(targetLeft.toFloat(), targetTop.toFloat(), targetRight.toFloat(), targetBottom.toFloat())
            } else {
                RectF(0f, 0f, 0f, 0f)
            }

            // drawRoundRect takes one x radius and one y radius, so the top-left pair sets every
            // corner.
            it.drawRoundRect(rectF, xTopLeftRadius.toFloat(), yTopLeftRadius.toFloat(), paint)

            // Clears the CLEAR mode so the bitmap is composited normally onto the screen canvas.
            paint.reset()
            canvas.drawBitmap(overlayBitmap!!, 0f, 0f, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // Reallocated at the new size on every size change.
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        overlayBitmap?.let {
            overlayCanvas = Canvas(it)
        }
    }

    /**
     * Always returns true, so touches on the overlay are consumed and never reach views beneath
     * it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {

                val eventX = event.x
                val eventY = event.y

                when (clickOverlayDismissType) {
                    DismissType.HIGHLIGHT_AREA -> {
                        // Hit test uses the target's bounds without padding and strict bounds.
                        // Example: centre (200, 300) and an 80x40 target accept x strictly between
                        // 160 and 240 and y strictly between 280 and 320.
                        val eventInsideX = (eventX < centerPoint.x + targetView.width / 2
                                && eventX > centerPoint.x - targetView.width / 2)

                        val eventInsideY = (eventY < centerPoint.y + targetView.height / 2
                                && eventY > centerPoint.y - targetView.height / 2)

                        tapInside = eventInsideX && eventInsideY
                    }
                    DismissType.TAPPING_ANYWHERE -> {
                        tapInside = true
                    }
                    else -> {
                        tapInside = false
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (tapInside) {
                    // Only reports the click; the listener decides whether to call dismiss.
                    stateListener?.onOverlayClick(clickOverlayDismissType)
                }
            }
        }
        return true
    }

    /**
     * Notifies the listener first, then cancels any pending show or dismiss messages so a
     * scheduled show cannot reattach the overlay. If the overlay has no parent, the cast throws
     * and the exception is swallowed.
     */
    fun dismiss(dismissType: DismissType = DismissType.HIGHLIGHT_AREA) {

        stateListener?.onDismiss(dismissType)

        handler.removeCallbacksAndMessages(null)

        try {
            startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))
            (parent as ViewGroup).removeView(this)
        } catch (e: Exception) {
        }
    }


    fun locateOnScreen(view: View): IntArray {
        val locations = IntArray(2)
        view.getLocationOnScreen(locations)
        return locations
    }



    /**
     * The target becomes a child of the overlay and the measured view, staying invisible until the
     * layout listener has positioned it.
     */
    fun attachToTarget(targetView: View, targetViewLayoutParams: LayoutParams, highlightEnabled: Boolean) {
        this.targetAdded = true
        this.highlightEnabled = highlightEnabled
        this.targetView = targetView

        this.addView(targetView, targetViewLayoutParams)
        this.targetView.visibility = View.INVISIBLE
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    fun setClickOverlayDismissType(dismissType: DismissType) {
        clickOverlayDismissType = dismissType
    }

    fun setContainerForOverlay(viewGroup: ViewGroup) {
        containerForOverlay = viewGroup
    }

    fun setCustomTooltipLayout(view: View) {
        customTooltipLayout = view
    }

    fun setHighlightAreaRadius(radius: Int) {
        highlightAreaRadius = radius
    }

    /**
     * Takes a colour resource id, resolves it, and redraws.
     */
    fun setMaskBgColor(color: Int) {
        maskBgColor = getColor(color)
        invalidate()
    }

    fun setStateListener(listener: StateListener) {
        stateListener = listener
    }

    fun setTargetView(view: View) {
        targetView = view
    }

    /**
     * Passing -1 keeps the current delay. Example: a default call shows the overlay after 500 ms
     * and, with autoDismiss on, dismisses it 4000 ms after that.
     */
    fun scheduleAutoDismiss(showDelay: Long = 500, newAutoDismissDelay: Long = -1) {

        if (newAutoDismissDelay != -1L) {
            autoDismissDelay = newAutoDismissDelay
        }
        handler.sendEmptyMessageDelayed(MSG_SCHEDULE_AUTO_DISMISS, showDelay)
    }

    fun show() {
        // Uses the explicit container, else the Activity's decor view; with neither, it returns
        // without showing or notifying.
        val parent = containerForOverlay ?: (context as? Activity)?.let {
            it.window.decorView as ViewGroup
        } ?: return

        stateListener?.onShow()

        // Removing first means a repeated show does not add the overlay twice to the same parent.
        parent.removeView(this)
        parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.visibility = View.VISIBLE
        this.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))

        // Positions depend on layout, so they are computed in the next global layout callback.
        targetView.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {

                if (!targetMeasured) {

                    if (targetView.height > 0 && targetView.width > 0) {
                        targetMeasured = true
                    }

                    val location = locateOnScreen(targetView)
                    val origin = locateOnScreen(this@HighlightTooltip)
                    targetScreenX = location[0]
                    targetScreenY = location[1]



                    // Converts screen coordinates to overlay-local ones. Example: target at screen
                    // (100, 400), overlay origin (0, 80) and a 60x40 target give centre (130,
                    // 340).
                    val tempCenterX = targetScreenX - origin[0] + targetView.width / 2
                    val tempCenterY = targetScreenY - origin[1] + targetView.height / 2

                    currentRadius = min(targetView.width / 2, targetView.height / 2)
                    centerPoint.x = tempCenterX
                    centerPoint.y = tempCenterY

                    if (targetAdded) {
                        targetView.visibility = View.VISIBLE
                    }

                    positionTooltip()
                    invalidate()
                }
                // Removed after its first callback, whether or not the target was measured.
                targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    companion object {
        /**
         * Message codes for the two handler stages: show, then dismiss.
         */
        private const val MSG_SCHEDULE_AUTO_DISMISS = 101
        private const val MSG_SCHEDULE_DISMISS = 102
        
    }
}
