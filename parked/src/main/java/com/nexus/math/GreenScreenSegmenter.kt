/*
 * Benchmarks portrait segmentation to decide, once, whether the green screen feature is allowed.
 * getGreenScreenFeatureFlag returns the stored answer if one exists; otherwise it times
 * segmentation of a blank screen-sized bitmap, reduces the timings to one figure, logs it, treats
 * up to 100 ms as fast enough and saves the outcome.
 */
package com.nexus.math

import android.graphics.Bitmap
import android.os.SystemClock
import com.er.w
import com.sp.b
import com.sp.r
import com.mivolix.mitania.RizzleApplication
import com.prinetra.PortraitSegmentor

object GreenScreenSegmenter {

    private fun timeSegmentation(segmentor: PortraitSegmentor): Long {
        val screenWidth = DeviceHelper.screenMetrics[0]
        // Height is width × 16/9, e.g. a width of 1080 gives 1920.
        val bitmap = Bitmap.createBitmap(screenWidth, (screenWidth * 16f / 9).toInt(), Bitmap.Config.ARGB_8888)

        // Only the segment call is timed; the bitmap is allocated before the start mark.
        val start = SystemClock.elapsedRealtime()
        segmentor.segment(bitmap)
        val end = SystemClock.elapsedRealtime()

        return end - start
    }

    private fun measureSegmentation(segmentor: PortraitSegmentor): r<Long> = r.s { timeSegmentation(segmentor) }

    // Times four segmentation runs and averages three of the timings.
    private fun checkSegmentationSpeed(): r<Boolean> = PortraitSegmentor.initPortraitSegmentor().r { segmentor ->
        r.f(*Array(4) { measureSegmentation(segmentor) })
    }.G().v { list ->
        w.o0(w.q0(list, 3)) / 3
    }.m {
        com.gt.a.a_4.v("APP_GREEN_SCREEN").a("Runtime: $it ms")
    }.v {
        // Exactly 100 ms still passes.
        it <= 100L
    }

    private fun saveFeatureFlag(flag: Boolean) =
        RizzleApplication.preferences.put("GREEN_SCREEN_FEATURE_ALLOWED" to flag, true)

    // The speed check runs only once; afterwards the stored result is used.
    fun getGreenScreenFeatureFlag(): r<Boolean> = r.u(RizzleApplication.preferences.contains("GREEN_SCREEN_FEATURE_ALLOWED")).p {
        // The key's presence decides, so a stored false also skips the benchmark.
        if (it) {
            r.u(RizzleApplication.preferences.getBoolean("GREEN_SCREEN_FEATURE_ALLOWED", false))
        } else {
            checkSegmentationSpeed().p { flag -> b.p { saveFeatureFlag(flag) }.E(flag) }
        }
    }.y(false)
}
