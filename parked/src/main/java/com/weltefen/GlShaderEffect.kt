package com.weltefen

import android.util.Size
import com.camera.filter.GlPreviewRenderer
import com.telvano.VideoFrameExtractor
import com.telvano.WebpFrameExtractor
import java.util.concurrent.ExecutorService

/**
 * Base for GL layers that draw their own frame. The default shaders copy sTexture unchanged
 * through the uMVPMatrix transform, so a subclass only passes sources when it needs a different
 * effect.
 */
abstract class GlShaderEffect(
    vertexShaderSource: String = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShaderSource: String = "precision mediump float;\nprecision mediump int;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n",
    isExternalTexture: Boolean
) : GlPreviewRenderer(vertexShaderSource, fragmentShaderSource, isExternalTexture) {
    override fun initGl() {
        super.initGl()
    }

    override fun releaseGl() {
        super.releaseGl()
    }

    /**
     * Does nothing by default; subclasses that depend on time override it.
     */
    open fun setTime(time: Long) {

    }

    open fun onDestroy() {

    }

    open fun onBeforeDraw() {

    }

    open fun setTargetSize(tgtSize: Size) {

    }

    /**
     * GarvivikTransition passes this result to drawBlend as a layer texture.
     */
    abstract fun drawFrame(): Int

    companion object Factory {
        fun create(
            source: String,
            filePath: String,
            maxLoops: Int = 0,
            startOffset: Long = 0L,
            playbackSpeed: Float = 1f,
            alpha: Boolean = false,
            useCache: Boolean = false,
            autoPlay: Boolean = true,
            autoRelease: Boolean = true,
            flipVertical: Boolean = false,
            service: ExecutorService? = null,
            isAsync: Boolean = false
        ): GlShaderEffect {
            // The suffix check is case-sensitive, so ".WEBP" goes to VideoFrameExtractor.
            val component = if (filePath.endsWith(".webp")) {
                // A WebP file uses only filePath; every other argument to create is ignored.
                return WebpFrameExtractor(filePath)
            } else {
                VideoFrameExtractor(
                    filePath,
                    maxLoops,
                    startOffset,
                    playbackSpeed,
                    alpha,
                    source,
                    useCache,
                    autoPlay,
                    autoRelease,
                    flipVertical,
                    service,
                    isAsync
                )
            }
            return component
        }
    }
}
