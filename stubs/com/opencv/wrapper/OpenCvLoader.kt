// Stand-in for the OpenCV native-library loader (the app's wrapper around OpenCV's Android
// loader, not in the first commit). OpenCV here is the pure-JVM stand-in in stubs/org/opencv,
// which has no native library to load, so loading always succeeds.
package com.opencv.wrapper

object OpenCvLoader {
    @JvmStatic
    fun loadOpenCv(): Boolean = true
}
