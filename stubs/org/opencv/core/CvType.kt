// Stand-in for OpenCV's Java API (org.opencv): the 8-bit matrix types.
package org.opencv.core

object CvType {
    const val CV_8UC1 = 0
    const val CV_8UC3 = 16
    const val CV_8UC4 = 24

    const val CV_8U = 0
    const val CV_32F = 5
    const val CV_32FC3 = 21

    @JvmStatic
    fun channels(type: Int): Int = (type shr 3) + 1

    @JvmStatic
    fun depth(type: Int): Int = type and 7

    @JvmStatic
    fun makeType(depth: Int, channels: Int): Int = (depth and 7) + ((channels - 1) shl 3)

    /** Bytes of one channel value of this type. */
    @JvmStatic
    fun elemSize1(type: Int): Int = when (depth(type)) {
        0, 1 -> 1
        2, 3, 7 -> 2
        4, 5 -> 4
        else -> 8
    }
}
