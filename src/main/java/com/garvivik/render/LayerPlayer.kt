/*
 * Plays one layer frame by frame. It looks up the transform for each frame, runs the layer's
 * active effects through the FboManager ring, and composites the result with OpacityLayerFilter.
 * The constructor parses the transform file and calls initLayers, so GL objects are created during
 * construction. When timeBased is true, frames come from an internal counter; otherwise they come
 * from timeMs at about 30 fps. A frame with no faces returns -1.
 */
package com.garvivik.render

import com.mivolix.mitania.filters.TimeProgressFilter
import com.camera.filter.GlPreviewRenderer
import com.lannonia.MatrixParser
import com.lannonia.Transform
import com.nexus.math.isValidIndex

class LayerPlayer constructor(val layer: Layer, val timeBased: Boolean) {
    /**
     * The !! throws if the layer has no transform file path.
     */
    val clips = MatrixParser.parseTransforms(layer.txtFilePath!!)

    var effects: List<LayerEffect>? = null
    var frameIndex = -1
    var compositor: OpacityLayerFilter? = null

    var layerRenderer: GlPreviewRenderer? = null
    var cachedTexture = -1

    val windowMs = 300L

    init {
        initLayers()
    }

    fun renderFrame(inputTexture: Int, timeMs: Long, fboManager: FboManager): Int {
        ++frameIndex

        // For example, timeMs 1000 divided by 33.333332 gives frame index 30.
        val clip = getClip(if (timeBased) frameIndex else (timeMs / 33.333332f).toInt())
        // Dropping the cached texture makes the garvivik+ renderer run again when faces return.
        if (clip == null || clip.hasNoFaces) {
            layerRenderer?.releaseFilter()
            cachedTexture = -1
            return -1
        }

        var fboTexture = inputTexture
        // Apply the layer renderer if layer is a garvivik+ fast forward clip
        // but only if we haven't created it yet
        if (layer.isGarvivikPlusLayer) {
            // A garvivik+ layer runs its renderer once per run of frames with faces. Later frames
            // reuse cachedTexture until a faceless frame resets it to -1.
            if (cachedTexture == -1) {
                layerRenderer?.initFilter()
                fboTexture = layerRenderer?.drawFrame(fboTexture) ?: fboTexture
                cachedTexture = fboTexture
            }
            fboTexture = cachedTexture
        }

        effects?.forEach {
            // The range is inclusive at both ends. Each active effect draws into the next target
            // in the ring, and its output feeds the next effect.
            if (timeMs in it.startTime..it.endTime) {
                // Time progress filters get the time relative to the effect's start
                it.renderer?.run {
                    fboTexture = fboManager.render {
                        if (this is TimeProgressFilter) {
                            bindAtTime(
                                fboTexture,
                                timeMs - it.startTime
                            )
                        } else with(this) { drawFrame(fboTexture) }
                    }
                }
            }
        }

        // If there is no compositor, the raw effect output is returned without the opacity pass.
        return compositor?.renderOpacity(fboTexture, clip, fboManager) ?: fboTexture
    }

    /**
     * The duration is the index of the last frame with faces × 33 ms; for example, index 90 gives
     * 2970. If no frame has faces, it is 0.
     */
    val totalDuration: Long
        get() = clips.withIndex().findLast { !it.value.hasNoFaces }?.let { it.index * 33L } ?: 0L

    val activeFrameIndices get() = clips.withIndex().filter { !it.value.hasNoFaces }.map { it.index }

    /**
     * This is true within the last 300 ms before totalDuration. With a duration of 2970, frame 85
     * leaves 165 ms and returns true. Frames past the end go negative and return false.
     */
    fun isInWindow(frameIdx: Int): Boolean {
        val remainingMs = totalDuration - frameIdx * 33L
        return remainingMs in 0..windowMs
    }

    /**
     * This is true only on the first faceless frame that follows a frame with faces. Frame 0
     * returns false, because getClip(-1) is null.
     */
    fun isClipEnd(frameIdx: Int): Boolean {
        val prev = getClip(frameIdx - 1)
        val curr = getClip(frameIdx)
        return (prev != null && !prev.hasNoFaces) && (curr == null || curr.hasNoFaces)
    }

    fun resetFrameCounter() {
        frameIndex = -1
    }

    fun release() {
        frameIndex = -1
        effects?.forEach { it.renderer?.releaseGl() }
        compositor?.releaseGl()
        layerRenderer?.releaseGl()
        cachedTexture = -1
    }

    fun resize(width: Int, height: Int) {
        effects?.forEach { it.renderer?.storeViewSize(width, height) }
        compositor?.storeViewSize(width, height)
        layerRenderer?.storeViewSize(width, height)
    }

    fun initLayers() {
        frameIndex = -1
        effects = layer.effects
        effects?.forEach { it.renderer?.initGl() }
        compositor = OpacityLayerFilter()
        compositor?.initGl()
        if (layer.isGarvivikPlusLayer) {
            layerRenderer = GlPreviewRenderer(true)
            layerRenderer?.initGl()
        }
    }

    /**
     * An index past the end reuses the last transform. Any other index that isValidIndex rejects
     * yields null, as does any index when clips is empty.
     */
    fun getClip(frameIdx: Int): Transform? {
        return when {
            clips.isValidIndex(frameIdx) -> clips[frameIdx]
            frameIdx >= clips.size -> clips.lastOrNull()
            else -> null
        }
    }

    fun hasClip(frameIdx: Int): Boolean {
        return getClip(frameIdx).let { clip -> clip != null && !clip.hasNoFaces }
    }
}
