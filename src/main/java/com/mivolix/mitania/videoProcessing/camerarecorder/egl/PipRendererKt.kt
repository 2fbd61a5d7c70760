/*
 * Hit-tests touches against the picture-in-picture quad in normalized GL coordinates, using the
 * same translate, scale, aspect and rotation steps as PipPreviewRenderer.mvpMatrix.
 * isForegroundSelected maps the quad's corners forward and tests the touch against them.
 * isMaskedAreaSelected maps the touch backward into the quad's own space and reads the mask's
 * alpha there. Both take the whole transform as arguments and keep no state.
 */
@file:JvmName("PipRendererKt")

package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF

import com.video.broll.GeometryUtils

import kotlin.math.cos
import kotlin.math.sin

fun isForegroundSelected(
        touchX: Float,
        touchY: Float,
        translateX: Float,
        translateY: Float,
        scale: Float,
        angleInDegree: Float,
        surfaceAspectRatio: Float,
        actualRect: RectF): Boolean {
    val touchRect = RectF().apply {
        left = actualRect.left
        top = actualRect.top
        right = actualRect.right
        bottom = actualRect.bottom
        // Y is shrunk by the aspect ratio before rotating and stretched back after, as the matrix
        // does. Example: aspect 2, angle 0, scale 0.3, translate (-0.7, 0.7): top becomes 0.5, y1
        // returns to 1, and the quad spans x -1.0..-0.4, y 0.4..1.0.
        top /= surfaceAspectRatio
        bottom /= surfaceAspectRatio
    }

    val angle: Double = Math.toRadians(angleInDegree.toDouble())

    val x1: Double = touchRect.left * cos(angle) - touchRect.top * sin(angle)
    val y1: Double = (touchRect.left * sin(angle) + touchRect.top * cos(angle)) * surfaceAspectRatio
    val x2: Double = touchRect.right * cos(angle) - touchRect.top * sin(angle)
    val y2: Double = (touchRect.right * sin(angle) + touchRect.top * cos(angle)) * surfaceAspectRatio
    val x3: Double = touchRect.right * cos(angle) - touchRect.bottom * sin(angle)
    val y3: Double = (touchRect.right * sin(angle) + touchRect.bottom * cos(angle)) * surfaceAspectRatio
    val x4: Double = touchRect.left * cos(angle) - touchRect.bottom * sin(angle)
    val y4: Double = (touchRect.left * sin(angle) + touchRect.bottom * cos(angle)) * surfaceAspectRatio

    // Corners are passed top-left, top-right, bottom-right, bottom-left, so they trace the quad's
    // edges in order.
    return GeometryUtils.isPointInQuad(
            x1 * scale + translateX,
            y1 * scale + translateY,
            x2 * scale + translateX,
            y2 * scale + translateY,
            x3 * scale + translateX,
            y3 * scale + translateY,
            x4 * scale + translateX,
            y4 * scale + translateY,
            touchX,
            touchY
    )
}


fun isMaskedAreaSelected(
        touchX: Float,
        touchY: Float,
        translateX: Float,
        translateY: Float,
        scale: Float,
        angleInDegree: Float,
        surfaceAspectRatio: Float,
        rect: RectF,
        bitmap: Bitmap
): Boolean {

    // Undoes translation, scale and the aspect stretch, the forward steps in reverse order.
    val normalizedTouchX: Double = ((touchX - translateX) / scale).toDouble()

    val normalizedTouchY: Double = ((touchY - translateY) / scale / surfaceAspectRatio).toDouble()


    val angle: Double = Math.toRadians(angleInDegree.toDouble())
    val finalTouchX = normalizedTouchX * cos(-angle) - normalizedTouchY * sin(-angle)
    val finalTouchY = (normalizedTouchX * sin(-angle) + normalizedTouchY * cos(-angle)) * surfaceAspectRatio

    val transformedTouchX: Double = finalTouchX - rect.left
    val transformedTouchY: Double = finalTouchY - rect.top
    val maskWidth = bitmap.width - 1
    val maskHeight = bitmap.height - 1
    // Left..right maps to columns 0..width-1 and top..bottom to rows 0..height-1. With top 1 and
    // bottom -1, offset and span are both negative, so the row comes out positive. Example: for a
    // 101x101 mask, a touch at the quad centre gives pixel (50, 50).
    val pixelX: Int = (transformedTouchX * maskWidth / (rect.right - rect.left)).toInt()
    val pixelY: Int = (transformedTouchY * maskHeight / (rect.bottom - rect.top)).toInt()
    // A pixel outside the bitmap makes getPixel throw, which counts as a miss. Any alpha above
    // zero is a hit.
    return try {
        Color.alpha(bitmap.getPixel(pixelX, pixelY)) > 0
    } catch (e: Exception) {
        false
    }
}
