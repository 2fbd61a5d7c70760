/*
 * Draws large centred text over the view: either a countdown of numbers or a short notice, each
 * growing in through a 300 ms size animation. startCountdown fills stack with the numbers. A
 * self-reposting Runnable on the main-thread handler then pops one number per second, and when the
 * stack is empty it hides the view and calls onCountdownFinished. showNotice shows a single text
 * and hides it after 500 ms. A matching audio asset plays through mediaPlayer, which is released
 * on detach and recreated on attach. Any touch, or a call to stopCountdown, removes all pending
 * handler callbacks, hides the view, stops the audio and calls onCancelled.
 */
package com.mivolix.mitania.views.customViews.cameraScreenAnimations

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.app.resources.getTypeface
import com.logging.Logger
import com.nexus.math.makeInvisible
import com.nexus.math.showView
import com.mivolix.mitania.R

class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * The countdown ticks and the delayed notice hide both run on this handler, so one
     * removeCallbacksAndMessages call cancels both.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var mediaPlayer = MediaPlayer()
    /**
     * Set once the player is released on detach, so that onAttachedToWindow builds a new player; a
     * released MediaPlayer cannot be used again.
     */
    private var playerReleased = false

    // the Paint for drawing the countdown text
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textColor = Color.parseColor("#ffffff")     // the color of the text

    // the text size and the text to draw
    private var textSize = 400f
    private var currentText = ""
    /**
     * Last-in, first-out order gives the countdown. startCountdown pushes 1 up to timer, so the
     * largest number is popped and shown first.
     */
    val stack = java.util.Stack<String>()

    // x and y coordinates of the center of the view
    private var cX = 300f
    private var cY = 300f

    // offsets for the text to center
    private val textBounds = Rect()

    private val typeface = getTypeface(R.font.comfortaa_bold)
    private var noticeTextSize = 150F
    private lateinit var countdownSizeAnimator: ValueAnimator
    private lateinit var noticeSizeAnimator: ValueAnimator

    private var listener: CountDownListener? = null

    interface CountDownListener {
        fun onCountdownFinished()
        fun onCancelled()
    }

    init {
        val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CountDownView,
                0, 0)

        // Only the color and the text size are read from the CountDownView styleable. Both are
        // read before the animators are built, so the countdown animator grows the text up to this
        // styled size. The typed array is recycled in finally even if reading fails.
        try {
            setTextColor(a.getColor(R.styleable.CountDownView_circleColor, Color.parseColor("#ffffff")))
            setTextSize(a.getDimension(R.styleable.CountDownView_textSize, 15f))
        } finally {
            a.recycle()
        }
        initCountdownAnimator()
        initNoticeAnimator()
    }

    fun setListener(listener: CountDownListener) {
        this.listener = listener
    }

    /**
     * Triggers view to update properites and redraw
     *
     * @param text the text to draw
     */
    private fun setCurrentText(text: String) {
        this.currentText = text
        invalidate()
    }

    /**
     * Triggers view to redraw

     * @param size the text size to set on the notice text
     */
    private fun setNoticeTextSize(size: Float) {
        this.noticeTextSize = size
        invalidate()
        requestLayout()
    }

    /**
     * Triggers view to redraw

     * @param color the color to set to the countdown text
     */
    private fun setTextColor(color: Int) {
        this.textColor = color
        invalidate()
        requestLayout()
    }

    /**
     * Triggers view to redraw

     * @param size the size to set to the countdown text
     */
    private fun setTextSize(size: Float) {
        this.textSize = size
        invalidate()
        requestLayout()
    }

    /**
     * Draw the countdown text
     *
     * @param canvas the canvas to draw in
     */
    private fun drawCountdownText(canvas: Canvas) {

        paint.color = textColor
        paint.isAntiAlias = true
        paint.typeface = typeface
        paint.style = Paint.Style.FILL
        paint.textSize = textSize

        canvas.getClipBounds(textBounds)
        val cHeight = textBounds.height()
        val cWidth = textBounds.width()
        paint.textAlign = Paint.Align.LEFT
        paint.getTextBounds(currentText, 0, currentText.length, textBounds)
        // textBounds first holds the clip bounds and is then overwritten with the text's bounds.
        // Subtracting left and bottom removes the glyph box's offset from the drawing origin and
        // the baseline. Example: a 600 x 600 clip and a text box with left 10, width 200, height
        // 280 and bottom 0 give x = 300 - 100 - 10 = 190 and y = 300 + 140 - 0 = 440.
        val x = cWidth / 2f - textBounds.width() / 2f - textBounds.left
        val y = cHeight / 2f + textBounds.height() / 2f - textBounds.bottom
        canvas.drawText(currentText, x, y, paint)
    }

    private fun initCountdownAnimator() {
        // The end value is textSize as it stands at construction. Each update writes back through
        // setTextSize, so the text grows from 0 to that size in 300 ms.
        countdownSizeAnimator = ValueAnimator.ofFloat(0F, textSize)
        countdownSizeAnimator.run {
            duration = 300
            addUpdateListener {
                setTextSize(it.animatedValue as Float)
            }
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }
    }

    private fun initNoticeAnimator() {
        noticeSizeAnimator = ValueAnimator.ofFloat(0F, noticeTextSize)
        noticeSizeAnimator.run {
            duration = 300
            addUpdateListener {
                // Updates go through setTextSize rather than setNoticeTextSize. A notice therefore
                // shares the countdown's textSize field, and leaves it at noticeTextSize once it
                // finishes.
                setTextSize(it.animatedValue as Float)
            }
            repeatCount = 0
            interpolator = AccelerateInterpolator()
        }
    }

    fun stopCountdown() {
        // Passing null removes all pending callbacks and messages, including queued countdown
        // ticks and the delayed notice hide.
        handler.removeCallbacksAndMessages(null)
        this.makeInvisible()
        listener?.onCancelled()
        stopAudio()
    }

    /**
     * Determines the size of this view along one dimension
     *
     * @param contentSize The size required by the content
     * @param measureSpec A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    @JvmName("resolveContentSize")
    private fun resolveSize(contentSize: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        // Start with the content size
        var result = contentSize
        val specSize = MeasureSpec.getSize(measureSpec)
        when (mode) {
            MeasureSpec.EXACTLY -> result = specSize
            // Example: content size 40 under AT_MOST 30 gives 30 and logs that the content might
            // be cut. Under EXACTLY 30 the result is also 30, and under UNSPECIFIED it is 40.
            MeasureSpec.AT_MOST -> result = Math.min(contentSize, specSize)
            MeasureSpec.UNSPECIFIED -> result = contentSize
        }
        if (result < contentSize) Logger.log("The view is too small, the content might get cut")
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCountdownText(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playerReleased) {
            mediaPlayer = MediaPlayer()
            playerReleased = false
        }
    }

    override fun onDetachedFromWindow() {
        mediaPlayer.release()
        playerReleased = true
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom
        val resultWidth = resolveSize(desiredWidth, widthMeasureSpec)
        val resultHeight = resolveSize(desiredHeight, heightMeasureSpec)
        cX = resultWidth / 2f
        cY = resultHeight / 2f
        setMeasuredDimension(resultWidth, resultHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every touch event, not only the first down, calls stopCountdown, so a single gesture can
        // report onCancelled several times. Returning true keeps the rest of the gesture coming to
        // this view.
        stopCountdown()
        return true
    }

    private fun playAudio(fileName: String) {
        try {
            // Assets are looked up under the audio/ folder. If openFd throws, the exception is
            // only logged and the countdown goes ahead without sound.
            val afd: AssetFileDescriptor? = context?.assets?.openFd("audio/$fileName")
            with(mediaPlayer) {
                if (afd == null) return@with
                // reset returns the player to its idle state, so a new data source can be set
                // after an earlier playback. use closes the descriptor once it has been handed to
                // the player.
                reset()
                afd.use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            }
            with(mediaPlayer) {
                setOnPreparedListener {
                    start()
                }
                // start is called only from the prepared listener, so playback begins once
                // asynchronous preparation completes.
                prepareAsync() // prepare async to not block main thread
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    private fun stopAudio() {
        try {
            // stop and reset can throw when the player's current state does not allow them. That
            // exception is logged and ignored.
            mediaPlayer.stop()
            mediaPlayer.reset()
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    fun showNotice(notice: String) {
        // Clearing the stack also affects a running countdown. A tick still queued will find the
        // stack empty, hide the view and call onCountdownFinished.
        stack.clear()
        stack.push(notice)
        showView()
        setCurrentText(stack.pop())
        noticeSizeAnimator.run {
            start()
        }
        // This hide is posted on the shared handler, so stopCountdown cancels it as well.
        handler.postDelayed({
            this.makeInvisible()
        }, 500)
    }

    fun startCountdown(timer: Int) {
        stack.clear()
        // Example: a timer of 3 pushes 1, 2 and 3. The first tick runs at once and shows 3, then 2
        // and 1 follow at one-second intervals. The fourth tick, about 3 s after the start, finds
        // the stack empty and finishes.
        for (i in 1..timer) {
            stack.push("" + i)
        }
        handler.post(object : Runnable {
            override fun run() {
                if (!stack.isEmpty()) {
                    this@CountDownView.showView()
                    countdownSizeAnimator.run {
                        start()
                    }
                    setCurrentText(stack.pop())
                    // The Runnable reposts itself, so the loop ends only when the stack is empty
                    // or when stopCountdown removes the pending callback.
                    handler.postDelayed(this, 1000)
                } else {
                    this@CountDownView.makeInvisible()
                    listener?.onCountdownFinished()
                }
            }
        })
        // Only 3 and 10 have audio assets. Any other value throws IllegalStateException after the
        // first tick has already been posted.
        when (timer) {
            3 -> {
                playAudio("3sec_timer.mp3")
            }
            10 -> {
                playAudio("10sec_timer.mp3")
            }
            else -> {
                throw IllegalStateException("Not supported")
            }
        }
    }
}
