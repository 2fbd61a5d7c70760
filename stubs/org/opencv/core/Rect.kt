// Stand-in for OpenCV's Java API (org.opencv): an integer rectangle.
package org.opencv.core

data class Rect(@JvmField var x: Int = 0, @JvmField var y: Int = 0, @JvmField var width: Int = 0, @JvmField var height: Int = 0) {
    /** The rectangle spanned by two corner points (top-left inclusive, bottom-right exclusive). */
    constructor(topLeft: Point, bottomRight: Point) : this(
        minOf(topLeft.x, bottomRight.x).toInt(),
        minOf(topLeft.y, bottomRight.y).toInt(),
        (maxOf(topLeft.x, bottomRight.x) - minOf(topLeft.x, bottomRight.x)).toInt(),
        (maxOf(topLeft.y, bottomRight.y) - minOf(topLeft.y, bottomRight.y)).toInt()
    )

    fun tl(): Point = Point(x.toDouble(), y.toDouble())
    fun br(): Point = Point((x + width).toDouble(), (y + height).toDouble())
    fun area(): Double = width.toDouble() * height

    fun size(): Size = Size(width.toDouble(), height.toDouble())

    /** Left and top edges inclusive, right and bottom exclusive, as in the library. */
    fun contains(p: Point): Boolean = x <= p.x && p.x < x + width && y <= p.y && p.y < y + height
}
