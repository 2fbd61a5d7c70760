package com.lannonia

import android.graphics.PointF

/**
 * One line of a transform file (MatrixParser): the four corners of a quad in GL coordinates, in
 * the order the file lists them (A top-left, B top-right, C bottom-left, D bottom-right, as Mesh
 * reads the same eight numbers), then skew, scale and opacity.
 */
class Transform {
    var pointA = PointF(-1f, 1f)
    var pointB = PointF(1f, 1f)
    var pointC = PointF(-1f, -1f)
    var pointD = PointF(1f, -1f)
    var skewX = 1f
    var scaleX = 1f
    var scaleY = 1f
    var scaleZ = 1f
    var opacity = 1f

    /**
     * A frame without a tracked face is written with all corners at one point, so its quad has no
     * area (LayerPlayer skips it).
     */
    val hasNoFaces: Boolean
        get() = pointA == pointB && pointB == pointC && pointC == pointD
}
