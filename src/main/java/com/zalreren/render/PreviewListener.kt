package com.zalreren.render

import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import com.google.mediapipe.solutions.facemesh.FaceMeshResult

/**
 * Callbacks of the preview renderer and its face tracker, as PreviewPlayer receives them.
 */
interface PreviewListener {
    fun onSurfacesCreated(currentSurface: Surface?, previousSurface: Surface?)
    fun onFrameDrawn()
    fun onTexturesReady(currentTexture: SurfaceTexture?, previousTexture: SurfaceTexture?, size: Size)
    fun onFrameProcessed(rendererResult: FaceMeshResult)
}
