/*
 * Turns a render data's effects into EffectRenderer clips ordered by preset type. For each frame,
 * it layers every clip in range onto the input texture through one MixLayerFilter and a shared
 * FboManager. resize passes the size to each clip, the mixer and the buffer, while pause and
 * release are synchronized on the instance.
 */
package com.sj

import android.util.Size
import com.garvivik.render.EffectRenderer
import com.garvivik.render.FboManager
import com.garvivik.render.MixLayerFilter
import com.garvivik.render.UnitAnimation
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect
import com.mivolix.mitania.models.dataModels.GarvivikPlusRenderData
import com.mivolix.mitania.models.responseModels.MaskChannel

class GarvivikPlusRenderer(garvivikPlusRenderData: GarvivikPlusRenderData, droppedFrame: Boolean) {
    companion object
    var width: Int = 0
    var height: Int = 0
    val processor = MixLayerFilter()
    val effectsBuffer = FboManager()

    /**
     * sortedWith is stable, so effects of equal priority keep their input order.
     */
    private val clips = garvivikPlusRenderData.effects
        .sortedWith(EffectComparator())
        .map {
            EffectRenderer(UnitAnimation.fromPlusEffect(garvivikPlusRenderData.absolutePath, it),
                "garvivikPlus", true, droppedFrame)
        }

    /**
     * Each rendered clip is mixed over the result so far, and the first mix gets -1 as its base.
     * When no clip is in range, the input textureId is returned unchanged.
     */
    fun applyEffects(textureId: Int, currentPositionInClip: Long): Int {
        var newTextureId: Int? = null
        for (clip in clips) {
            if (clip.isVisibleAt(currentPositionInClip, 400)) {
                clip.startLayers()
            }
            // Clips past their end are paused and skipped; the startLayers check above is made
            // separately from this range test.
            if (clip.isPastEnd(currentPositionInClip)) {
                clip.pause()
            } else if (clip.isInRange(currentPositionInClip)) {
                val rendered = clip.render(textureId, currentPositionInClip, effectsBuffer)
                newTextureId = processor.renderMix(
                    newTextureId ?: -1, rendered,
                    -1, MaskChannel.N, effectsBuffer
                )
            }
        }

        return newTextureId ?: textureId
    }

    @Synchronized
    fun release() {
        clips.forEach {
            it.unload()
        }
        processor.releaseGl()
        effectsBuffer.resetAll()
    }

    fun resize(width: Int, height: Int) {
        this.width = width
        this.height = height
        clips.forEach {
            it.resize(width, height)
        }
        processor.setViewSize(width, height)
        effectsBuffer.resize(width, height)
    }

    fun resizeTo(size: Size) {
        resize(size.width, size.height)
    }

    @Synchronized
    fun pause() {
        clips.forEach { it.prepare() }
        processor.onDetach()
    }

    /**
     * Orders CONTINUOUS before UNIT before any other or missing type: CONTINUOUS against UNIT
     * compares 0 with 1 and returns a negative value.
     */
    class EffectComparator : java.util.Comparator<GarvivikPlusEffect> {
        override fun compare(effectLeft: GarvivikPlusEffect, effectRight: GarvivikPlusEffect): Int {
            val priorityLeft = when (effectLeft.preset?.type) {
                "CONTINUOUS" -> 0
                "UNIT" -> 1
                else -> 2
            }
            val priorityRight = when (effectRight.preset?.type) {
                "CONTINUOUS" -> 0
                "UNIT" -> 1
                else -> 2
            }

            return compareValues(priorityLeft, priorityRight)
        }
    }

}
