package com.mivolix.mitania.helpers.imagecropper

object ImageCropBitmapResizer {

    /**
     * The largest power-of-two sample size that keeps both sides at or above the requested size,
     * e.g. 4000x3000 for 1000x1000 gives 2 (2000x1500); a request as large as the image gives 1.
     */
    fun calculateSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            while ((height / 2 / inSampleSize) >= reqHeight && (width / 2 / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
