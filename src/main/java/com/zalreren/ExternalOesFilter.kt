/*
 * Draws frames that arrive through a SurfaceTexture, sampled as an external OES texture. initGl
 * runs the base setup, creates the SurfaceTextureHolder and looks up the four shader variables.
 * Before drawing, onPreDraw uploads the SurfaceTexture's transform as uSTMatrix. drawPendingFrame
 * runs any queued events and then draws the holder's texture. The fragment shader is a plain
 * sampler2D shader rewritten to samplerExternalOES, with the extension directive placed first.
 */
package com.zalreren

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.util.Size
import android.view.Surface
import com.camera.filter.GlPreviewRenderer
import com.zalreren.render.FrameListener
import com.zalreren.render.SurfaceTextureHolder

open class ExternalOesFilter(filterEnabled: Boolean) : GlPreviewRenderer(
    "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n",
    buildFragmentShader(),
    filterEnabled
) {

    /**
     * Stays null until initSurface runs; until then getTextureId returns -1 and the surface
     * accessors return null.
     */
    private var surfaceSource: SurfaceTextureHolder? = null
    private var pendingEvents = mutableListOf<Runnable>()

    override fun initGl() {
        super.initGl()
        initSurface()
        // The returned locations are not kept here, and onPreDraw looks uSTMatrix up again on each
        // draw.
        getLocation("uMVPMatrix")
        getLocation("uSTMatrix")
        getLocation("aPosition")
        getLocation("aTextureCoord")
    }

    fun queueEvent(event: Runnable) {
        pendingEvents.add(event)
    }

    /**
     * Queued events run before the draw, so a change posted through queueEvent applies to this
     * frame.
     */
    fun drawPendingFrame(): Int {
        runPendingEvents()
        return super.drawFrame(getTextureId())
    }

    fun getSurface(): Surface? {
        return surfaceSource?.surface()
    }

    fun getSurfaceTexture(): SurfaceTexture? {
        return surfaceSource?.surfaceTexture()
    }

    fun getTextureId(): Int {
        return surfaceSource?.textureId() ?: -1
    }

    fun initSurface() {
        surfaceSource = SurfaceTextureHolder()
        surfaceSource?.create()
    }

    /**
     * Stretches the quad's y coordinates beyond ±1 to crop, or pulls them inside ±1 to letterbox.
     * Example with source 9x16 (alpha 0.5625) and target 1000x1000 (beta 1): width = 1777.8, scale
     * = 0.778, so the top is at 1.778 and the bottom at −1.778.
     */
    fun setAspectRatio(srcSize: Size, tgtSize: Size) {
        val alpha = (srcSize.width * 1f) / srcSize.height
        val beta = (tgtSize.width * 1f) / tgtSize.height
        // Each vertex takes positionComponents + 3 floats, so index stride*i + 1 is the y of
        // vertex i; vertices 0 and 1 form the top edge and vertices 2 and 3 the bottom.
        val vertsPerPoint = positionComponents + 3
        // Moves the quad's top and bottom edges so the source keeps its aspect ratio in the target
        if (alpha < beta) {
            val width = tgtSize.width / alpha
            val scale = (width - tgtSize.height) * 1f / tgtSize.height
            quadVertices[vertsPerPoint * 0 + 1] = 1 + scale
            quadVertices[vertsPerPoint * 1 + 1] = 1 + scale
            quadVertices[vertsPerPoint * 2 + 1] = -1 - scale
            quadVertices[vertsPerPoint * 3 + 1] = -1 - scale
        } else {
            // Example with source 4:3 (alpha 1.333) and target 1080x1920: width = 810, scale =
            // (1920 − 810)/1920 ≈ 0.578, so the edges sit at ±0.422.
            val width = tgtSize.width / alpha
            val scale = (tgtSize.height - width) * 1f / tgtSize.height
            quadVertices[vertsPerPoint * 0 + 1] = 1 - scale
            quadVertices[vertsPerPoint * 1 + 1] = 1 - scale
            quadVertices[vertsPerPoint * 2 + 1] = -1 + scale
            quadVertices[vertsPerPoint * 3 + 1] = -1 + scale
        }
        // The edited vertices reach the GPU only through this new buffer, so it must run on the GL
        // thread with a current context.
        vboHandle = GlHelper.createVertexBufferFromArray(quadVertices)
    }

    /**
     * Events run in insertion order, and the list is emptied only after all of them have run.
     */
    fun runPendingEvents() {
        pendingEvents.forEach { it.run() }
        pendingEvents.clear()
    }

    fun setFrameListener(frameSync: FrameListener) {
        surfaceSource?.setFrameListener(frameSync)
    }

    fun updateTexImage() {
        surfaceSource?.updateTexImage()
    }

    override val textureTarget: Int
        get() = GLES11Ext.GL_TEXTURE_EXTERNAL_OES

    override fun onPreDraw() {
        val texHandle = getLocation("uSTMatrix")
        // surfaceSource must have been set by initSurface (through initGl) before a draw, or the
        // non-null assertion throws.
        GLES20.glUniformMatrix4fv(texHandle, 1, false, surfaceSource!!.transformMatrix(), 0)
    }

    /**
     * The base class's GL resources are released first, and then the SurfaceTexture holder.
     */
    override fun releaseGl() {
        super.releaseGl()
        surfaceSource?.release()
    }

    companion object {
        private fun buildFragmentShader(): String {
            return StringBuilder()
                .append("#extension GL_OES_EGL_image_external : require\n")
                .append(
                    "precision mediump float;\nprecision mediump int;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n"
                        .replace("sampler2D", "samplerExternalOES")
                )
                .toString()
        }
    }
}
