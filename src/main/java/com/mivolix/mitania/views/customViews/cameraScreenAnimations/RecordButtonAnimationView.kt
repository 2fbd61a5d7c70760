/*
 * Draws an animated record button made of a filled disc, a ring stroke, two vertical pause lines
 * and mode icons that slide sideways, all clipped to a rounded rectangle. Each ValueAnimator set
 * up in init writes one drawing field and calls invalidate, and onDraw reads those fields in a
 * fixed order. startRecording shrinks the disc to zero, widens the ring, thins its stroke, and
 * fades in the pause lines while moving them closer together; when the disc finishes shrinking,
 * the ring starts pulsing. stopRecording reverses these and runs a one-off animator whose end
 * stops the pulse, shrinks the ring and restores its stroke. setCameraModeDrawable swaps the icon
 * bitmaps and slides them; icons are not drawn while isAnimating is true.
 */
package com.mivolix.mitania.views.customViews.cameraScreenAnimations

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.app.resources.getColor
import com.app.resources.getDrawable
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.nexus.math.drawableToBitmap
import com.nexus.math.dpToPx
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.CREATION_MODE

/**
 * Animators only change private fields and request a redraw; the drawing itself happens only in
 * onDraw.
 */
class RecordButtonAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {
    /**
     * Shared by the disc, ring and lines. Each draw method sets the color it needs, and setting
     * color also resets alpha, so the lines' alpha does not carry over to the disc or ring.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    /**
     * The icon for the current mode, produced by replaceBitmaps; null in normal mode.
     */
    private var primaryBitmap: Bitmap? = null
    /**
     * A copy of the previous icon, kept only so it can slide out; it is recycled when the slide
     * ends.
     */
    private var secondaryBitmap: Bitmap? = null
    /**
     * Rebuilt on every draw so the clip follows the current view size.
     */
    private var clipPath = Path()
    /**
     * True from startRecording until stopRecording; it keeps stopRecording from reversing twice
     * and hides the icons.
     */
    private var isAnimating = false

    /**
     * Both stay zero until the first onMeasure.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var cornerRadius = dpToPx(62f).toFloat()

    /**
     * Updated last in setCameraModeDrawable, so the normal-mode branch can still read the previous
     * mode to pick a slide direction.
     */
    var creationMode = CREATION_MODE.NORMAL

    /* Pause lines */
    private var pauseLinesDeltaMin = 15f
    /**
     * Half the gap between the lines. The animator runs from max to min, so with centerX 100 the
     * lines move from 40/160 to 85/115.
     */
    private var pauseLinesDeltaMax = 60f
    private var leftLineX = 0f
    private var rightLineX = 0f
    /**
     * Starts at 0, so the lines are invisible until startRecording fades them in.
     */
    private var linesAlpha = 0
    private var linesAlphaMin = 0
    private var linesAlphaMax = 255
    private var linesColor = getColor(R.color.white)
    private var linesStrokeWidth = dpToPx(4f).toFloat()
    private var linesAlphaAnimator = ValueAnimator.ofInt(linesAlphaMin, linesAlphaMax)
    private var pauseLinesAnimator = ValueAnimator.ofFloat(pauseLinesDeltaMax, pauseLinesDeltaMin)


    /* Background */
    private var recordButtonColor = getColor(R.color.transparent_white_60)
    private var recordButtonDiameter = dpToPx(60f).toFloat()
    /**
     * Shrinks to 0 while recording, so the disc disappears completely.
     */
    private var recordButtonRadius = recordButtonDiameter / 2
    private var recordRadiusAnimator = ValueAnimator.ofFloat(recordButtonRadius, 0f)

    /* Bitmap */
    private var firstBitmapX = 0f
    private var secondBitmapX = 0f
    private var slideDuration = 50L
    /**
     * Created without values; each slide call sets its start and end values.
     */
    private var bitmapSlideAnimator = ValueAnimator.ofFloat()

    /* Outer ring */
    /* Animation */
    private var animationDuration = 300L

    /* Ring size */
    private var ringSize = dpToPx(68f).toFloat()
    private var ringSizeMid = dpToPx(105f).toFloat()
    private var ringSizeMax = dpToPx(130f).toFloat()
    /**
     * The radius dips from ringSizeMax/2 to ringSizeMid/2 and back, so each 1000 ms cycle begins
     * where ringRadiusAnimator ends.
     */
    private var ringSizeAnimator = ValueAnimator.ofFloat(ringSizeMax / 2, ringSizeMid / 2, ringSizeMax / 2)

    private var ringRadius = ringSize / 2
    /**
     * Grows the ring from its resting radius ringSize/2 to ringSizeMax/2 when recording starts.
     */
    private var ringRadiusAnimator = ValueAnimator.ofFloat(ringRadius, ringSizeMax / 2)
    private var ringRadiusShrinkAnimator = ValueAnimator.ofFloat(ringRadius, ringSize / 2)

    /* Ring stroke width */
    private var ringStrokeMin = dpToPx(2f).toFloat()
    private var ringStrokeMax = dpToPx(4f).toFloat()
    /**
     * Starts thick; startRecording thins it, and reverse() in the loop animator's end restores it.
     */
    private var ringStrokeWidth = ringStrokeMax
    private var ringStrokeAnimator = ValueAnimator.ofFloat(ringStrokeMax, ringStrokeMin)

    /* Ring color */
    private var ringColor = getColor(R.color.white)

    private var ringPulseDuration = 1000L

    /**
     * Created anew on every stop, so it starts from whatever radius the ring has at that moment.
     */
    private var ringLoopAnimator: ValueAnimator? = null

    init {
        with(recordRadiusAnimator) {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                recordButtonRadius = it.animatedValue as Float
                invalidate()
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Chains the pulse after the disc has fully shrunk.
                override fun onAnimationEnd(animation: Animator) {
                    startRingPulse()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }

        with(ringRadiusAnimator) {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                ringRadius = it.animatedValue as Float
                invalidate()
            }
        }

        with(ringRadiusShrinkAnimator) {
            interpolator = AccelerateDecelerateInterpolator()
            duration = animationDuration
            addUpdateListener {
                ringRadius = it.animatedValue as Float
                invalidate()
            }
        }

        with(ringStrokeAnimator) {
            // Shorter than the other animators, so the stroke settles within the first 100 ms.
            duration = 100L
            addUpdateListener {
                ringStrokeWidth = it.animatedValue as Float
                invalidate()
            }
        }

        with(ringSizeAnimator) {
            interpolator = AccelerateDecelerateInterpolator()
            duration = ringPulseDuration
            // Repeats until ringLoopAnimator's end listener calls end().
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                ringRadius = it.animatedValue as Float
                invalidate()
            }
        }


        with(linesAlphaAnimator) {
            duration = animationDuration
            addUpdateListener {
                linesAlpha = it.animatedValue as Int
                invalidate()
            }
        }

        with(pauseLinesAnimator) {
            interpolator = AccelerateDecelerateInterpolator()
            duration = animationDuration
            addUpdateListener {
                // x is the half-gap; the lines are placed symmetrically around centerX.
                val x = it.animatedValue as Float
                leftLineX = centerX - x
                rightLineX = centerX + x
                invalidate()
            }
        }

        with(bitmapSlideAnimator) {
            interpolator = LinearInterpolator()
            duration = slideDuration
            repeatCount = 0
            addUpdateListener {
                firstBitmapX = it.animatedValue as Float
                invalidate()
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Once the slide is done, only primaryBitmap remains to be drawn.
                override fun onAnimationEnd(animation: Animator) {
                    secondaryBitmap?.recycle()
                    secondaryBitmap = null
                    invalidate()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    }

    fun startRingPulse() {
        ringSizeAnimator.start()
    }

    fun startRingLoopAnimation() {
        // Eases the ring from its current radius back to ringSize/2.
        ringLoopAnimator = ValueAnimator.ofFloat(ringRadius, ringSize / 2)
        ringLoopAnimator?.duration = animationDuration
        ringLoopAnimator?.interpolator = DecelerateInterpolator()
        ringLoopAnimator?.addUpdateListener {
            ringRadius = it.animatedValue as Float
            invalidate()
        }
        ringLoopAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // The pulse is ended first so it stops writing ringRadius; then the shrink and the
            // stroke reversal run.
            override fun onAnimationEnd(animation: Animator) {
                ringSizeAnimator.end()
                ringRadiusShrinkAnimator.start()
                ringStrokeAnimator.reverse()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        ringLoopAnimator?.start()
    }

    /**
     * The fields are nulled after recycling so drawBitmaps skips them.
     */
    fun releaseBitmaps() {
        primaryBitmap?.recycle()
        secondaryBitmap?.recycle()
        primaryBitmap = null
        secondaryBitmap = null
    }

    /**
     * All five animators start together; four run for animationDuration and the stroke animator
     * runs for 100 ms.
     */
    fun startRecording() {
        isAnimating = true
        recordRadiusAnimator.start()
        ringRadiusAnimator.start()
        ringStrokeAnimator.start()
        linesAlphaAnimator.start()
        pauseLinesAnimator.start()
    }

    fun slideBitmapsLeft() {
        // Uses the new icon's width, or the old one's when there is no new icon, or 0 when there
        // is neither.
        val bitmapWidth = (primaryBitmap ?: secondaryBitmap)?.width?.toFloat() ?: 0f
        with(bitmapSlideAnimator) {
            // With centerX 100 and a width of 40, the first icon's left edge moves from 100 to 80,
            // and the second trails 20 px to its left, from 80 to 60.
            setFloatValues(centerX, centerX - bitmapWidth / 2)
            addUpdateListener {
                firstBitmapX = it.animatedValue as Float
                secondBitmapX = firstBitmapX - bitmapWidth / 2
                invalidate()
            }
            start()
        }
    }

    fun slideBitmapsRight() {
        val bitmapWidth = (primaryBitmap ?: secondaryBitmap)?.width?.toFloat() ?: 0f
        with(bitmapSlideAnimator) {
            // With centerX 100 and a width of 40, the first icon moves from 60 to 80 and ends
            // centred; the second sits 20 px to its right, moving from 80 to 100.
            setFloatValues(centerX - bitmapWidth, centerX - bitmapWidth / 2)
            addUpdateListener {
                firstBitmapX = it.animatedValue as Float
                secondBitmapX = firstBitmapX + bitmapWidth / 2
                invalidate()
            }
            start()
        }
    }

    fun stopRecording() {
        // Does nothing unless recording was started, so repeated calls are harmless.
        if (isAnimating) {
            pauseLinesAnimator.reverse()
            recordRadiusAnimator.reverse()
            linesAlphaAnimator.reverse()
            startRingLoopAnimation()
            isAnimating = false
        }
    }

    /**
     * Custom content is drawn before the base View drawing.
     */
    override fun onDraw(canvas: Canvas) {
        drawContent(canvas)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the size from the measure spec rather than the resolved measured size.
        centerX = MeasureSpec.getSize(widthMeasureSpec) / 2f
        centerY = MeasureSpec.getSize(heightMeasureSpec) / 2f
        // The lines start at their widest gap, which matches the start value of
        // pauseLinesAnimator.
        leftLineX = centerX - pauseLinesDeltaMax
        rightLineX = centerX + pauseLinesDeltaMax
        val bitmapWidth = primaryBitmap?.width?.toFloat() ?: 0f
        // The left edge is placed so the current icon is centred horizontally.
        firstBitmapX = centerX - bitmapWidth / 2
    }

    fun setCameraModeDrawable(mode: CREATION_MODE) {
        when (mode) {
            CREATION_MODE.LOOPS -> {
                // The bitmaps are swapped immediately, while post runs the slide on a later
                // main-thread pass.
                replaceBitmaps(this@RecordButtonAnimationView, getDrawable(R.drawable.ic_loop_camera))
                post { slideBitmapsLeft() }
            }
            CREATION_MODE.TRANSITIONS -> {
                replaceBitmaps(this@RecordButtonAnimationView, getDrawable(R.drawable.ic_transition_camera))
                post { slideBitmapsRight() }
            }
            else -> {
                // The new icon is null, so only the previous icon slides. Leaving TRANSITIONS
                // slides it left; leaving any other mode slides it right.
                replaceBitmaps(this@RecordButtonAnimationView, null)
                when (creationMode) {
                    CREATION_MODE.TRANSITIONS -> {
                        slideBitmapsLeft()
                    }
                    else -> {
                        slideBitmapsRight()
                    }
                }
            }
        }
        creationMode = mode
        invalidate()
    }

    private fun drawBitmaps(canvas: Canvas) {
        primaryBitmap?.apply {
            canvas.drawBitmap(
                    this,
                    firstBitmapX,
                    centerY - height / 2,
                    bitmapPaint
            )
        }
        secondaryBitmap?.apply {
            canvas.drawBitmap(
                    this,
                    secondBitmapX,
                    centerY - height / 2,
                    bitmapPaint
            )
        }
    }

    private fun drawLines(canvas: Canvas) {
        with(strokePaint) {
            strokeWidth = linesStrokeWidth
            color = linesColor
            // Set after color, because setting color overwrites alpha.
            alpha = linesAlpha
            strokeCap = Paint.Cap.ROUND
        }
        /* Right line */
        canvas.drawLine(
                rightLineX,
                centerY + 35f,
                rightLineX,
                centerY - 35f,
                strokePaint)

        /* Left line */
        canvas.drawLine(
                leftLineX,
                centerY + 35f,
                leftLineX,
                centerY - 35f,
                strokePaint)
    }

    private fun drawRecordButtonBackground(canvas: Canvas) {
        strokePaint.color = recordButtonColor
        // The disc is filled; drawRingStroke switches the style back to STROKE before drawLines,
        // which does not set a style.
        strokePaint.style = Paint.Style.FILL
        canvas.drawCircle(
                centerX,
                centerY,
                recordButtonRadius,
                strokePaint
        )
    }

    private fun drawRingStroke(canvas: Canvas) {
        with(strokePaint) {
            style = Paint.Style.STROKE
            strokeWidth = ringStrokeWidth
            color = ringColor
        }
        canvas.drawCircle(
                centerX,
                centerY,
                ringRadius,
                strokePaint
        )
    }

    private fun drawContent(canvas: Canvas) {
        // The path is reset first so rounded rectangles do not pile up across frames.
        clipPath.reset()
        clipPath.addRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
        )
        canvas.clipPath(clipPath)
        // The drawing order is disc, ring, lines, then icons on top.
        drawRecordButtonBackground(canvas)
        drawRingStroke(canvas)
        drawLines(canvas)
        // Icons are hidden while recording.
        if (!isAnimating) {
            drawBitmaps(canvas)
        }
    }

    companion object {
        /**
         * The old secondary is recycled first, and primary is copied as a mutable ARGB_8888 bitmap
         * before it is recycled, so the outgoing icon survives as secondary. A null drawable
         * leaves primary null; if primary was already null, secondary becomes null too.
         */
        fun replaceBitmaps(view: RecordButtonAnimationView, drawable: Drawable?) {
            with(view) {
                secondaryBitmap?.recycle()
                secondaryBitmap = primaryBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                primaryBitmap?.recycle()
                primaryBitmap = drawable?.drawableToBitmap()
            }
        }
    }
}
