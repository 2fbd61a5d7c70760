package com.mivolix.mitania.videoProcessing.camerarecorder.offset.metering

import android.graphics.PointF
import android.graphics.RectF
import android.hardware.Camera
import android.util.Size
import kotlin.math.max
import kotlin.math.min

/**
 * Focus and metering areas around a touched point, first in view coordinates, then (after
 * transform) in the camera's.
 */
class MeteringRegions private constructor(private val regions: List<Region>) {

    private class Region(val rect: RectF, val weight: Int)

    fun transform(transform: Camera1MeteringTransform): MeteringRegions =
        MeteringRegions(regions.map { region ->
            val corners = listOf(
                PointF(region.rect.left, region.rect.top),
                PointF(region.rect.right, region.rect.top),
                PointF(region.rect.right, region.rect.bottom),
                PointF(region.rect.left, region.rect.bottom)
            ).map { transform.transformMeteringPoint(it) }
            Region(
                RectF(
                    corners.minOf { it.x }, corners.minOf { it.y },
                    corners.maxOf { it.x }, corners.maxOf { it.y }
                ),
                region.weight
            )
        })

    /**
     * At most [atMost] areas, heaviest first.
     */
    fun get(atMost: Int, transform: Camera1MeteringTransform): List<Camera.Area> =
        regions.take(atMost).map { transform.transformMeteringRegion(it.rect, it.weight) }

    companion object {
        private const val POINT_AREA = 0.05f
        private const val MAX_WEIGHT = 1000

        /**
         * A square around [point] whose side is a tenth of the view's shorter side, inside the view.
         */
        @JvmStatic
        fun fromPoint(size: Size, point: PointF): MeteringRegions {
            val half = min(size.width, size.height) * POINT_AREA
            val rect = RectF(
                max(0f, point.x - half),
                max(0f, point.y - half),
                min(size.width.toFloat(), point.x + half),
                min(size.height.toFloat(), point.y + half)
            )
            return MeteringRegions(listOf(Region(rect, MAX_WEIGHT)))
        }
    }
}
