/*
 * Builds and sets up a pipeline for the template at the stored size on construction. It forwards
 * render and release to that pipeline and does nothing while pipeline is null.
 */
package com.bratedex

import com.mivolix.mitania.models.dataModels.TitanTemplate

class TitanSession(
    val template: TitanTemplate,
    val width: Int,
    val height: Int
) {
    var pipeline: TitanPipeline? = null

    init {
        setup()
    }

    fun render(frameIndex: Int) {
        pipeline?.render(frameIndex)
    }

    fun release() {
        pipeline?.release()
    }

    fun setup() {
        pipeline = TitanPipeline(template)
        pipeline?.setup(width, height)
    }
}
