/*
 * Plays a packaged two-segment transition: the constructor reads a GarvivikTransitionZip from the
 * effect's local file path and builds one EffectRenderer per segment, plus foreground and
 * background GlShaderEffect layers when their files exist. Each render turns progress into a
 * playback time, runs the outgoing texture through segment1 and the incoming one through segment2,
 * mixes them with MixLayerFilter, then composites the background and foreground layers over the
 * mix with BlendShaderProgram. All stages share one FboManager. prepare, onSizeChanged and release
 * set up, size and free every stage.
 */
package com.weltefen

import com.garvivik.render.BlendShaderProgram
import com.garvivik.render.EffectRenderer
import com.garvivik.render.FboManager
import com.garvivik.render.MixLayerFilter
import com.nexus.math.fileExists
import com.mivolix.mitania.models.dataModels.GarvivikTransitionZip
import com.mivolix.mitania.models.responseModels.MaskChannel
import com.mivolix.mitania.models.responseModels.VideoEffect

class GarvivikTransition(transition: VideoEffect) : TransitionRenderer(transition) {

    private val blender = MixLayerFilter()
    private val compositor = BlendShaderProgram()
    private val frameBuffer = FboManager()
    private val segment1: EffectRenderer
    private val segment2: EffectRenderer
    private var fgBlend = 1
    private val frameCount: Int
    private var fgShader: GlShaderEffect? = null
    private var bgShader: GlShaderEffect? = null

    init {
        val obj = GarvivikTransitionZip(transition.localFilePath)
        segment1 = EffectRenderer(obj.segment1UnitAnim, "garvivikTransition")
        segment2 = EffectRenderer(obj.segment2UnitAnim, "garvivikTransition")
        // When the effect is not flagged as a Garvivik transition the count is 0, so render
        // computes a time of 0 for every progress value.
        frameCount = if (transition.isGarvivikTransition) obj.frames else 0
        fgBlend = obj.fgBlend
        val fgPath = obj.fgPath
        if (fgPath.fileExists()) {
            fgShader = GlShaderEffect.create("garvivikTransition", fgPath)
        }
        val bgPath = obj.bgPath
        if (bgPath.fileExists()) {
            bgShader = GlShaderEffect.create("garvivikTransition", bgPath)
        }
    }

    /**
     * Example: progress 0.5 with 60 frames gives 0.5 * 60 * 33.33, about 1000 ms. An absent
     * foreground or background layer reaches drawBlend as -1.
     */
    override fun render(fromTexture: Int, toTexture: Int, progress: Float): Int? {
        // elapsed time in ms, frames played at 30 fps
        var st = progress * frameCount * (1000f / 30)
        var fgTex1 = fgShader?.drawFrame() ?: -1
        var bgTex1 = bgShader?.drawFrame() ?: -1
        var tex1 = segment1.render(fromTexture, st.toLong(), frameBuffer)
        var tex2 = segment2.render(toTexture, st.toLong(), frameBuffer)
        var mergeTex = blender.renderMix(tex1, tex2, -1, MaskChannel.N, frameBuffer)
        mergeTex = compositor.drawBlend(mergeTex, bgTex1, fgTex1, fgBlend, frameBuffer)
        return mergeTex
    }

    override fun release() {
        fgShader?.releaseGl()
        bgShader?.releaseGl()
        blender.releaseGl()
        compositor.releaseGl()
        frameBuffer.resetAll()
        segment1.unload()
        segment2.unload()
    }

    override fun onSizeChanged(width: Int, height: Int) {
        fgShader?.storeViewSize(width, height)
        bgShader?.storeViewSize(width, height)
        blender.storeViewSize(width, height)
        compositor.storeViewSize(width, height)
        frameBuffer.resize(width, height)
        segment1.resize(width, height)
        segment2.resize(width, height)
    }

    override fun prepare() {
        fgShader?.initGl()
        bgShader?.initGl()
        blender.initGl()
        compositor.initGl()
        segment1.prepare()
        segment2.prepare()
    }
}
