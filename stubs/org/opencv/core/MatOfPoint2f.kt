// Stand-in for OpenCV's Java API (org.opencv): a column of 2-D float points (CV_32FC2).
package org.opencv.core

open class MatOfPoint2f : Mat() {
    private var points: List<Point> = emptyList()

    fun fromList(list: List<Point>) {
        points = list.map { Point(it.x.toFloat().toDouble(), it.y.toFloat().toDouble()) }
        create(points.size, 1, CvType.makeType(CvType.CV_32F, 2))
        points.forEachIndexed { i, p ->
            setValue(i * 2, p.x)
            setValue(i * 2 + 1, p.y)
        }
    }

    fun toArray(): Array<Point> = points.map { it.copy() }.toTypedArray()

    fun toList(): List<Point> = points.map { it.copy() }
}
