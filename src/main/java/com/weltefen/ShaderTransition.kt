/*
 * Wraps one TransitionShader built from the effect's fragment source and forwards render, resize,
 * prepare and release to it.
 */
package com.weltefen

import com.nexus.math.loadShaderSource
import com.mivolix.mitania.models.responseModels.VideoEffect

class ShaderTransition(transition: VideoEffect) : TransitionRenderer(transition) {

    private val shader: TransitionShader

    init {
        shader = TransitionShader(loadFragmentShader(transition))
    }

    override fun render(fromTexture: Int, toTexture: Int, progress: Float): Int? {
        return shader.drawTransition(fromTexture, toTexture, progress)
    }

    override fun release() {
        shader.releaseGl()
    }

    override fun onSizeChanged(width: Int, height: Int) {
        shader.storeViewSize(width, height)
    }

    override fun prepare() {
        shader.initGl()
    }

    private fun loadFragmentShader(effect: VideoEffect): String {
        // Inline source that is not null is used even when empty. With neither inline source nor
        // path, the empty default makes construction throw.
        var shaderSource = effect.fragmentShader ?: effect.shaderPath?.let { loadShaderSource(it) } ?: ""
        if (shaderSource.isEmpty()) {
            throw IllegalStateException("transition fragment shader missing")
        }
        return shaderSource
    }
}
