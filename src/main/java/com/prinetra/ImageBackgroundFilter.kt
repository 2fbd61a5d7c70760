/*
 * Supplies a still picture as the background texture for a portrait-mask shader. When the view
 * size is set, it loads a bitmap from the stored Uri, or uses a solid-colour bitmap if there is no
 * Uri or loading yields nothing. It uploads that bitmap as a texture, frees the bitmap and stores
 * the texture id in inputTexture. Before each draw, onPreDraw binds that texture to unit 3 for the
 * backgroundFrameTexture sampler. setBackgroundUri only records the Uri, so a new picture appears
 * after the next setViewSize.
 */
package com.prinetra

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.opengl.GLES20.*
import com.nexus.math.loadShaderSource
import com.nexus.math.BitmapProcessor
import com.nexus.math.DeviceHelper
import com.nexus.math.EffectType
import com.nexus.math.createTextureFromBitmap
import com.nexus.math.fileExists
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.ShaderRetriever
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutionException

class ImageBackgroundFilter(@Volatile private var backgroundUri: Uri? = null, private var blackFallback: Boolean = false) :
        PortraitMaskFilter(
                vertexShaderSource = ShaderRetriever.getShaderString(EffectType.default_vertex),
                fragmentShaderSource = loadShaderSource("image_fragment.glsl")
        ) {

    override fun setViewSize(width: Int, height: Int) {
        super.setViewSize(width, height)

        var backgroundBitmap: Bitmap? = null

        // Reading the volatile field once into a local keeps the null check and the later uses on
        // the same value.
        val uri = backgroundUri
        if (uri != null) {
            try {
                backgroundBitmap = BitmapProcessor.loadBitmap(uri.path, false)
            } catch (e: ExecutionException) {
                // In debug builds the exception leaves setViewSize; otherwise it is reported and
                // the solid fallback below is used.
                if (DeviceHelper.isDebug) {
                    throw e
                }

                // Reporting runs on the io scheduler, off the calling thread; anything the
                // callable throws, such as the !! on a null path, goes to ThrowableLogger instead
                // of the caller.
                Completable.fromCallable {
                    val backgroundFile = File(uri.path?.removeSuffix("/green_screen_pic.jpg")!!)
                    e.message
                    uri.path
                    uri.path.fileExists()
                    backgroundFile.exists()
                    ThirdPartyAnalytics.logNonFatalError(e)
                }
                        .subscribeOn(Schedulers.io())
                        .subscribe({ }, ThrowableLogger)
            }
        }

        if (backgroundBitmap == null) {
            // With blackFallback the fallback is Color.TRANSPARENT, otherwise Color.GREEN.
            backgroundBitmap = BitmapProcessor.createSolidBitmap(if (blackFallback) { Color.TRANSPARENT } else { Color.GREEN })
        }

        val textureId = createTextureFromBitmap(backgroundBitmap!!, false)
        // Once the pixels are in the texture the bitmap is no longer read, so it is recycled
        // straight away.
        backgroundBitmap.recycle()

        inputTexture = textureId
    }

    override fun onPreDraw() {
        super.onPreDraw()
        // Unit 3 here must match the value given to backgroundFrameTexture two lines below.
        glActiveTexture(GL_TEXTURE3)
        glBindTexture(GL_TEXTURE_2D, inputTexture)
        glUniform1i(getLocation("backgroundFrameTexture"), 3)
    }

    fun setBackgroundUri(uri: Uri?) {
        backgroundUri = uri
    }

    /**
     * Stateless error handler passed to subscribe, so failures inside the reporting callable are
     * also logged as non-fatal.
     */
    private object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            ThirdPartyAnalytics.logNonFatalError(error)
        }
    }
}
