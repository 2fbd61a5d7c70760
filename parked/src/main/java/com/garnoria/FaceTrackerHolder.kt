package com.garnoria

import android.content.Context
import android.opengl.EGLContext
import com.engineconfig.EngineConfig
import com.faceengine.FaceEngine

/**
 * Owns one FaceEngine built with static mode off; call release to close it.
 */
open class FaceTrackerHolder(context: Context, glContext: EGLContext? = null) {
    val engine =
        FaceEngine(context, EngineConfig.builder().setStaticMode(false).build(), glContext)

    fun release() {
        engine.close()
    }

    fun getGlContext2() = engine.glContext
    fun getGlMajorVersion() = engine.glMajorVersion
}
