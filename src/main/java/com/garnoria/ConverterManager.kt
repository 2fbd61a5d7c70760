/*
 * Holds two MediaPipe external texture converters that share one GL context, each bound to its own
 * surface texture at the same width and height. initialize must run first, because start and
 * release act only on converters that are set and otherwise do nothing.
 */
package com.garnoria

import android.graphics.SurfaceTexture
import android.util.Size
import com.google.mediapipe.components.ExternalTextureConverter
import javax.microedition.khronos.egl.EGLContext

class ConverterManager {
    var converter1: ExternalTextureConverter? = null
    var converter2: ExternalTextureConverter? = null

    fun release() {
        converter1?.close()
        converter2?.close()
    }

    fun start() {
        converter1?.setEnabled(true)
        converter2?.setEnabled(true)
    }

    fun initialize(
        glContext: EGLContext,
        surface1: SurfaceTexture?,
        surface2: SurfaceTexture?,
        size: Size
    ) {
        converter1 =
            ExternalTextureConverter(glContext, 2)
        converter2 =
            ExternalTextureConverter(glContext, 2)
        converter1?.setSurfaceTexture(surface1, size.width, size.height)
        converter2?.setSurfaceTexture(surface2, size.width, size.height)
    }

}
