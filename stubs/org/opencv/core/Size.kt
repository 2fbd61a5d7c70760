// Stand-in for OpenCV's Java API (org.opencv): a width and height.
package org.opencv.core

data class Size(@JvmField var width: Double = 0.0, @JvmField var height: Double = 0.0)
