/*
 * Forwards playback, seeking and sizing calls to one EffectRenderer built from a template, with an
 * FboManager that each rendered frame uses. setSize resizes both together, and release unloads the
 * renderer before resetting the FboManager.
 */
package com.player

import android.util.Size

import com.garvivik.render.EffectRenderer
import com.garvivik.render.FboManager
import com.garvivik.render.UnitAnimation
import com.mivolix.mitania.models.responseModels.GarvivikTemplate

class GarvivikPlayerController(
    template: GarvivikTemplate,
    loop: Boolean,
    private val positionMs: Long
) {
    private val fboManager = FboManager()
    private val player = EffectRenderer(
        data = UnitAnimation.fromTemplate(template),
        src = "garvivik",
        loop = loop,
        useCache = false,
        startOffset = positionMs
    )

    /**
     * Returns the Int that player.render yields, passing the shared fboManager.
     */
    fun fetchFrame(position: Int, frameNum: Long): Int =
        player.render(position, frameNum, fboManager)

    fun release() {
        player.unload()
        fboManager.resetAll()
    }

    fun play() {
        player.bindLayers()
    }

    fun pause() {
        player.unbindLayers()
    }

    fun reset() {
        player.prepare()
        player.startLayers()
    }

    fun seekTo(timeMs: Long) {
        player.seekLayers(timeMs)
    }

    fun setSize(width: Int, height: Int) {
        player.resize(width, height)
        fboManager.resize(width, height)
    }

    fun applySize(size: Size) {
        setSize(size.width, size.height)
    }

    /**
     * Returns the start offset fixed at construction; seekTo does not update it.
     */
    fun getPositionMs() = positionMs

}
