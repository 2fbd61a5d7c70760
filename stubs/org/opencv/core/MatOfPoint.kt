// Stand-in for OpenCV's Java API (org.opencv): a column of 2-D integer points (CV_32SC2).
package org.opencv.core

open class MatOfPoint : Mat() {
    private var points: List<Point> = emptyList()

    fun fromList(list: List<Point>) {
        points = list.map { Point(Math.round(it.x).toDouble(), Math.round(it.y).toDouble()) }
        create(points.size, 1, CvType.makeType(4, 2))
        points.forEachIndexed { i, p ->
            setValue(i * 2, p.x)
            setValue(i * 2 + 1, p.y)
        }
    }

    fun toArray(): Array<Point> = points.map { it.copy() }.toTypedArray()

    fun toList(): List<Point> = points.map { it.copy() }
}
