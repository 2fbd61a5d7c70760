/*
 * Wraps a TemplateRenderer for offscreen use: start creates it and prepares it at the fixed size,
 * and renderFrame and release do nothing until start has run.
 */
package com.nexus.render

import com.mivolix.mitania.models.responseModels.Template

class TemplateFrameDriver(
    private val template: Template,
    private val width: Int,
    private val height: Int
) {
    private var renderer: TemplateRenderer? = null

    fun start() {
        renderer = TemplateRenderer(template)
        renderer?.prepare(width, height)
    }

    fun renderFrame(frameIndex: Int) {
        renderer?.renderFrame(frameIndex)
    }

    fun release() {
        renderer?.release()
    }
}
