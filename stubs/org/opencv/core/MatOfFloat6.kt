// Stand-in for OpenCV's Java API (org.opencv): a column of 6-float elements (one triangle's three
// x,y vertices each, as Subdiv2D.getTriangleList fills it). Only the members the app calls.
package org.opencv.core

class MatOfFloat6 : Mat() {
    private var values = FloatArray(0)

    fun fromArray(vararg elements: Float) {
        val rows = elements.size / 6
        create(rows, 1, CV_32FC6)
        values = elements.copyOf(rows * 6)
    }

    fun toArray(): FloatArray = values.copyOf()

    /** The six values of the element at (row, col); col is always 0 in a column. */
    fun get(row: Int, col: Int): DoubleArray =
        DoubleArray(6) { values[(row + col) * 6 + it].toDouble() }

    companion object {
        /** CV_32F (depth 5) with 6 channels, in the library's type encoding. */
        private const val CV_32FC6 = 5 + (5 shl 3)
    }
}
