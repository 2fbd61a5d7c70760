package com.mivolix.mitania.videoProcessing.camerarecorder.offset

import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing

/**
 * Rotation of the camera sensor against the view (the view is upright, offset 0), for the lens in
 * use. offset(SENSOR, VIEW, ABSOLUTE) is what Camera.setDisplayOrientation takes: the sensor
 * offset for a back camera and its mirror (360 - offset) for a front one.
 */
class Angles {
    var facing: LensFacing = LensFacing.BACK
        private set
    private var sensorOffset = 0
    private val viewOffset = 0

    fun setSensorOffset(facing: LensFacing, sensorOffset: Int) {
        require(sensorOffset % 90 == 0) { "Sensor offset must be a multiple of 90: $sensorOffset" }
        this.facing = facing
        this.sensorOffset = sensorOffset
    }

    fun offset(from: Reference, to: Reference, axis: Axis): Int {
        if (from == to) return 0
        val angle = angleOf(from) - angleOf(to)
        val result = if (axis == Axis.ABSOLUTE && facing == LensFacing.FRONT) -angle else angle
        return (result % 360 + 360) % 360
    }

    private fun angleOf(reference: Reference) = when (reference) {
        Reference.SENSOR -> sensorOffset
        Reference.VIEW -> viewOffset
    }
}
