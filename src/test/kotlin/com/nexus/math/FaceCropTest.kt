package com.nexus.math

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.util.Size
import com.calrilix.FaceDetector
import com.dalnevio.MorphStatus
import com.mivolix.mitania.start.waitFor
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

/**
 * A template photo cropped around its face: the detector (ML Kit's stand-in: the region standing
 * out from the background) finds the face, and the program's own geometry grows the face's box by
 * its margins, crops the photo to it and resizes the crop.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the resize draws the crop
class FaceCropTest {

    @Test
    fun aPhotoIsCroppedAroundItsFaceWithTheFaceMargins() {
        // A 400x600 photo: a 100x120 face at (150, 200) on a plain light background.
        val photo = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(221, 221, 221)) }
        for (y in 200 until 320) for (x in 150 until 250) photo.setPixel(x, y, Color.rgb(85, 51, 34))
        val file = File(RuntimeEnvironment.getApplication().filesDir, "photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        FaceDetector.initDetector()
        try {
            // The detector answers on the main thread, as Play services' tasks do.
            val cropping = BitmapProcessor.cropAndResizeAsync(file.path, Size(175, 204)).subscribeOn(Schedulers.io()).test()
            waitFor("the crop", { cropping.errors() }) { cropping.valueCount() + cropping.errorCount() > 0 }
            val crop = cropping.values().single()
            assertEquals(175 to 204, crop.width to crop.height)
            // Each side grows by the face's size plus its share of the photo (100 + 100 * 100 / 400 across,
            // 120 + 120 * 120 / 600 down): the 350x408 crop from (25, 56), at half size, holds the face at (62, 72).
            var face = Rect(crop.width, crop.height, -1, -1)
            for (y in 0 until crop.height) for (x in 0 until crop.width) if (Color.red(crop.getPixel(x, y)) < 150)
                face = Rect(minOf(face.left, x), minOf(face.top, y), maxOf(face.right, x + 1), maxOf(face.bottom, y + 1))
            assertEquals(62.5, face.left.toDouble(), 1.0)
            assertEquals(72.0, face.top.toDouble(), 1.0)
            assertEquals(50.0, face.width().toDouble(), 1.5)
            assertEquals(60.0, face.height().toDouble(), 1.5)
        } finally {
            FaceDetector.release()
        }
    }

    @Test
    fun aCropWithNoDetectorRunningFailsInsteadOfWaiting() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // No initDetector here (as before a template's set-up starts it, or after its release).
        val cropping = BitmapProcessor.cropAndResizeAsync(file.path, Size(20, 30)).subscribeOn(Schedulers.io()).test()
        waitFor("the crop's answer") { cropping.valueCount() + cropping.errorCount() > 0 }
        cropping.assertError(IllegalStateException::class.java)
    }

    @Test
    fun eachZoomFrameGrowsTheFaceByItsOwnShareOfTheGaps() {
        // A 400x600 photo with its face at (150, 200) to (250, 320), zoomed out in 4 frames: each crop grows the
        // face by a fifth, then a half, then all of its gaps to the photo's edges (the height kept to the photo's shape).
        val frames = LinkedBlockingQueue<android.util.Pair<Bitmap?, MorphStatus>>()
        val start = File(RuntimeEnvironment.getApplication().filesDir, "zoom_start.png")
        BitmapProcessor.generateZoomFramesAsync(start.path, Mat(600, 400, CvType.CV_8UC4), Rect(150, 200, 250, 320), 4, frames).blockingAwait()
        assertEquals(listOf(160 to 240, 250 to 375, 400 to 600, null), frames.map { it.first?.let { f -> f.width to f.height } })
    }
}
