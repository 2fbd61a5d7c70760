/*
 * Owns the five renderers of one template and runs them once per frame. Three file-backed layers
 * supply textures, the mix filter composites them for the frame index, and a plain preview
 * renderer draws the result. setup must run before render or release, because every filter is
 * lateinit and reading one before assignment throws UninitializedPropertyAccessException.
 */
package com.bratedex

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.mivolix.mitania.models.dataModels.TitanTemplate

class TitanPipeline(val template: TitanTemplate) {

    var width = 0
    var height = 0

    lateinit var backgroundFilter: FileTextureShader
    lateinit var foregroundFilter: FileTextureShader
    lateinit var subjectFilter: FileTextureShader
    lateinit var mixFilter: TitanMixFilter
    lateinit var previewFilter: GlPreviewRenderer

    fun render(frameIndex: Int) {
        // Get All Layers
        val bgTexture = backgroundFilter.getTexture()
        val subTexture = subjectFilter.getTexture()
        val fgTexture = foregroundFilter.getTexture()

        // Mix the layers
        val mixOutputId = mixFilter.renderMix(frameIndex, bgTexture, subTexture, fgTexture)

        // Render the preview screen
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0) // Bind the default framebuffer
        // Framebuffer 0 is bound just above, so the mixed texture is drawn to the default
        // framebuffer, the window surface.
        previewFilter.drawFrame(mixOutputId)
    }

    fun release() {
        backgroundFilter.releaseGl()
        foregroundFilter.releaseGl()
        subjectFilter.releaseGl()
        mixFilter.releaseGl()
        previewFilter.releaseGl()
    }

    /**
     * Each filter is created, initialized and given the same view size in turn. The mix filter
     * parses its coordinate file when it is constructed.
     */
    fun setup(w: Int, h: Int) {
        width = w
        height = h
        // ------------------------------------
        // --- Create Filters (Objects) ---
        // ------------------------------------
        backgroundFilter = FileTextureShader(template.backgroundPath)
        backgroundFilter.initGl()
        backgroundFilter.setViewSize(width, height)

        foregroundFilter = FileTextureShader(template.foregroundPath)
        foregroundFilter.initGl()
        foregroundFilter.setViewSize(width, height)

        subjectFilter = FileTextureShader(template.finalSubjectPath)
        subjectFilter.initGl()
        subjectFilter.setViewSize(width, height)

        mixFilter = TitanMixFilter(template.coordinateFilePath)
        mixFilter.initGl()
        mixFilter.setViewSize(width, height)

        previewFilter = GlPreviewRenderer()
        previewFilter.initGl()
        previewFilter.setViewSize(width, height)
    }
}
