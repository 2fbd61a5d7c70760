// Stand-in for OpenCV's Java API (org.opencv): a 2-D point.
package org.opencv.core

data class Point(@JvmField var x: Double = 0.0, @JvmField var y: Double = 0.0)
