/*
 * Holds one timed effect and turns it into a single composited texture per frame. prepare creates
 * optional foreground, background and mask effects from existing files, plus one LayerPlayer per
 * data layer, and sets up the mix and composite programs. startLayers and stopLayers separately
 * set up and release GL state for the three optional effects. render draws those effects, folds
 * every layer through MixLayerFilter into one texture, then blends it with background and
 * foreground. The flags prepared, started and rendered make repeated lifecycle calls no-ops; the
 * synchronized methods share this object's lock.
 */
package com.garvivik.render

import com.nexus.math.fileExists
import com.weltefen.GlShaderEffect

class EffectRenderer(
    val data: UnitAnimation, val src: String, val loop: Boolean = false,
    val preserveAspect: Boolean = false,
    val startOffset: Long = 0L,
    val useCache: Boolean = true
) {
    /**
     * Each is set only in prepare, and only when its file exists; while null, render skips it and
     * passes -1 in its place.
     */
    var fgLayer: GlShaderEffect? = null
    var bgLayer: GlShaderEffect? = null
    var maskLayer: GlShaderEffect? = null
    /**
     * prepared is set by prepare and cleared by unload; started is set by startLayers and cleared
     * by stopLayers.
     */
    var prepared: Boolean = false
    var started: Boolean = false
    /**
     * True after render runs; pause, unload and prepare clear it, and isPastEnd needs it, so an
     * effect that was never drawn is not reported as finished.
     */
    var rendered: Boolean = false
    var effectLayers: MutableList<LayerPlayer> = mutableListOf()

    val shaderLayer = MixLayerFilter()
    val compositeLayer = BlendShaderProgram()

    //if a foreground, background or mask layer exists for this effect
    fun hasLayers(): Boolean {
        return maskLayer != null || fgLayer != null || bgLayer != null
    }

    /**
     * Example: endTime 5000, time 5001, rendered true gives true; a null endTime counts as 0.
     */
    fun isPastEnd(time: Long): Boolean {
        return rendered && time > (data.endTime ?: 0)
    }


    //Should the effect be currently playing based on elapsed time
    fun isInRange(time: Long): Boolean =
        time <= (data.endTime ?: 0).toLong() && (data.startTime ?: 0L) <= time

    //Should the effect be likely to become active within one step
    fun isVisibleAt(time: Long, stepDuration: Long): Boolean {
        // The window is [start - step, start]: start 1000 and step 33 give true for 967..1000, and
        // it is always false when no optional layer exists.
        return hasLayers() && (data.startTime ?: 0L) - stepDuration <= time && time <= (data.startTime
            ?: 0L)
    }

    /**
     * prepared stays true, so startLayers can set the optional layers up again without a new
     * prepare.
     */
    fun pause() {
        for (layer in effectLayers) {
            layer.resetFrameCounter()
        }
        rendered = false
        stopLayers()
    }

    fun render(frameCount: Int, presentationTimeUs: Long, fboManager: FboManager): Int {
        // -1 is the "no texture" value that MixLayerFilter and the composite step receive for a
        // missing layer.
        val foregroundTexture = fgLayer?.drawFrame() ?: -1
        val backgroundTexture = bgLayer?.drawFrame() ?: -1
        val maskTexture = maskLayer?.drawFrame() ?: -1

        // Each pass feeds the previous result back in as prevTexture, so the first layer mixes
        // with nothing; with no layers, effectTexture stays -1.
        var mixTex = -1
        for (layer in effectLayers) {
            val layerTexture = layer.renderFrame(frameCount, presentationTimeUs, fboManager)
            mixTex = shaderLayer.renderMix(mixTex, layerTexture, maskTexture, layer.layer.channel, fboManager)
        }
        val effectTexture = mixTex
        val compositeTexture = compositeLayer.drawBlend(effectTexture, backgroundTexture, foregroundTexture, data.fgBlendMode, fboManager)
        rendered = true
        return compositeTexture
    }

    fun unbindLayers() {
        fgLayer?.onPause()
        bgLayer?.onPause()
        maskLayer?.onPause()
    }

    fun bindLayers() {
        fgLayer?.onDestroy()
        bgLayer?.onDestroy()
        maskLayer?.onDestroy()
    }

    @Synchronized
    fun unload() {
        // Does nothing unless prepared; stopLayers runs first so the optional layers' GL state is
        // released along with the players and programs.
        if (!prepared) return
        stopLayers()
        for (layer in effectLayers) {
            layer.release()
        }
        shaderLayer.releaseGl()
        compositeLayer.releaseGl()
        prepared = false
        rendered = false
    }

    @Synchronized
    fun stopLayers() {
        if (!started) return
        fgLayer?.releaseGl()
        bgLayer?.releaseGl()
        maskLayer?.releaseGl()
        started = false
    }

    fun seekLayers(targetTimeMs: Long) {
        fgLayer?.setTime(targetTimeMs)
        bgLayer?.setTime(targetTimeMs)
        maskLayer?.setTime(targetTimeMs)
    }

    fun resize(width: Int, height: Int) {
        for (lp in effectLayers) {
            lp.resize(width, height)
        }
        fgLayer?.storeViewSize(width, height)
        bgLayer?.storeViewSize(width, height)
        maskLayer?.storeViewSize(width, height)
        shaderLayer.storeViewSize(width, height)
        compositeLayer.storeViewSize(width, height)
    }

    @Synchronized
    fun prepare() {
        // A second prepare before unload is ignored, so existing layers and programs are kept.
        if (prepared) return
        if (data.fgPath.fileExists()) {
            // The video's packed alpha is used only for blend mode 0; a null mode turns it off.
            fgLayer = GlShaderEffect.create(
                src + "-fg", data.fgPath ?: "", Int.MAX_VALUE, startOffset,
                0f, false, loop, false, false, preserveAspect,
                alpha = data.fgBlendMode == 0
            )
        }
        if (data.bgPath.fileExists()) {
            bgLayer = GlShaderEffect.create(
                src + "-bg", data.bgPath ?: "", Int.MAX_VALUE, startOffset,
                0f, false, loop, false, false, preserveAspect
            )
        }

        if (data.maskPath.fileExists()) {
            maskLayer = GlShaderEffect.create(
                src + "-mask", data.maskPath ?: "", Int.MAX_VALUE, startOffset,
                0f, false, loop, false, false, preserveAspect
            )
        }
        // Clearing first keeps a prepare that follows unload from adding a duplicate player for
        // each layer.
        effectLayers.clear()
        data.layers?.forEach { layer ->
            effectLayers.add(LayerPlayer(layer, useCache))
        }
        shaderLayer.initGl()
        compositeLayer.initGl()
        prepared = true
        rendered = false
    }

    @Synchronized
    fun startLayers() {
        // Repeated calls are ignored until stopLayers clears started.
        if (started) return
        fgLayer?.initGl()
        bgLayer?.initGl()
        maskLayer?.initGl()
        started = true
    }
}
