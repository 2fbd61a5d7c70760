package com.garnoria

import android.content.Context
import android.opengl.EGLContext
import com.google.mediapipe.solutions.facemesh.FaceMesh
import com.google.mediapipe.solutions.facemesh.FaceMeshOptions

/**
 * Owns one FaceMesh built with static mode off; call release to close it.
 */
open class FaceTrackerHolder(context: Context, glContext: EGLContext? = null) {
    val engine =
        FaceMesh(context, FaceMeshOptions.builder().setStaticImageMode(false).build(), glContext)

    fun release() {
        engine.close()
    }

    fun getGlContext() = engine.glContext
    fun getGlMajorVersion() = engine.glMajorVersion
}
