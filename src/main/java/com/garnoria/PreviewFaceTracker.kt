/*
 * Feeds live preview frames from one of two surface textures into the inherited FaceMesh and
 * forwards each result to listener. bindSurfaces builds the converters on the engine's GL context,
 * gives both of them consumers that send to the engine, and then enables them. surfaceActive2
 * decides whose frames are actually sent. Engine errors are only logged.
 */
package com.garnoria

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Size
import com.logging.Logger
import com.zalreren.render.PreviewListener

class PreviewFaceTracker(context: Context) : FaceTrackerHolder(context) {
    /**
     * When false, only surface1 frames reach the engine; when true, only surface2 frames do, and
     * the other converter's frames are dropped.
     */
    var surface2Active = false
    init {
        engine.setErrorListener { message, e ->
            Logger.log(" Facetracker error listener $message--$e")
        }
        // listener is read when each result arrives, so it can be set after construction; results
        // that arrive while it is null are dropped.
        engine.setResultListener { result ->
            listener?.onFrameProcessed(result)
        }
    }
    var listener: PreviewListener? = null

    fun bindSurfaces(
        surface1: SurfaceTexture?,
        surface2: SurfaceTexture?,
        size: Size,
        converterManager: ConverterManager
    ) {
        converterManager.initialize(engine.glContext, surface1, surface2, size)
        converterManager.converter1?.setConsumer {
            logDebug("setting input for surface1")
            if (!surface2Active) {
                engine.send(it)
            }
        }
        converterManager.converter2?.setConsumer {
            logDebug("setting input for surface2")
            if (surface2Active) {
                engine.send(it)
            }
        }
        converterManager.start()
    }

    fun logDebug(msg: String) {
        Logger.tag("PREVIEW_MEDIAPIPE_MANAGER").log(msg)
    }


}
