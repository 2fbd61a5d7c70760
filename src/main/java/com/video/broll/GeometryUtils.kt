package com.video.broll

/**
 * Plane geometry for hit tests on transformed (rotated/scaled) rectangles.
 */
object GeometryUtils {

    /**
     * True when (px, py) lies inside or on the quad whose corners are given in order around it
     * (either direction): the point must be on the same side of all four edges.
     */
    fun isPointInQuad(
        x1: Double, y1: Double,
        x2: Double, y2: Double,
        x3: Double, y3: Double,
        x4: Double, y4: Double,
        px: Float, py: Float
    ): Boolean {
        val d1 = cross(x1, y1, x2, y2, px.toDouble(), py.toDouble())
        val d2 = cross(x2, y2, x3, y3, px.toDouble(), py.toDouble())
        val d3 = cross(x3, y3, x4, y4, px.toDouble(), py.toDouble())
        val d4 = cross(x4, y4, x1, y1, px.toDouble(), py.toDouble())
        val hasNegative = d1 < 0 || d2 < 0 || d3 < 0 || d4 < 0
        val hasPositive = d1 > 0 || d2 > 0 || d3 > 0 || d4 > 0
        return !(hasNegative && hasPositive)
    }

    /** Which side of the edge a->b the point p is on (z of the cross product). */
    private fun cross(ax: Double, ay: Double, bx: Double, by: Double, px: Double, py: Double): Double =
        (bx - ax) * (py - ay) - (by - ay) * (px - ax)
}
