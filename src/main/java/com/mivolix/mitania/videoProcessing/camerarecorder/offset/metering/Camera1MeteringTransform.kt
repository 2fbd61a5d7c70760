package com.mivolix.mitania.videoProcessing.camerarecorder.offset.metering

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.util.Size
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing
import com.mivolix.mitania.videoProcessing.camerarecorder.offset.Angles
import com.mivolix.mitania.videoProcessing.camerarecorder.offset.Axis
import com.mivolix.mitania.videoProcessing.camerarecorder.offset.Reference
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Maps points of a [size] view into Camera1's metering space (-1000..1000 in sensor orientation,
 * mirrored for a front lens) and builds Camera.Area entries.
 */
class Camera1MeteringTransform(private val angles: Angles, private val size: Size) {

    fun transformMeteringPoint(point: PointF): PointF {
        // View pixels to -1000..1000.
        val x = point.x / size.width * 2000f - 1000f
        val y = point.y / size.height * 2000f - 1000f
        // Undo the display rotation to get back to the sensor's orientation.
        val radians = Math.toRadians(-angles.offset(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE).toDouble())
        var sensorX = (x * cos(radians) - y * sin(radians)).toFloat()
        val sensorY = (x * sin(radians) + y * cos(radians)).toFloat()
        if (angles.facing == LensFacing.FRONT) sensorX = -sensorX
        return PointF(sensorX.coerceIn(-1000f, 1000f), sensorY.coerceIn(-1000f, 1000f))
    }

    fun transformMeteringRegion(region: RectF, weight: Int): Camera.Area {
        val rect = Rect(
            region.left.roundToInt().coerceIn(-1000, 1000),
            region.top.roundToInt().coerceIn(-1000, 1000),
            region.right.roundToInt().coerceIn(-1000, 1000),
            region.bottom.roundToInt().coerceIn(-1000, 1000)
        )
        return Camera.Area(rect, weight)
    }
}
