/*
 * Tests whether a point in normalized device coordinates lies inside a rectangle after the
 * translate, scale and aspect-corrected rotation that SpriteRenderer.getMatrix applies. It
 * transforms the four corners on the CPU in the same order and passes the resulting quad to
 * GeometryUtils.isPointInQuad, so hits match the drawn sprite while both keep that order.
 */
package com.media.render

import android.graphics.RectF
import com.video.broll.GeometryUtils
import kotlin.math.cos
import kotlin.math.sin

object HitTester {

    /**
     * The point and translation are in normalized device coordinates. Rotation is in degrees,
     * as in getMatrix.
     */
    fun isPointInRect(
        pointX: Float,
        pointY: Float,
        translateX: Float,
        translateY: Float,
        scale: Float,
        rotation: Float,
        aspectRatio: Float,
        actualRect: RectF
    ): Boolean {
        // Dividing the y edges by aspectRatio undoes the later multiply, so rotation runs where x
        // and y units match; with aspectRatio 0.5625 a top of 1 becomes about 1.78 before
        // rotating.
        val rect = RectF()
        rect.left = actualRect.left
        rect.top = actualRect.top / aspectRatio
        rect.right = actualRect.right
        rect.bottom = actualRect.bottom / aspectRatio

        val rad = Math.toRadians(rotation.toDouble())
        val cosA = cos(rad)
        val sinA = sin(rad)

        // Corners rotated in aspect-corrected space, then scaled and translated
        val c1x = (rect.left * cosA - rect.top * sinA) * scale + translateX
        val c1y = (rect.left * sinA + rect.top * cosA) * aspectRatio * scale + translateY

        val c2x = (rect.right * cosA - rect.top * sinA) * scale + translateX
        val c2y = (rect.right * sinA + rect.top * cosA) * aspectRatio * scale + translateY

        val c3x = (rect.right * cosA - rect.bottom * sinA) * scale + translateX
        val c3y = (rect.right * sinA + rect.bottom * cosA) * aspectRatio * scale + translateY

        val c4x = (rect.left * cosA - rect.bottom * sinA) * scale + translateX
        val c4y = (rect.left * sinA + rect.bottom * cosA) * aspectRatio * scale + translateY

        // Corners are passed in order around the quad: top-left, top-right, bottom-right,
        // bottom-left.
        return GeometryUtils.isPointInQuad(c1x, c1y, c2x, c2y, c3x, c3y, c4x, c4y, pointX, pointY)
    }

}
