/*
 * Wraps a FaceFilterPipeline sized at construction: init sets it up at once, processFrame forwards
 * each bitmap, and release frees it.
 */
package com.dorderio

import android.graphics.Bitmap

class FrameProcessor(private val width: Int, private val height: Int) {
    private var filter: FaceFilterPipeline? = null
    init {
        initFilter()
    }
    private fun initFilter() {
        filter = FaceFilterPipeline()
        filter?.setup(width, height)
    }
    fun processFrame(bitmap: Bitmap) {
        filter?.applyFrame(bitmap)
    }
    fun release() {
        filter?.release()
    }
}
