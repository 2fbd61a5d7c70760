package com.dalnevio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.calrilix.FaceDetector
import com.mivolix.mitania.models.responseModels.KeyPointFile
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateConfig
import com.mivolix.mitania.models.responseModels.TemplateVideoMeta
import com.mivolix.mitania.start.waitFor
import com.nexus.math.DeviceHelper
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A template's similarity choice: of the images a template photo offers, the one whose face is
 * nearest the user's is taken. The detector (ML Kit's stand-in) finds each face; the embedding
 * model (its stand-in: the face's grey pattern on a grid, of length 1) describes it; the program's
 * own choice takes the least L2 distance, saves that image as the photo's crop and points the
 * dynamic text at its text file.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chosen image is resized and saved
class FaceSimilarityTest {

    /** A [w]x[h] photo with a dark face at ([fx], [fy]), [fw]x[fh], marked light where [mark] (fractions of the face) holds. */
    private fun photo(file: File, w: Int, h: Int, fx: Int, fy: Int, fw: Int, fh: Int, mark: (Float, Float) -> Boolean) {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(221, 221, 221)) }
        for (y in fy until fy + fh) for (x in fx until fx + fw)
            bitmap.setPixel(x, y, if (mark((x - fx) / fw.toFloat(), (y - fy) / fh.toFloat())) Color.WHITE else Color.rgb(85, 51, 34))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun theOfferedImageWhoseFaceIsNearestTheUsersIsChosen() {
        val eyes = { x: Float, y: Float -> y in 0.25f..0.4f && (x in 0.2f..0.4f || x in 0.6f..0.8f) }
        val mouth = { x: Float, y: Float -> y in 0.7f..0.8f && x in 0.25f..0.75f }
        val template = Template().apply {
            dirPath = File(RuntimeEnvironment.getApplication().filesDir, "template").path
            templateConfig = TemplateConfig(TemplateVideoMeta(720, 1280, 2, 2f, 60), mutableListOf(
                MediaItem(1, 90, 160, potentialImageFiles = listOf("a.png", "b.png"))),
                listOf(KeyPointFile(null, 1, null, "texts.txt", null, dynamicTextPath = true)))
        }
        val user = MediaItem(2, 400, 600)
        // The user's face has eyes; of the offered images, a's face (same place and size) has a mouth, b's
        // (smaller, elsewhere, in a smaller photo) has the user's eyes.
        photo(File(template.fileDestinationOfPhotoId(2)), 400, 600, 150, 200, 100, 120, eyes)
        photo(File(template.dirPath, "a.png"), 400, 600, 150, 200, 100, 120, mouth)
        photo(File(template.dirPath, "b.png"), 300, 500, 60, 150, 80, 96, eyes)
        // What ModelDownloadRepo leaves after fetching the embedding model: the unpacked model and its cache entry.
        val model = File(FaceSimilarityProcessor.modelPath).apply { parentFile!!.mkdirs() }
        model.writeText("# Stand-in's model (no weights) for stubs/org/tensorflow/lite/Interpreter.kt: face embeddings.\ninput 1 96 96 3\noutput 1 128\n")
        DeviceHelper.modelCache.writeFromFile("faceembeddings", model)

        FaceDetector.initDetector()
        try {
            // The detector answers on the main thread, as Play services' tasks do.
            val choosing = FaceSimilarityProcessor(RuntimeEnvironment.getApplication(), template)
                .similaritySelection(listOf(user)).subscribeOn(Schedulers.io()).test()
            waitFor("the choice", { choosing.errors() }) { choosing.valueCount() + choosing.errorCount() > 0 }
            assertEquals(listOf(listOf(user)), choosing.values())
            assertEquals("b.txt", template.templateConfig!!.keyPointFiles.single().path)
            // b, centre-cropped to the photo's 90x160 (scale 0.32, 3 columns cut each side): its face
            // spans (16, 48) to (42, 79), where a's would start at column 31.
            val crop = BitmapFactory.decodeFile("${template.dirPath}/1_crop.png")
            assertEquals(90 to 160, crop.width to crop.height)
            assertEquals(85.0, Color.red(crop.getPixel(29, 70)).toDouble(), 2.0)
        } finally {
            FaceDetector.release()
            DeviceHelper.modelCache.diskLruCache.remove("faceembeddings")
        }
    }
}
