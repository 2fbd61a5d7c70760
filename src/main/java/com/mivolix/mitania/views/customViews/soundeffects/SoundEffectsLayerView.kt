/*
 * Draws sound effects as horizontal lines in up to four fixed rows, chosen by each sound's
 * inLayer, using the pixel spans already stored on each SoundEffect. It also reports which sound a
 * touch lands on. The touch's y picks a row, and its x is matched against each sound's span
 * widened by touchMargin. On ACTION_DOWN, the first match in list order goes to the LayerListener
 * callbacks.
 */
package com.mivolix.mitania.views.customViews.soundeffects

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.app.resources.getColor
import com.nexus.math.dpToPx
import com.nexus.math.replaceAll
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.SoundEffect

class SoundEffectsLayerView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * The empty default body lets implementers leave the callback out.
     */
    interface LayerListener {
        fun onLayerTouched(layerView: SoundEffectsLayerView, index: Int) {}
    }

    var timelineWidth: Int = 0
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    val strokeWidth = 4f.dpToPx().toFloat()
    /**
     * Extra pixels added to both sides of a sound's span for hit testing.
     */
    var touchMargin = 2f.dpToPx()
    val linePaint = Paint()
    private var sounds: MutableList<SoundEffect> = mutableListOf()
    private var currentTime: Long = 0
    private var listeners: MutableList<LayerListener>? = null

    fun addListener(listener: LayerListener) {
        if (listeners == null)
            listeners = mutableListOf()

        listeners?.add(listener)
    }

    fun setSounds(sounds: List<SoundEffect>) {
        this.sounds replaceAll sounds
        invalidate()
    }

    fun setSoundsAtTime(time: Long, sounds: List<SoundEffect>) {
        currentTime = time
        this.sounds replaceAll sounds
        invalidate()
    }

    fun drawSounds(canvas: Canvas?) {
        sounds.forEach {
            // Rows sit at fixed y values of 5, 20, 35 and 50 pixels, not scaled by density. Sounds
            // with any other inLayer are not drawn.
            when (it.inLayer) {
                1 -> canvas?.drawLine(it.startPositionPixel, 5f, it.endPositionPixel, 5f, getSoundPaint(it))
                2 -> canvas?.drawLine(it.startPositionPixel, 20f, it.endPositionPixel, 20f, getSoundPaint(it))
                3 -> canvas?.drawLine(it.startPositionPixel, 35f, it.endPositionPixel, 35f, getSoundPaint(it))
                4 -> canvas?.drawLine(it.startPositionPixel, 50f, it.endPositionPixel, 50f, getSoundPaint(it))
            }
        }
    }

    fun findSoundIndexAt(x: Float, y: Float): Int {
        // on click selects sounds at x pixel in each layer
        val layer = when {
            y > -5f && y < 10f -> 1
            y > 10f && y < 30f -> 2
            y > 30f && y < 40f -> 3
            y > 40f && y < 60f -> 4
            else -> 0
        }

        // With touchMargin m, a sound spanning 100 to 150 is hit for any x from 100 - m to 150 +
        // m.
        sounds.forEachIndexed { index, sound ->
            val start = sound.startPositionPixel - touchMargin
            val end = sound.endPositionPixel + touchMargin
            if (x in start..end && sound.inLayer == layer)
                return index
        }

        return -1
    }

    /**
     * Reconfigures the one shared linePaint on every call, so the result holds only until the next
     * call. Unselected sounds are gray, and selected ones use color2.
     */
    fun getSoundPaint(it: SoundEffect): Paint {
        linePaint.color = if (!it.selected) getColor(R.color.gray_light) else Color.parseColor(it.color2)
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = strokeWidth
        return linePaint
    }

    fun notifyLayerTouched(view: SoundEffectsLayerView, index: Int) {
        listeners?.forEach {
            it.onLayerTouched(view, index)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawSounds(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        timelineWidth = w - paddingStart - paddingEnd
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture. Only an ACTION_DOWN
     * that hits a sound notifies listeners.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val index = findSoundIndexAt(event.x, event.y)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (index != -1)
                    notifyLayerTouched(this, index)
            }
        }

        return true
    }
}
