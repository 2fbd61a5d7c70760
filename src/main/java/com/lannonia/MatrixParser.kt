/*
 * Turns lines of numbers into Transform objects: parseTransforms reads a file line by line,
 * parseTransform reads one line, and normalizePoint maps its four corner points.
 */
package com.lannonia

import android.graphics.PointF
import com.nexus.math.describeFileHierarchy
import com.nexus.math.isValidIndex
import com.nexus.math.readLines

object MatrixParser{
    /**
     * Needs at least eight whitespace-separated numbers; fewer throw on indexing, and leading
     * whitespace gives an empty token that fails parsing. Values 8 to 12 default to 1, and a zero
     * scale or opacity also becomes 1, while skewX keeps 0.
     */
    fun parseTransform(text: String): Transform {
        val values = text.split("\\s+".toRegex()).map({ v -> java.lang.Float.parseFloat(v) })

        return Transform().apply {
            pointA = normalizePoint(PointF(values[0], values[1]))
            pointB = normalizePoint(PointF(values[2], values[3]))
            pointC = normalizePoint(PointF(values[4], values[5]))
            pointD = normalizePoint(PointF(values[6], values[7]))
            skewX = if (values.isValidIndex(8)) values[8] else 1f
            scaleX = if (values.isValidIndex(9)) values[9] else 1f
            scaleY = if (values.isValidIndex(10)) values[10] else 1f
            scaleZ = if (values.isValidIndex(11)) values[11] else 1f
            opacity = if (values.isValidIndex(12)) values[12] else 1f
        }.apply {
            if (scaleX == 0f) scaleX = 1f
            if (scaleY == 0f) scaleY = 1f
            if (scaleZ == 0f) scaleZ = 1f
            if (opacity == 0f) opacity = 1f
        }
    }

    /**
     * Maps 0..1 coordinates to -1..1 and flips y, so (0.25, 0.75) becomes (-0.5, -0.5).
     */
    fun normalizePoint(point: PointF): PointF {
        return PointF(-1f + 2 * point.x, 1f - 2 * point.y)
    }

    /**
     * Any failure, including a blank line, is rethrown with a describeFileHierarchy message and
     * the original exception as cause.
     */
    fun parseTransforms(filePath: String): List<Transform> {
        try {
            return filePath.readLines().map { parseTransform(it) }
        } catch (e: Exception) {
            throw Exception(describeFileHierarchy(filePath, 2), e)
        }
    }
}
