package com.lannonia

import android.graphics.PointF

/**
 * A quad warped by its four corners (GL coordinates), with a scale and a weight per corner.
 */
class Mesh {
    var topLeft = PointF(-1f, 1f)
    var topRight = PointF(1f, 1f)
    var bottomLeft = PointF(-1f, -1f)
    var bottomRight = PointF(1f, -1f)
    var scale = 1f
    var topLeftWeight = 1f
    var topRightWeight = 1f
    var bottomLeftWeight = 1f
    var bottomRightWeight = 1f
}
