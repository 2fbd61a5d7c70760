package com.jalsatec

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.mivolix.mitania.start.waitFor
import com.nexus.math.BitmapProcessor
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A template's full-body photo cut out as the template set-up saves it: the segmentation model
 * (its stand-in: the region standing out from the background is the person) gives the mask, the
 * smoothing model (its stand-in: a 3x3 blur) softens its edge, and the program's own compositing
 * makes the mask the photo's alpha.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cut-out is drawn and saved
class PersonSegmentTest {

    @Test
    fun aFullBodyPhotoIsCutOutWithASmoothedEdge() {
        // A photo at the model's 480x864: a 160x400 figure at (160, 200) on a plain light background.
        val photo = Bitmap.createBitmap(480, 864, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(221, 221, 221)) }
        for (y in 200 until 600) for (x in 160 until 320) photo.setPixel(x, y, Color.rgb(85, 51, 34))
        val dir = RuntimeEnvironment.getApplication().filesDir
        val source = File(dir, "1_crop.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val cutOut = File(dir, "1_full_body.png")

        // Glide loads the photo off the main thread, as the template set-up runs it.
        val saving = BitmapProcessor.saveSegmentBodyAsync(source.path, cutOut.path).subscribeOn(Schedulers.io()).test()
        waitFor("the cut-out", { saving.errors() }) { saving.completions() + saving.errorCount() > 0 }
        saving.assertComplete()

        val saved = BitmapFactory.decodeFile(cutOut.path)
        assertEquals(480 to 864, saved.width to saved.height)
        // Along a row through the figure: outside transparent, inside opaque in the figure's colours,
        // and the edge's two columns at the blur's thirds (3 and 6 of 9 neighbours inside the mask).
        val alphas = listOf(20, 158, 159, 160, 161, 240).map { Color.alpha(saved.getPixel(it, 400)) }
        assertEquals(listOf(0, 0, 85, 170, 255, 255), alphas)
        assertEquals(Color.rgb(85, 51, 34), saved.getPixel(240, 400))
        assertEquals(0, Color.alpha(saved.getPixel(240, 100)))
    }

    @Test
    fun aDecodedPhotoAtTheModelsSizeIsCutOut() {
        // A decoded photo is immutable; at 480x864 scaling it to the model's size hands back the photo itself.
        val photo = Bitmap.createBitmap(480, 864, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(221, 221, 221)) }
        for (y in 200 until 600) for (x in 160 until 320) photo.setPixel(x, y, Color.rgb(85, 51, 34))
        val cutOut = PersonSegmenter.segment(photo.copy(Bitmap.Config.ARGB_8888, false)).blockingGet()
        assertEquals(listOf(0, 255), listOf(20, 240).map { Color.alpha(cutOut.getPixel(it, 400)) })
    }
}
