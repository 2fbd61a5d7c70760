/*
 * Runs FaceMesh on frames from a single surface texture, optionally on a GL context passed in. The
 * converter is created, given a consumer that sends every frame to the engine, and enabled during
 * construction, so setSurfaces only needs to attach the texture and size. releaseConverter closes
 * only the converter; the engine is closed through the inherited release.
 */
package com.garnoria

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGLContext
import android.util.Size
import com.logging.Logger
import com.google.mediapipe.components.ExternalTextureConverter

class TranscodingFaceTracker(
    context: Context,
    glContext: EGLContext?
) : FaceTrackerHolder(context, glContext) {
    var converter: ExternalTextureConverter? = ExternalTextureConverter(engine.glContext, 2)
    var surfaceTexture: SurfaceTexture? = null

    init {
        engine.setErrorListener { message, e ->
            Logger.log("surfaces face error listener $message--> $e")
        }

        converter?.setConsumer {
            engine.send(it)
        }
        converter?.setEnabled(true)
    }

    fun releaseConverter() {
        converter?.close()
    }

    fun logDebug(msg: String) {
        Logger.tag("TRANSCODING_MEDIAPIPE_MANAGER").log(msg)
    }

    fun setSurfaces(
        surface: SurfaceTexture?,
        overlay: SurfaceTexture?,
        size: Size
    ) {
        logDebug("setting surfaces $surface, $overlay")
        // Keeps the last texture passed in, including null.
        surfaceTexture = surface

        converter?.setSurfaceTexture(surface, size.width, size.height)
    }


}
