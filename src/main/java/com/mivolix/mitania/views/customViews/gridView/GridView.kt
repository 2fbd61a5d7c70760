/*
 * Draws a rule-of-thirds grid and a level indicator driven by the accelerometer and the
 * magnetometer. setEvent low-pass filters each sensor's values and builds a rotation matrix from
 * them. It remaps that matrix for the display rotation, derives roll and pitch in degrees, and
 * triggers a redraw. onDraw draws the four grid lines, then drawMarkers draws two short bars. The
 * bars use the accent color when pitch is close to 90 and otherwise use the grid color, rotated by
 * how far pitch is off. The level band has hysteresis, and a short vibration fires once each time
 * pitch enters it.
 */
package com.mivolix.mitania.views.customViews.gridView

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.util.AttributeSet
import android.util.Range
import android.view.Surface
import android.view.View
import com.logging.Logger
import com.app.resources.getColor
import com.mivolix.mitania.R
import com.nexus.math.AppUtils

class GridView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Holds the roll in degrees, converted from orientation[2].
     */
    private var rollAngle: Float = 0.0f
    private var pitchAngle: Float = 0.0f
    /**
     * Set once the vibration has fired for the current level period, and cleared when pitch leaves
     * the band.
     */
    private var invalidateQueued: Boolean = false

    /**
     * Entering the level state needs pitch in 88–92, but staying in it only needs 85–95. For
     * example, a pitch of 93 does not make the view level, but it keeps an already-level view
     * level.
     */
    private var narrowRange: Range<Float> = Range(88f, 92f)
    private var wideRange: Range<Float> = Range(85f, 95f)
    private var activeRange: Range<Float> = narrowRange

    /**
     * Each sample moves the stored value 30% of the way toward the input: stored 0 with input 10
     * gives 3.
     */
    private val smoothing = 0.3f

    private val gridPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = getColor(R.color.gray_light) }
    private val highlightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = getColor(R.color.colorAccent) }

    private val lineThickness: Int = 2
    private val markerThickness: Int = 5
    private val markerLength: Int = 80
    private val markerOffset: Int = 25

    /**
     * These defaults apply until onMeasure sets the center to half the resolved size.
     */
    private var centerX: Float = 300f;
    private var centerY: Float = 300f;

    private var _event: SensorEvent? = null

    fun getEvent(): SensorEvent? {
        return _event
    }

    private fun setPitchAngle(angle: Float) {
        pitchAngle = angle
        invalidate()
    }

    /**
     * Only the first input.size entries are updated, which is 3 for these sensors. The remaining
     * entries stay 0.
     */
    private var gravity: FloatArray = FloatArray(9)
    private var geomagnetic: FloatArray = FloatArray(9)

    private val rotationMatrix = FloatArray(9)// rotation matrix from gravity and magnetic
    private val inclinationMatrix = FloatArray(9)
    private val remappedMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    fun drawMarkers(canvas: Canvas?) {
        // The bars are drawn only when roll is at or below -135 or at or above 135.
        if (!((rollAngle < 135.0f && rollAngle >= 0.0f) || (rollAngle <= 0.0f && rollAngle > -135.0f))) {
            // Each bar starts 25 px inside its vertical grid line and runs 80 px toward the
            // center. The ±markerThickness/2 term uses integer division, so it is ±2.
            val left = RectF((centerX - width / 6 + markerOffset), (centerY - markerThickness / 2), (centerX - width / 6 + markerOffset + markerLength), (centerY + markerThickness / 2))
            val right = RectF((centerX + width / 6 - markerOffset), (centerY - markerThickness / 2), (centerX + width / 6 - markerOffset - markerLength), (centerY + markerThickness / 2))

            // activeRange is swapped here on every draw, which is what creates the hysteresis.
            if (activeRange.contains(pitchAngle)) {
                activeRange = wideRange
                canvas?.drawRect(left, highlightPaint)
                canvas?.drawRect(right, highlightPaint)

                // Despite its name, invalidateThrottled only vibrates, and only once per entry
                // into the level band.
                invalidateThrottled()
            } else {
                activeRange = narrowRange
                // rotated spirit level lines
                canvas?.save()
                // For example, a pitch of 80 rotates the bars 10 degrees about the center, so
                // their tilt shows the deviation.
                canvas?.rotate(90f - pitchAngle.toInt(), centerX, centerY)
                canvas?.drawRect(left, gridPaint)
                canvas?.drawRect(right, gridPaint)
                canvas?.restore()
                // Clearing the flag lets the next entry into the band vibrate again.
                invalidateQueued = false
            }
        }
    }

    /**
     * EXACTLY and AT_MOST both keep the spec size, since taking the minimum with Int.MAX_VALUE
     * changes nothing. UNSPECIFIED yields Int.MAX_VALUE.
     */
    fun resolveSize(measureSpec: Int): Int {
        var result = MeasureSpec.getSize(measureSpec)
        val specMode = MeasureSpec.getMode(measureSpec)

        when (specMode) {
            MeasureSpec.AT_MOST -> result = Math.min(result, Int.MAX_VALUE)
            MeasureSpec.EXACTLY -> {
            }
            MeasureSpec.UNSPECIFIED -> result = Int.MAX_VALUE
        }
        return result
    }

    fun lowPassFilter(input: FloatArray, output: FloatArray?): FloatArray {
        // A null output returns the input unfiltered.
        if (output == null) return input
        for (i in input.indices) {
            output[i] = output[i] + smoothing * (input[i] - output[i])
        }
        return output
    }

    fun invalidateThrottled() {
        if (!invalidateQueued) {
            AppUtils.vibrate(10L, 20)
            invalidateQueued = true
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Horizontal lines
        canvas?.drawRect(0f, (centerY - height / 6 - lineThickness / 2), width.toFloat(), (centerY - height / 6 + lineThickness / 2), gridPaint)
        canvas?.drawRect(0f, (centerY + height / 6 - lineThickness / 2), width.toFloat(), (centerY + height / 6 + lineThickness / 2), gridPaint)

        // Vertical lines
        canvas?.drawRect((centerX - width / 6 - lineThickness / 2), 0f, (centerX - width / 6 + lineThickness / 2), height.toFloat(), gridPaint)
        canvas?.drawRect((centerX + width / 6 - lineThickness / 2), 0f, (centerX + width / 6 + lineThickness / 2), height.toFloat(), gridPaint)

        drawMarkers(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = resolveSize(widthMeasureSpec)
        val height = resolveSize(heightMeasureSpec)

        // The center comes from the resolved sizes rather than the ones super measured.
        centerX = width / 2f
        centerY = height / 2f
        Logger.log("onMeasure center $centerX $centerY")
        Logger.log("onMeasure size $width $height")

        // This replaces the dimensions that super.onMeasure set.
        setMeasuredDimension(width, height)
    }

    fun setEvent(event: SensorEvent?) {
        this._event = event
        // Other sensor types skip filtering, but the orientation is still recomputed from the
        // stored arrays.
        when (event?.sensor?.type) {
            // Null values become an empty array, which leaves the stored array unchanged.
            Sensor.TYPE_ACCELEROMETER -> gravity = lowPassFilter((event?.values)?.clone()
                    ?: FloatArray(0), gravity)
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = lowPassFilter((event?.values)?.clone()
                    ?: FloatArray(0), geomagnetic)
        }

        SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)
        // The view must have an Activity as its context, or this cast throws.
        if ((context as Activity).windowManager.defaultDisplay.rotation == Surface.ROTATION_90) {
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z,
                    remappedMatrix)
        } else {
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_Z,
                    remappedMatrix)
        }

        SensorManager.getOrientation(remappedMatrix, orientation)
        // Converts radians to degrees.
        rollAngle = ((orientation[2] * 180 / Math.PI).toFloat())
        // Adding 90 makes orientation[1] = 0 map to 90. For example, -0.05 rad is about -2.9°,
        // which gives 87.1, just outside the narrow band.
        pitchAngle = ((orientation[1] * 180 / Math.PI) + 90).toFloat()
        // Every sensor event therefore causes a redraw.
        setPitchAngle(pitchAngle)
    }
}
