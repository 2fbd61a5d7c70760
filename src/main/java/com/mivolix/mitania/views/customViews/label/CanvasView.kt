/*
 * Hosts label and sticker views on a canvas, lets the user select, drag, pinch, rotate, snap and
 * delete them by touch, and drives their timed intro and outro animations. onTouchEvent first
 * picks the touched child through handleSelection, which hit-tests each child's transformed corner
 * quad. It then feeds the same event to the scale, move, rotate and tap detectors and to
 * TouchHandler, all of which act on the shared selectedView. TouchHandler checks on each move
 * whether the item sits over the enlarged delete area, at a canvas edge or on a snap line, and
 * sets the dragging, edge and snap flags that the listeners read to freeze an axis or the whole
 * transform. updateAnimations is called with a playback position and shows, hides and slides each
 * child from its model's start and end times.
 */
package com.mivolix.mitania.views.customViews.label

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.geometry.intersectsQuad
import com.geometry.isInsideTriangle
import com.mivolix.mitania.helpers.gestureDetectors.MoveGestureDetector
import com.mivolix.mitania.helpers.gestureDetectors.RotateGestureDetector
import com.qi.CubicBezierInterpolator
import com.obbefen.LabelView
import com.mivolix.mitania.R
import com.evlalor.StickerView
import com.evlalor.Transformable
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.Sticker
import com.nexus.math.dpToPx
import com.nexus.math.fileExists
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.mapRange
import com.nexus.math.maxOf4
import com.nexus.math.minOf4
import com.nexus.math.setVisible
import com.nexus.math.showView
import com.nexus.math.vibrate
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

/**
 * Hit-testing considers any child that is not GONE, while the animation, scale and
 * selection-bounce code handles only LabelView and StickerView children.
 */
class CanvasView(context: Context, attrs: AttributeSet) : FrameLayout(context,attrs){
    private var selectionListener : ItemSelectionListener?=null
    /**
     * Target of the delete gesture: its enlarged global rect is the drop area, and it is scaled up
     * while an item is over it.
     */
    private var deleteView : View? = null
    private var timelineView : View? = null

    private var startIndicator : View? = null
    private var endIndicator : View? = null
    private var centerIndicator : View? = null
    private var bottomIndicator : View? = null
    private var topIndicator : View? = null
    private var trailingIndicator : View? = null
    private var indicatorContainer : View? = null

    /**
     * True while the selected item is over the delete area; the move, rotate and scale listeners
     * then leave the item untouched, and lifting the finger in this state reports a delete.
     */
    private var dragging = false
    /**
     * Set by TouchHandler when the item's bounding box touches a canvas edge and the finger moves
     * outward; MoveListener then drops movement on that axis. The last* copies detect a change, so
     * the vibration fires once per transition rather than on every move.
     */
    private var horizontalEdge = false
    private var verticalEdge = false
    private var lastHorizontalEdge = false
    private var lastVerticalEdge = false
    /**
     * True while the item is held on a snap line; MoveListener ignores movement on that axis until
     * the finger leaves the drag tolerance.
     */
    private var horizontalSnap = false
    private var verticalSnap = false

    /**
     * When false, TouchHandler still handles the delete area but skips edge and snap handling.
     */
    private var movementAllowed = true
    /**
     * True between onMoveBegin and onMoveEnd; animateSelection checks it so the timeline is not
     * faded back in during a gesture.
     */
    private var scaling = false
    /**
     * When false, the edge flags are no longer updated and new stickers get a zero corner radius.
     */
    internal var stopMovementAtBorder = true

    private var vibrator : Vibrator? = null

    private var scaleDetector : ScaleGestureDetector? = null
    private var rotationDetector : RotateGestureDetector? = null
    private var gestureDetector : GestureDetector? = null
    private var moveDetector : MoveGestureDetector? = null
    private var touchHandler : TouchHandler? = null

    /**
     * The child the current gesture acts on; it is cleared on every ACTION_DOWN and chosen once
     * per gesture by handleSelection.
     */
    private var selectedView : View?=null

    /**
     * updateAnimations uses these two curves: slideInterpolator shapes translation and
     * fadeInterpolator shapes label alpha.
     */
    private val slideInterpolator = CubicBezierInterpolator(0f, 0f, 0.58f, 1f)
    private val fadeInterpolator = CubicBezierInterpolator(0f, 1f, 0.5f, 1f)

    /**
     * Runs during construction, so initGestureDetectors sees the clickable state set from the
     * layout attributes.
     */
    init {
        initGestureDetectors()
    }

    fun setDeleteView(view : View){
        deleteView = view
    }

    fun setTimelineView(view : View){
        timelineView = view
    }

    fun setLabelSelectionListener(itemSelectionListener : ItemSelectionListener){
        selectionListener = itemSelectionListener
    }

    fun setMovementAllowed(movementAllowed : Boolean){
        this.movementAllowed = movementAllowed
    }

    /**
     * Looks up the snap and handle indicators inside the given view by id; an id that is not found
     * leaves that indicator null, and every later show or hide call on it is skipped.
     */
    fun setIndicatorViews(view : View){
        startIndicator = view.findViewById(R.id.start_indicator)
        endIndicator = view.findViewById(R.id.end_indicator)
        centerIndicator = view.findViewById(R.id.center_indicator)
        topIndicator = view.findViewById(R.id.top_indicator)
        bottomIndicator = view.findViewById(R.id.bottom_indicator)
        indicatorContainer = view.findViewById<LinearLayout>(R.id.indicator_container)
        trailingIndicator = view.findViewById(R.id.trailing_indicator)
    }

    /**
     * With false, the snap indicators set by setIndicatorViews are dropped, so moving an item shows
     * none of them.
     */
    fun enableMoveIndicators(enable : Boolean){
        // Passing true keeps whatever indicators are currently set; once dropped, they come back
        // only through another setIndicatorViews call.
        if (enable) return
        startIndicator = null
        endIndicator = null
        centerIndicator = null
        topIndicator = null
        bottomIndicator = null
        indicatorContainer = null
        trailingIndicator = null
    }

    fun addLabel(label : Label, animate : Boolean=true) {
        val labelView = LabelView(context ?: RizzleApplication.instance)
        labelView.label= label
        // Labels get wrap-content size and no gravity, so FrameLayout lays them out from the
        // top-left and their position comes from translation.
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT))
        labelView.setVisible(animate)
    }

    fun addSticker(sticker : Sticker, animate : Boolean=true) {
        val stickerView = StickerView(context ?: RizzleApplication.instance)
        stickerView.sticker= sticker
        // A sticker whose drawable failed to load is logged as a non-fatal error, together with
        // whether its file exists, and is not added, so no child exists for it.
        if(stickerView.drawable==null) {
            ThirdPartyAnalytics.logNonFatalError(IllegalStateException("Drawable should not be null ${sticker} ${sticker.path.fileExists()} $animate"))
            return
        }
        // The longer side of the drawable gets defaultSize and the other side follows the aspect
        // ratio. A 400×200 drawable gives ratio 2, so the view is defaultSize wide and
        // defaultSize/2 high; 200×400 gives ratio 0.5, so it is defaultSize high and half as wide;
        // a square takes the else branch and both sides equal defaultSize.
        val aspectRatio = (1f* stickerView.drawable.intrinsicWidth) /stickerView.drawable.intrinsicHeight
        val (w, h) =  if(stickerView.drawable.intrinsicWidth > stickerView.drawable.intrinsicHeight){
            val w1 = defaultSize
            val h1 = w1 / aspectRatio
            w1 to h1.toInt()
        } else{
            val h1 = defaultSize
            val w1 = h1 * aspectRatio
            w1.toInt() to h1
        }
        if(!stopMovementAtBorder)
        {
            stickerView.cornerRadius = 0f
        }
        val layoutParams = LayoutParams(w,h)
        // Stickers are centred, so their translations are offsets from the canvas centre; the
        // slide maths in updateAnimations depends on this.
        layoutParams.gravity = Gravity.CENTER
        addView(stickerView, layoutParams)
        stickerView.setVisible(animate)
    }

    /**
     * Plays the selection bounce on every label or sticker child whose model equals item; idx is
     * passed on as the topY threshold that decides whether the timeline fades around the bounce.
     */
    fun animateItem(item : Any,idx : Int){

        // Children are walked from topmost down, and more than one child can match if equal models
        // were added more than once.
        for (i in (this.childCount - 1) downTo 0) {
            val child = this.getChildAt(i) ?: continue
            if ((child !is LabelView) && (child !is StickerView)) continue
            if (item is Label && (child is LabelView) && item.equals(
                    child.label
                )
            ) {
                animateSelection(child, idx, item.scale)
            } else if (item is Sticker && (child is StickerView) && item.equals(child.sticker)) {
                animateSelection(child, idx,  item.scale)
            }
        }
    }

    /**
     * Adds each Label or Sticker in list order, so later ones draw on top; any other element is
     * ignored.
     */
    fun addItems(scribbles : List<Any>, animateAnim : Boolean = true){
        scribbles.forEach {
            if(it is Label) {
                addLabel(it,animateAnim)
            } else if(it is Sticker) {
                addSticker(it,animateAnim)
            }
        }
    }

    fun animateSelection(view: View, topY : Int, scale : Float) {
        // The view stays invisible until ShowViewListener shows it when the whole set starts.
        view.makeInvisible()
        val interpolator = CubicBezierInterpolator(0f, 0f, 0.58f, 1f)
        val animDuration = 500L
        // The timeline fade-in waits one second after the bounce has ended.
        val animDelay = 1000L

        // fades the timeline view
        fun createAlphaAnimator(
            interpolator: CubicBezierInterpolator,
            fromScale: Float = 1f,
            toScale: Float = 0f,
            animationDuration: Long = 250L
        ): ObjectAnimator? {
            // Animates timelineView's alpha from fromScale to toScale. The !! requires
            // setTimelineView to have been called before any selection whose item reaches topY.
            val animator = ObjectAnimator.ofFloat(timelineView!!, "alpha", fromScale, toScale)
            animator?.interpolator = interpolator
            animator?.duration = animationDuration
            return animator
        }

        // Builds a there-and-back animator: the property goes from fromValue to toValue and back
        // to fromValue within one duration.
        fun View.createBounceAnimator(
            interpolator: CubicBezierInterpolator,
            fromValue: Float,
            toValue: Float,
            property: String,
            animationDuration: Long
        ): ObjectAnimator {
            val animator = ObjectAnimator.ofFloat(this, property, fromValue, toValue, fromValue)
            animator.interpolator = interpolator
            animator.duration = animationDuration
            return animator
        }

        // getTopEdge returns the largest corner y, which is the lowest point of the item on
        // screen, so the timeline is faded only when the item reaches down to or below topY.
        val goesToTimeline = this.getTopEdge(view) >= topY
        val fadeOutAnimator = (if (goesToTimeline) {
            createAlphaAnimator(interpolator)?.apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        timelineView?.makeInvisible()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
        } else null)
        // The fade-in starts animDelay after the bounce and, when it starts, shows the timeline
        // only if no move gesture is running.
        val fadeInAnimator = (if (goesToTimeline) {
            (createAlphaAnimator(
                interpolator,
                0f,
                1f,
                500
            ))?.apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {
                        if (!scaling)
                            timelineView?.showView()
                    }
                })
                startDelay = animDelay
            }
        } else null)

        // The bounce peaks 20% above the model scale; scale 1.5 goes 1.5 → 1.8 → 1.5 over 500 ms
        // on each axis.
        val animScale = scale * 1.2f

        val bounceAnimatorX = view.createBounceAnimator(
            interpolator,
            scale,
            animScale,
            "scaleX",
            animDuration
        )

        val bounceAnimatorY = view.createBounceAnimator(
            interpolator,
            scale,
            animScale,
            "scaleY",
            animDuration
        )
        // When the timeline is involved, the steps run in order: a 250 ms fade-out, the bounce,
        // then the delayed 500 ms fade-in. Otherwise only the bounce runs.
        AnimatorSet().apply {
            if (goesToTimeline) {
                playSequentially(
                    fadeOutAnimator,
                    AnimatorSet().apply {
                        playTogether(bounceAnimatorX, bounceAnimatorY)
                    },
                    fadeInAnimator
                )
            } else {
                playTogether(bounceAnimatorX, bounceAnimatorY)
            }
            addListener(ShowViewListener(view))
        }.start()
    }

    /**
     * Fills the shared corner points from the four mapped corners and asks intersectsQuad whether
     * the segment sP–eP meets that quad; isPointInsideView writes the same cornerA to cornerD
     * fields.
     */
    fun intersectsTriangles(sP: Point, eP: Point, cornersBuffer: FloatArray): Boolean {
        cornerA.x = cornersBuffer[0].toInt()
        cornerA.y = cornersBuffer[1].toInt()
        cornerB.x = cornersBuffer[2].toInt()
        cornerB.y = cornersBuffer[3].toInt()
        cornerC.x = cornersBuffer[4].toInt()
        cornerC.y = cornersBuffer[5].toInt()
        cornerD.x = cornersBuffer[6].toInt()
        cornerD.y = cornersBuffer[7].toInt()
        return intersectsQuad(sP, eP, cornerA, cornerB, cornerC, cornerD)
    }

    /**
     * Sets each child's visibility, alpha and translation for playback position currentPos, and
     * returns true when at least one child is inside a 300-unit intro or outro window. Children
     * inside their start–end span get their resting placement and, when ignoredChild is given,
     * have their index appended. Outside every window, a child is made invisible when force is set
     * and hidden with hideView otherwise.
     */
    fun updateAnimations(currentPos: Long, force: Boolean = false, ignoredChild: MutableList<Int>?=null): Boolean{
        var timelineVisible = false
        for (i in (this.childCount - 1) downTo 0) {
            val child = this.getChildAt(i) ?: continue
            if ((child !is LabelView) && (child !is StickerView)) continue
            if (child is LabelView) {
                val label = child.label ?: continue
                // The intro window runs from 300 before startTime up to, but not including,
                // startTime, and applies only with the default animation enabled; percentage runs
                // from 0 to 1 across it.
                if (label.isDefaultAnimationEnabled && currentPos >= label.startTime - 300 && currentPos < label.startTime) {
                    val percentage = currentPos.mapRange(
                        (label.startTime - 300),
                        label.startTime,
                        0f,
                        1f
                    ).toFloat()
                    // The label slides up from 10 dp below its resting translateY to translateY
                    // while its alpha rises.
                    val alphaCurve = fadeInterpolator.getInterpolation(percentage)
                    val xCurve = slideInterpolator.getInterpolation(percentage)
                    child.alpha = alphaCurve.toFloat()
                        .mapRange(0f, 1f, 0f, 1f)
                    child.applyTranslationY(
                        xCurve.toFloat()
                            .mapRange(0f, 1f, label.translateY + dpToPx(10f), label.translateY)
                    )
                    child.showView()
                    timelineVisible = true
                } else if (label.isDefaultAnimationEnabled && currentPos > label.endTime && currentPos <= (label.endTime + 300)) {
                    val percentage = currentPos.mapRange(
                        (label.endTime),
                        (label.endTime + 300),
                        1f,
                        0f
                    ).toFloat()
                    val alphaCurve = fadeInterpolator.getInterpolation(percentage)
                    val xCurve = slideInterpolator.getInterpolation(percentage)
                    child.alpha = alphaCurve.toFloat().mapRange(1f, 0f, 1f, 0f)
                    child.applyTranslationY(
                        xCurve.toFloat()
                            .mapRange(1f, 0f, label.translateY, label.translateY + dpToPx(10f))
                    )
                    child.showView()
                    timelineVisible = true
                } else if (currentPos <= label.endTime && label.startTime <= currentPos) {
                    child.applyTranslationY(label.translateY) //update position
                    child.showView()
                    child.alpha = 1f
                    ignoredChild?.add(i)
                } else if (force)
                    child.makeInvisible()
                else
                    child.hideView()
                // continue keeps a label from also reaching the sticker branch.
                continue
            }
            if (child is StickerView) {
                val sticker = child.sticker ?: continue
                // Stickers slide in horizontally instead of fading; alpha is not touched in either
                // sticker window.
                if (sticker.isDefaultAnimationEnabled && currentPos >= sticker.startTime - 300 && currentPos < sticker.startTime) {
                    val percentage = currentPos.mapRange(
                        (sticker.startTime - 300),
                        sticker.startTime,
                        0f,
                        1f
                    ).toFloat()
                    val xCurve = slideInterpolator.getInterpolation(percentage)

                    // With centred gravity, fromX puts the sticker just beyond the canvas edge on
                    // the side of its resting position. On a 1000-wide canvas with a 200-wide
                    // sticker, translateX 100 gives partialXOffset 500 - 100 + 100 = 500 and fromX
                    // 600, so its left edge sits at the canvas's right edge. translateX -100 gives
                    // partialXOffset 700 and fromX -800, which is past the left edge.
                    val partialXOffset = ((this.width/2) - (sticker.translateX)).toFloat() + (child.width/2)

                    val fromX = if(sticker.translateX > 0)
                        sticker.translateX + partialXOffset
                    else
                        sticker.translateX - partialXOffset

                    child.setTranslationXOnly(
                        xCurve.toFloat()
                            .mapRange(0f, 1f, fromX,sticker.translateX)
                    )
                    child.showView()
                    timelineVisible = true
                } else if (sticker.isDefaultAnimationEnabled && currentPos > sticker.endTime && currentPos <= (sticker.endTime + 300)) {
                    val percentage = currentPos.mapRange(
                        (sticker.endTime),
                        (sticker.endTime + 300),
                        1f,
                        0f
                    ).toFloat()
                    val xCurve = slideInterpolator.getInterpolation(percentage)

                    // This is the same off-canvas position as in the intro, used here as the end
                    // point, so the sticker slides out the way it came in.
                    val partialXOffset = ((this.width/2) - (sticker.translateX)).toFloat() + (child.width/2)

                    val toX = if(sticker.translateX > 0)
                        sticker.translateX + partialXOffset
                    else
                        sticker.translateX - partialXOffset

                    child.setTranslationXOnly(
                        xCurve.toFloat()
                            .mapRange(1f, 0f, sticker.translateX,toX)
                    )


                    child.showView()
                    timelineVisible = true
                } else if (currentPos <= sticker.endTime && sticker.startTime <= currentPos) {
                    child.showView()
                    child.alpha = 1f
                    child.setTranslationXOnly(
                        sticker.translateX
                    )
                    ignoredChild?.add(i)
                } else if (force)
                    child.makeInvisible()
                else
                    child.hideView()
                continue
            }
        }
        return timelineVisible
    }

    /**
     * The rect is built once, on first use, from deleteView's global visible rect and then cached;
     * later changes to deleteView's size or position are not picked up.
     */
    private fun getDeleteRect(): Rect? {
        if (deleteRect == null) {
            val rect = Rect()
            deleteView?.getGlobalVisibleRect(rect)
            // enlarge the hit area around the delete view
            val padding =
                -dpToPx(30f)
            rect.inset(padding, padding)
            deleteRect = rect
        }
        return deleteRect
    }

    private var deleteRect: Rect? = null





    /**
     * Returning true keeps the rest of the gesture coming to this view. Selection runs before the
     * detectors, so every listener already sees the view chosen for this event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(!isClickable) return false
        if(event==null) return true
        // savedScale is reset here and then taken from the touched item's model scale;
        // animateResetScale returns the item to this value.
        if(event.actionMasked==MotionEvent.ACTION_DOWN) {
            selectedView = null
            savedScale = 1f
        }
        handleSelection(event)
        scaleDetector?.onTouchEvent(event)
        moveDetector?.onTouchEvent(event)
        rotationDetector?.onTouchEvent(event)
        gestureDetector?.onTouchEvent(event)
        touchHandler?.onMotionEvent(event)
        return true
    }

    /**
     * Picks the gesture's target only once; after a view has been chosen, later events leave it
     * alone.
     */
    fun handleSelection(event: MotionEvent) {
        if (selectedView != null) return
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialTouchX = event.x
                initialTouchY = event.y
                selectedView = findViewAt(event.x.toInt(), event.y.toInt())
                selectedView?.let {
                    updateScaleFromView(it)
                }
            }

            // If the first finger landed on empty canvas, the second finger can still pick an item
            // crossed by the line from the first touch point to the second finger.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val id = event.actionIndex
                selectedView = findViewAtPointers(
                    initialTouchX.toInt(), initialTouchY.toInt(), event.getX(id).toInt(), event.getY(
                        id
                    ).toInt()
                )
                selectedView?.let {
                    updateScaleFromView(it)
                }
            }
        }
        // Raising the view also makes it the first one the top-down searches meet on later
        // gestures.
        selectedView?.bringToFront()
    }

    fun updateScaleFromView(view: View) {
        if (view is LabelView) {
            savedScale = (view.label?.scale ?: 1f)
        } else if (view is StickerView) {
            savedScale = (view.sticker?.scale ?: 1f)
        }
    }

    /**
     * Children are checked from the last one added, which draws on top, so the topmost hit wins;
     * INVISIBLE children still count, and only GONE ones are skipped.
     */
    fun findViewAt(x: Int, y: Int): View? {
        val point = Point(x, y)
        var view: View? = null
        for (i in (this@CanvasView.childCount - 1) downTo 0) {
            val child = this@CanvasView.getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (isPointInsideView(point, getViewCorners(child, pointsBuffer))) {
                view = child
                break
            }
        }
        return view
    }

    fun findViewAtPointers(sX: Int, sY: Int, eX: Int, eY: Int): View? {
        val sPoint = Point(sX, sY)
        val ePoint = Point(eX, eY)
        var view: View? = null
        for (i in (this@CanvasView.childCount - 1) downTo 0) {
            val child = this@CanvasView.getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (intersectsTriangles(sPoint, ePoint, getViewCorners(child, pointsBuffer))) {
                view = child
                break
            }
        }
        return view
    }

    /**
     * Reads the y values at indices 1, 3, 5 and 7 of the mapped corners and returns the largest,
     * which is the item's lowest point on screen.
     */
    fun getTopEdge(view: View): Int {
        val corners = getViewCorners(view, pointsBuffer)
        return maxOf4(corners[1].toInt(), corners[3].toInt(), corners[5].toInt(), corners[7].toInt())
    }

    /**
     * Gives the layout bounds in parent coordinates, before scale, rotation and translation are
     * applied.
     */
    fun getViewBounds(view: View, out: Rect) {
        out.set(
            view.left,
            view.top,
            view.left + view.width,
            view.top + view.height
        )
    }



    /**
     * Returns the child at that index only when it is an ImageView; an index out of range gives
     * null from getChildAt.
     */
    fun getImageViewAt(child: Int): ImageView?{
        val v = getChildAt(child)
        return if (v is ImageView) v else null
    }


    /**
     * Scratch points shared by the hit tests and refilled on every call.
     */
    private val cornerA = Point()
    private val cornerB = Point()
    private val cornerC = Point()
    private val cornerD = Point()

    /**
     * Splits the four corners along the A–C diagonal into triangles ABC and ADC, and reports a hit
     * if p lies in either. The corners must be in order around the quad, as mapRectToPoints
     * produces them.
     */
    fun isPointInsideView(p: Point, pointsBuffer : FloatArray) : Boolean{
        cornerA.x = pointsBuffer[0].toInt()
        cornerA.y = pointsBuffer[1].toInt()
        cornerB.x = pointsBuffer[2].toInt()
        cornerB.y = pointsBuffer[3].toInt()
        cornerC.x = pointsBuffer[4].toInt()
        cornerC.y = pointsBuffer[5].toInt()
        cornerD.x = pointsBuffer[6].toInt()
        cornerD.y = pointsBuffer[7].toInt()
        return isInsideTriangle(p,cornerA,cornerB,cornerC) || isInsideTriangle(p, cornerA, cornerD, cornerC)
    }

    private val tmpRect = Rect()

    // top left, bottom left, bottom right, top right
    fun mapRectToPoints(points: FloatArray, rotation: Float, scale: Float, tX: Float, tY: Float, pX: Float, pY: Float, out: RectF): FloatArray {
        points[0] = out.left
        points[1] = out.top
        points[2] = out.left
        points[3] = out.bottom
        points[4] = out.right
        points[5] = out.bottom
        points[6] = out.right
        points[7] = out.top
        points[8] = 0f
        matrix.reset()
        matrix.postScale(scale, scale, pX, pY)
        matrix.postRotate(rotation, pX, pY)
        matrix.postTranslate(tX, tY)
        matrix.mapPoints(points)
        return points
    }

    fun getViewCorners(view : View, out: FloatArray): FloatArray {
        getViewBounds(view, tmpRect)
        tmpRectF.set(tmpRect)
        // The pivot is turned into parent coordinates by adding the view's left and top, to match
        // the layout rect. When called with the shared pointsBuffer, the result is overwritten by
        // the next call.
        return mapRectToPoints(points = out, view.rotation, view.scaleX, view.translationX, view.translationY, view.left + view.pivotX, view.top + view.pivotY, tmpRectF)
    }

    /**
     * Detectors are created only if the view is clickable when this runs; if it is not,
     * onTouchEvent returns early anyway.
     */
    fun initGestureDetectors() {
        if (!isClickable) return
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        rotationDetector = RotateGestureDetector(context, RotationListener())
        moveDetector = MoveGestureDetector(context, MoveListener())
        gestureDetector = GestureDetector(context, TapListener())

        touchHandler = TouchHandler()

        vibrator = RizzleApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * Handles each gesture for the selected item: velocity tracking, the delete area, edge
     * detection and snapping to fixed lines, with indicator views shown while an item sits on a
     * line.
     */
    inner class TouchHandler(){
        var resetAnimator : AnimatorSet? = null
        var fitAnimator : AnimatorSet? = null
        var velocityTracker : VelocityTracker? = null

        var snappedLeft = false
        var snappedCenterX = false
        var snappedRight = false
        var snappedTop = false
        var snappedBottom = false

        val cornerTopLeft = Point()
        val cornerTopRight = Point()
        val cornerBottomRight = Point()
        val cornerBottomLeft = Point()

        /**
         * Snap lines in pixels: the left line is at edgeSnapOffset, the right at width -
         * sideInset, the top at topSnapOffset and the bottom at height - bottomInset.
         */
        var sideInset = dpToPx(66f)
        var edgeSnapOffset = dpToPx(15f)
        var topSnapOffset = dpToPx(15f)
        var bottomInset = dpToPx(160f)

        /**
         * A separate buffer, so move handling does not overwrite the hit-test pointsBuffer.
         */
        val cornerBuffer = FloatArray(10)

        /**
         * snapTolerance widens the thresholds for the right and bottom handles; dragTolerance is
         * how far the finger may move from where a snap happened before the item is released.
         */
        val snapTolerance = dpToPx(2f)
        val dragTolerance = dpToPx(15f)

        var activePointerId = MotionEvent.INVALID_POINTER_ID

        /**
         * Thresholds are in pixels per second, because velocity is computed over 1000 ms; snapping
         * happens only below them.
         */
        var absXVelocity = -1f
        var absYVelocity = -1f
        var velocityThresholdX = 400f
        var velocityThresholdY = 400f

        var horizontalDragStart = PointF()
        var verticalDragStart = PointF()

        fun createScaleAnimator(view: View, fromValue: Float, toValue: Float) = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", fromValue, toValue),
            PropertyValuesHolder.ofFloat("scaleY", fromValue, toValue)
        )

        /**
         * fromValue becomes the target translationX and toValue the target translationY; each
         * holder has one value, so both animate from the view's current translation.
         */
        fun createTranslateAnimator(view: View, fromValue: Float, toValue: Float) = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("translationX",fromValue),
            PropertyValuesHolder.ofFloat("translationY",toValue)
        )

        /**
         * Shrinks the item to fit the delete view, moves it over that view and grows the delete
         * view to 1.5×. For an item 300 wide and a delete view 120 wide, fitScale is 100/300 ≈
         * 0.33, the scaled width is 100 and the difference is 200. translationX becomes
         * deleteView.left - view.left - 100, which with the default centre pivot puts the shrunk
         * item's left edge at the delete view's left edge.
         */
        fun animateFitToCenter(view: View){
            // A running reset is ended first, so the two animations never drive the same
            // properties at once.
            if(resetAnimator?.isRunning==true){
                resetAnimator?.end()
            }
            val deleteWidth = (deleteView!!.width - 20)
            val fitScale = 1f / view.width * deleteWidth
            val scaleWidth = view.width * fitScale
            val parentScaleWidthDiff = view.width -  scaleWidth
            val parentScaleHeightDiff = view.height - (view.height * fitScale)

            val fitCenter = createTranslateAnimator(view,
                (deleteView?.left ?: 0) - view.left - parentScaleWidthDiff/2f,
                (deleteView?.top ?: 0) - view.top - parentScaleHeightDiff/2f,
            )

            val fitView = createScaleAnimator(view,view.scaleX,fitScale).apply {
                this.interpolator = OvershootInterpolator(0.5f)
            }

            val deleteAnim=createScaleAnimator(deleteView!!,1.0f,1.5f)

            fitAnimator=AnimatorSet().apply {
                playTogether(fitView,deleteAnim,fitCenter)
            }

            fitAnimator?.duration=200
            fitAnimator?.start()
        }

        /**
         * Returns the item to savedScale and the delete view to normal size; translation is left
         * where animateFitToCenter put it.
         */
        fun animateResetScale(view: View){
            if(fitAnimator?.isRunning==true){
                fitAnimator?.end()
            }
            val resetView = createScaleAnimator(view,view.scaleX,savedScale)

            val deleteAnim=createScaleAnimator(deleteView!!,1.5f,1.0f)

            resetAnimator=AnimatorSet().apply {
                playTogether(resetView,deleteAnim)
            }
            resetAnimator?.duration=200
            resetAnimator?.start()
        }


        /**
         * hideIndicators covers the snap-line indicators and hideEndHandles covers the right and
         * bottom handles; both run on entering the delete area and on lift.
         */
        fun hideIndicators(){
            startIndicator?.hideView()
            endIndicator?.hideView()
            centerIndicator?.hideView()
            bottomIndicator?.hideView()
            topIndicator?.hideView()
        }
        fun hideEndHandles(){
            trailingIndicator?.hideView()
            indicatorContainer?.hideView()
        }

        fun onMotionEvent(event: MotionEvent) {
            val view = selectedView
            when(event.actionMasked){
                MotionEvent.ACTION_DOWN -> {
                    if(view!=null) {
                        velocityTracker?.clear()
                        // One tracker is reused across gestures while it exists; it is recycled
                        // and dropped on lift.
                        velocityTracker = velocityTracker ?: VelocityTracker.obtain()
                        velocityTracker?.addMovement(event)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if(view!=null){
                        // For ACTION_MOVE the actionIndex is 0, so the first pointer's speed is
                        // read. If no tracker exists, the 10000 defaults keep snapping off.
                        activePointerId = event.getPointerId(event.actionIndex)
                        velocityTracker?.addMovement(event)

                        velocityTracker?.computeCurrentVelocity(1000)

                        absXVelocity = velocityTracker?.getXVelocity(activePointerId)?.absoluteValue ?: 10000f
                        absYVelocity = velocityTracker?.getYVelocity(activePointerId)?.absoluteValue ?: 10000f

                        // The delete test uses the touch point, not the item's bounds. Entering
                        // the area triggers one strong vibration and the fit animation, and
                        // leaving it starts the reset. In both cases the event stops here, so no
                        // edge or snap work runs on that move.
                        if(getDeleteRect()?.contains(event.x.toInt(),event.y.toInt())==true) {
                            if(!dragging) {
                                vibrate(100,80)
                                hideIndicators()
                                hideEndHandles()
                                animateFitToCenter(view)
                                dragging = true
                            }
                            return
                        } else if(dragging){
                            animateResetScale(view)
                            dragging = false
                            return
                        }

                        if(!movementAllowed) return

                        // Only the min, max and average of the four corners are used, so which
                        // named Point holds which corner does not change the result.
                        val cornersBuffer = getViewCorners(view, cornerBuffer)

                        cornerTopLeft.x = cornersBuffer[0].toInt()
                        cornerTopLeft.y = cornersBuffer[1].toInt()
                        cornerTopRight.x = cornersBuffer[2].toInt()
                        cornerTopRight.y = cornersBuffer[3].toInt()
                        cornerBottomRight.x = cornersBuffer[4].toInt()
                        cornerBottomRight.y = cornersBuffer[5].toInt()
                        cornerBottomLeft.x = cornersBuffer[6].toInt()
                        cornerBottomLeft.y = cornersBuffer[7].toInt()

                        val minX = minOf4(cornerTopLeft.x,cornerTopRight.x,cornerBottomRight.x,cornerBottomLeft.x)
                        val maxX = maxOf4(cornerTopLeft.x,cornerTopRight.x,cornerBottomRight.x,cornerBottomLeft.x)
                        val avgX = ((cornerTopLeft.x + cornerTopRight.x + cornerBottomRight.x + cornerBottomLeft.x) / 4f).toInt()

                        val minY = minOf4(cornerTopLeft.y, cornerTopRight.y, cornerBottomRight.y, cornerBottomLeft.y)
                        val maxY = maxOf4(cornerTopLeft.y, cornerTopRight.y, cornerBottomRight.y, cornerBottomLeft.y)

                        val xVelocity = velocityTracker?.xVelocity ?: 0f
                        val yVelocity = velocityTracker?.yVelocity ?: 0f

                        if(stopMovementAtBorder) {
                            // An edge counts only while the box touches or passes it and the
                            // finger moves further out. For example, minX = -3 with xVelocity < 0
                            // blocks x movement, but moving back to the right clears the flag on
                            // the next event.
                            horizontalEdge = (minX <= 0 && xVelocity < 0) || (maxX >= width && xVelocity > 0)
                            verticalEdge = (minY <= 0 && yVelocity < 0) || (maxY >= height && yVelocity > 0)
                        }

                        // A short vibration marks each change of either edge state, whether
                        // entering or leaving.
                        if ( horizontalEdge != lastHorizontalEdge || verticalEdge != lastVerticalEdge ) {
                            lastHorizontalEdge  = horizontalEdge
                            lastVerticalEdge    = verticalEdge
                            vibrate(10,80)
                        }

                        // When no horizontal snap is held, the three lines are tested in the order
                        // left, right, centre. The left and right lines match only exactly, and
                        // once one line matches, horizontalSnap blocks the later tests. Each
                        // indicator vibrates only if it was GONE before being shown.
                        if(!snappedLeft && !snappedRight && !snappedCenterX) {
                            if(absXVelocity < velocityThresholdX && minX == edgeSnapOffset) {
                                horizontalSnap = true
                                snappedLeft = true
                                horizontalDragStart.x = event.x
                                horizontalDragStart.y = event.y
                                if(endIndicator?.visibility == View.GONE) vibrate(100,80)
                                endIndicator?.showView()
                            } else {
                                endIndicator?.hideView()
                            }
                            if(!horizontalSnap && absXVelocity < velocityThresholdX && maxX == width - sideInset) {
                                horizontalSnap = true
                                snappedRight = true
                                horizontalDragStart.x = event.x
                                horizontalDragStart.y = event.y
                                if(centerIndicator?.visibility == View.GONE) vibrate(100,80)
                                centerIndicator?.showView()
                            } else {
                                centerIndicator?.hideView()
                            }
                            // The centre snap compares the average of the corner x values with the
                            // canvas centre and matches within 2 dp, not exactly.
                            if(!horizontalSnap && absXVelocity < velocityThresholdX && ((width/2f).toInt() - avgX).absoluteValue < dpToPx(2f)) {
                                horizontalSnap = true
                                snappedCenterX = true
                                horizontalDragStart.x = event.x
                                horizontalDragStart.y = event.y
                                if(startIndicator?.visibility == View.GONE) vibrate(100,80)
                                startIndicator?.showView()
                            } else {
                                startIndicator?.hideView()
                            }

                        } else {
                            // A held snap survives only while the finger stays within
                            // dragTolerance of where it snapped. Once the finger leaves, every
                            // flag clears and the next move runs the tests again; the indicator
                            // stays shown until that test hides it.
                            snappedLeft = horizontalSnap && snappedLeft && (event.x >= (horizontalDragStart.x - dragTolerance) && event.x <= (horizontalDragStart.x + dragTolerance))
                            snappedRight = horizontalSnap && snappedRight && (event.x >= (horizontalDragStart.x - dragTolerance) && event.x <= (horizontalDragStart.x + dragTolerance))
                            snappedCenterX = horizontalSnap && snappedCenterX && (event.x >= (horizontalDragStart.x - dragTolerance) && event.x <= (horizontalDragStart.x + dragTolerance))
                            horizontalSnap = snappedLeft || snappedRight || snappedCenterX
                        }

                        // Same scheme vertically: the top line is at topSnapOffset and the bottom
                        // line at height - bottomInset, tested in that order.
                        if(!snappedTop && !snappedBottom) {
                            if(absYVelocity < velocityThresholdY && minY == topSnapOffset) {
                                verticalSnap = true
                                snappedTop = true
                                verticalDragStart.x = event.x
                                verticalDragStart.y = event.y
                                if(bottomIndicator?.visibility == View.GONE) vibrate(100,80)
                                bottomIndicator?.showView()
                            } else {
                                bottomIndicator?.hideView()
                            }
                            if(!verticalSnap && absYVelocity < velocityThresholdY && maxY== height - bottomInset) {
                                verticalSnap = true
                                snappedBottom = true
                                verticalDragStart.x = event.x
                                verticalDragStart.y = event.y
                                if(topIndicator?.visibility == View.GONE) vibrate(100,80)
                                topIndicator?.showView()
                            } else {
                                topIndicator?.hideView()
                            }
                        } else {
                            snappedTop = verticalSnap && snappedTop && (event.y >= (verticalDragStart.y - dragTolerance) && event.y <= (verticalDragStart.y + dragTolerance))
                            snappedBottom = verticalSnap && snappedBottom && (event.y >= (verticalDragStart.y - dragTolerance) && event.y <= (verticalDragStart.y + dragTolerance))
                            verticalSnap = snappedTop || snappedBottom
                        }

                        // The handles appear once the item extends snapTolerance past the right or
                        // bottom line, independent of snapping.
                        if(maxX >= width - sideInset + snapTolerance) {
                            indicatorContainer?.showView()
                        } else {
                            indicatorContainer?.hideView()
                        }
                        if(maxY >= height - bottomInset + snapTolerance) {
                            trailingIndicator?.showView()
                        } else {
                            trailingIndicator?.hideView()
                        }
                    }
                }
                // Lifting the finger while over the delete area reports the item as deleted. All
                // snap state is cleared on every lift or cancel, even when nothing is selected.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if(view!=null) {
                        if(dragging){
                            selectionListener?.onItemDeleted(view)
                            dragging = false
                        }
                        hideIndicators()
                        hideEndHandles()
                        // The delete view's scale is set straight back to 1 rather than animated.
                        deleteView?.scaleX = 1f
                        deleteView?.scaleY = 1f
                        velocityTracker?.recycle()
                        velocityTracker = null
                    }
                    horizontalSnap = false
                    verticalSnap = false
                    snappedRight = false
                    snappedLeft = false
                    snappedCenterX = false
                    snappedTop = false
                    snappedBottom = false
                }
            }
        }
    }

    /**
     * Applies finger movement to the selected Transformable on each axis, except while that axis
     * is snapped or blocked at an edge, or while the item is over the delete area.
     */
    internal inner class MoveListener() : MoveGestureDetector.OnMoveGestureListener {
        override fun onMoveBegin(detector: MoveGestureDetector?): Boolean {
            if(detector == null || selectedView == null) return false
            // onScaleStarted is reported at the start of any move gesture, and scaling stays true
            // until onMoveEnd.
            selectionListener?.onScaleStarted()
            scaling = true
            return true
        }

        override fun onMove(detector: MoveGestureDetector?): Boolean {
            val view = selectedView
            if(detector == null || view == null || view !is Transformable) return false
            if(dragging) return true

            if(!horizontalSnap && !horizontalEdge)
                view.translateXTo(view.translationX + detector.focusDelta.x)

            if(!verticalSnap && !verticalEdge)
                view.translateYTo(view.translationY + detector.focusDelta.y)
            return true
        }

        override fun onMoveEnd(detector: MoveGestureDetector?) {
            selectionListener?.onItemTransformed(selectedView)
            scaling = false
        }

    }

    /**
     * The item's rotation is decreased by each rotationDegreesDelta; on release it snaps to a
     * right angle if it is within 5 degrees of one.
     */
    internal inner class RotationListener() : RotateGestureDetector.OnRotateGestureListener{
        override fun onRotateEnd(detector: RotateGestureDetector?) {
            if(detector == null || selectedView == null || selectedView !is Transformable) return
            snapRotation()
        }

        override fun onRotateBegin(detector: RotateGestureDetector?): Boolean {
            return detector != null && selectedView != null
        }

        override fun onRotate(detector: RotateGestureDetector?): Boolean {
            val view = selectedView
            if (detector == null || view == null || view !is Transformable) return false
            if(dragging) return true

            view.rotateTo(
                view.rotation - detector.rotationDegreesDelta
            )
            return true
        }

        /**
         * Rotation is truncated to whole degrees before the comparison. 87.6 becomes 87, whose
         * nearest right angle is 90, which is within 5, so the item animates to 90 over 200 ms and
         * rotateTo(90) then applies it. 84 is 6 away from 90 and is left as is.
         */
        fun snapRotation() {
            val view = selectedView
            if(view == null || (view !is Transformable)) return
            view.rotation.toInt().also { currentRotation ->
                nearestRightAngle(
                    currentRotation
                ).also {
                    val isSnapped = it <= (currentRotation+5) && (currentRotation-5) <= it
                    if(isSnapped) {
                        view.animate().rotation(it.toFloat()).withEndAction{
                            view.rotateTo(it.toFloat())
                        }.setDuration(200)
                    }
                }
            }

        }

        /**
         * Works on the absolute value and restores the sign afterwards; a value exactly halfway
         * goes down. For example, -137 becomes 137, with 90 below and 180 above; 47 > 43, so it
         * picks 180 and returns -180. An input of 45 returns 0.
         */
        fun nearestRightAngle(angle: Int): Int {
            var angle = angle
            var negative = false
            if (angle < 0) {
                negative = true
                angle *= -1
            }
            var closest = angle / 90 * 90 // Below
            val above = closest + 90 // Above
            if (angle - closest > above - angle) closest = above
            return if (negative) (closest * -1) else closest
        }

    }

    /**
     * Scales relative to the view's current scaleX, clamped to 0.5–3 for labels and 0.3–3 for
     * stickers; for example, 2.8 × 1.2 = 3.36 becomes 3. The result is kept in savedScale, so
     * leaving the delete area restores the pinched scale.
     */
    internal inner class ScaleListener() : ScaleGestureDetector.OnScaleGestureListener{
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val view = selectedView
            if(view == null || (view !is Transformable)) return false
            if(dragging) return true
            val scaleF = when(view){
                is LabelView -> max(0.5f, min(view.scaleX * detector.scaleFactor, 3f))
                is StickerView -> max(0.3f, min(view.scaleX * detector.scaleFactor, 3f))
                else -> throw IllegalStateException("Should not happen")
            }
            view.scaleTo(scaleF)
            savedScale = scaleF
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return selectedView != null
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            return
        }

    }

    /**
     * A single tap reports the item chosen for this gesture, or an empty-area tap when nothing was
     * hit.
     */
    internal inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if(selectedView == null){
                selectionListener?.onEmptyAreaTapped()
            } else{
                selectionListener?.onItemTapped(selectedView)
            }
            return true
        }

    }

    /**
     * onItemTapped and onEmptyAreaTapped come from single taps, onScaleStarted when a move begins,
     * onItemTransformed when a move ends, and onItemDeleted when an item is released over the
     * delete area.
     */
    interface ItemSelectionListener{
        fun onItemTapped(view: View?)
        fun onEmptyAreaTapped()
        fun onItemTransformed(view: View?)
        fun onItemDeleted(view : View)
        fun onScaleStarted()
    }


    /**
     * Where the first finger went down, kept for the two-finger selection fallback.
     */
    private var initialTouchX = 0f
    private var initialTouchY = 0f

    companion object {
        /**
         * Length in pixels of a new sticker's longer side.
         */
        val defaultSize= dpToPx(200f)
    }

    /**
     * Shared by every mapRectToPoints call and reset each time.
     */
    private val matrix = Matrix()

    /**
     * The scale the item returns to after leaving the delete area; it is reset on each down and
     * updated by pinching.
     */
    private var savedScale = 1f
    /**
     * Ten floats: the four corner x,y pairs plus the extra pair that mapRectToPoints writes;
     * shared by all hit tests.
     */
    private val pointsBuffer = FloatArray(10)
    private val tmpRectF = RectF()

}
