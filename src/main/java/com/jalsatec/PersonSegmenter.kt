/*
 * Cuts a person out of a bitmap. The image is scaled to 480×864 and run through a shared
 * TensorFlow Lite model. MaskSmoother then smooths the result, which becomes the alpha channel of
 * the scaled image before that is scaled back to the requested size. The interpreter is
 * reference-counted: each loadModel adds a user, and each releaseModel removes one, closing it at
 * zero. segment wraps the work in a Single that loads on subscribe and releases when it ends.
 */
package com.jalsatec

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import com.logging.Logger
import com.nexus.math.BitmapProcessor
import com.nexus.math.TfLiteModelLoader
import io.reactivex.Single
import com.mivolix.mitania.RizzleApplication
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.nio.ByteBuffer

object PersonSegmenter {

    /**
     * Interpreter shared by all callers; it is null until the first loadModel and again after the
     * last releaseModel.
     */
    private var model: Interpreter? = null
    /**
     * Number of loadModel calls not yet matched by a releaseModel.
     */
    private var modelUsers = 0
    fun segment(
        bitmap: Bitmap,
        width: Int = bitmap.width,
        height: Int = bitmap.height,
        release: Boolean = true
    ): Single<Bitmap> {
        // Work runs on subscription; doOnSubscribe loads first and doFinally releases on success,
        // error or dispose, keeping the count balanced.
        return Single.fromCallable {
            segmentBitmap(bitmap, width, height, release)
        }.doOnSubscribe {
            loadModel()
        }.doFinally {
            releaseModel()
        }
    }

    @Synchronized
    fun loadModel() {
        val startTime = SystemClock.elapsedRealtime()
        // Counted before the null check, so every call needs a matching releaseModel even when the
        // model was already loaded.
        modelUsers++
        if (model == null) {
            model = TfLiteModelLoader.createInterpreter(RizzleApplication.instance, "effects/intro.tif")
        }
        Logger.tagged("TITAN")
            .log("model loading into memory time = ${SystemClock.elapsedRealtime() - startTime}")
    }

    @Synchronized
    fun releaseModel() {
        // Never drops below zero, so extra releases are ignored; the interpreter closes only once
        // the count reaches zero.
        if (modelUsers > 0) modelUsers--
        if (modelUsers > 0) return
        model?.close()
        model = null
        Logger.tagged("TITAN").log("Model cleared from memory")
    }

    fun segmentBitmap(bitmap: Bitmap, width: Int, height: Int, release: Boolean) : Bitmap {
        val startTime = SystemClock.elapsedRealtime()
        val scaledBitmap = scaleBitmap(bitmap)
        // The caller's bitmap is recycled only if release is set and scaling returned a different
        // object, since the scaled one is still read below.
        if (release && scaledBitmap !== bitmap) {
            bitmap.recycle()
        }
        val inputBuff: ByteBuffer = BitmapProcessor.bitmapToFloatBuffer(scaledBitmap)
        // Model output is one float per pixel for the fixed 864 rows by 480 columns produced by
        // scaleBitmap.
        val outBuff: ByteBuffer =
            TensorBuffer.createFixedSize(intArrayOf(1, 1, 864, 480), DataType.FLOAT32).buffer
        runModel(inputBuff, outBuff)
        val outBitmap = smoothMask(outBuff, scaledBitmap)
        // A scaled copy is always recycled; when scaling returned the input itself, it is recycled
        // only if release is set.
        if (release || scaledBitmap !== bitmap) scaledBitmap.recycle()
        // The mask result is scaled back to the requested size, which defaults to the input
        // bitmap's width and height.
        val retBitmap = Bitmap.createScaledBitmap(outBitmap, width, height, true)
        outBitmap.recycle()
        Logger.tagged("TITAN")
            .log("total time taken for segmenting = ${SystemClock.elapsedRealtime() - startTime}")
        return retBitmap
    }

    fun smoothMask(outBuff: ByteBuffer, scaledBitmap: Bitmap) : Bitmap {
        val startTime = SystemClock.elapsedRealtime()
        // Resets the position to zero so the smoother reads the buffer from its start.
        outBuff.rewind()
        val inputBuffer = outBuff
        val maskWidth = scaledBitmap.width
        val maskHeight = scaledBitmap.height
        val outputBuffer = MaskSmoother().smooth(inputBuffer, maskWidth, maskHeight)
        Logger.tagged("TITAN").log("model mask smooth time = ${SystemClock.elapsedRealtime() - startTime}")
        return applyMask(maskWidth, maskHeight, outputBuffer, scaledBitmap)
    }

    // Uses each float of the mask (4 bytes per pixel) as the alpha of the matching input pixel.
    fun applyMask(maskWidth: Int, maskHeight: Int, outputBuffer: ByteBuffer, scaledBitmap: Bitmap) : Bitmap {
        val outBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
        for (y in 0 until maskHeight) {
            for (x in 0 until maskWidth) {
                // Each float takes 4 bytes, so pixel (x, y) starts at byte (y*width + x)*4; for
                // example, x=2, y=1 and width 480 give byte 1928.
                val maskIdx = (y * maskWidth + x) * 4
                val alpha = outputBuffer.getFloat(maskIdx)
                // Values are clamped to 0..1 and then scaled to 0..255; for example, 0.5 becomes
                // alpha 127 after truncation.
                val normAlpha = alpha.coerceIn(0f, 1f)
                val inputPixel = scaledBitmap.getPixel(x, y)
                val a = (normAlpha * 255).toInt()
                val r = Color.red(inputPixel)
                val g = Color.green(inputPixel)
                val b = Color.blue(inputPixel)
                val outputPixel = Color.argb(a, r, g, b)
                outBitmap.setPixel(x, y, outputPixel)
            }
        }
        return outBitmap
    }

    fun scaleBitmap(bitmap: Bitmap) : Bitmap {
        val retBitmap = Bitmap.createScaledBitmap(bitmap, 480, 864, true)
        Logger.tagged("TITAN").log("bitmap re-scaled to ${retBitmap.width},${retBitmap.height}")
        return retBitmap
    }

    @Synchronized
    fun runModel(inputBuff: ByteBuffer, outBuffer: ByteBuffer) {
        val startTime = System.currentTimeMillis()
        // Throws if no model is loaded; being synchronized, it cannot overlap releaseModel closing
        // the interpreter.
        model!!.run(inputBuff, outBuffer)
        val segmentTime = System.currentTimeMillis() - startTime
        Logger.tagged("TITAN").log("model segment time = $segmentTime")
    }
}
