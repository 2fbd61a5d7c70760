package com.mivolix.mitania.videoProcessing.camerarecorder.egl.effect

/**
 * A transition effect's shader (RenderManager's TRANSITION entries): run like a shader effect,
 * with the time since the transition's start.
 */
class GlTransitionEffect(fragmentShader: String) : GlShaderEffect(fragmentShader)
