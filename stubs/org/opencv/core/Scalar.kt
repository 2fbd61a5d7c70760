// Stand-in for OpenCV's Java API (org.opencv): up to four values, one per channel.
package org.opencv.core

class Scalar @JvmOverloads constructor(v0: Double, v1: Double = 0.0, v2: Double = 0.0, v3: Double = 0.0) {
    @JvmField
    val `val`: DoubleArray = doubleArrayOf(v0, v1, v2, v3)
}
