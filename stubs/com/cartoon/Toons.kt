// Stand-in for the cartoon-effect model library (com.cartoon.Toons), which is not in this build:
// its ML model cannot be had here, so segment() fails with a clear error instead of an image.
package com.cartoon

import android.graphics.Bitmap
import io.reactivex.Single

object Toons {
    @JvmStatic
    fun segment(bitmap: Bitmap): Single<Bitmap> =
        Single.error(UnsupportedOperationException("The cartoon model is not available in this build"))
}
