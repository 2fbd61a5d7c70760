/*
 * Wraps one DordeRioFilter: setup creates it, initializes GL and sets the view size, then
 * applyFrame draws bitmaps and release frees GL. Setup must run first because the filter field is
 * lateinit.
 */
package com.dorderio

import android.graphics.Bitmap

class FaceFilterPipeline {
    var width = 0
    var height = 0
    private lateinit var dordeRioFilter: DordeRioFilter
    fun setup(width: Int, height: Int) {
        this.width = width
        this.height = height
        // Initialize the DordeRioFilter
        dordeRioFilter = DordeRioFilter()
        dordeRioFilter.initGl()
        dordeRioFilter.setViewSize(width, height)
    }
    fun applyFrame(bitmap: Bitmap) {
        dordeRioFilter.drawBitmap(bitmap)
    }
    fun release() {
        dordeRioFilter.releaseGl()
    }
}
