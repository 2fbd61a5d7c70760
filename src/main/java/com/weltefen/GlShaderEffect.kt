package com.weltefen

import android.opengl.GLES20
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
    filterEnabled: Boolean
) : GlPreviewRenderer(vertexShaderSource, fragmentShaderSource, filterEnabled) {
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

    open fun onPause() {

    }

    open fun setTargetSize(tgtSize: Size) {

    }

    /**
     * Swaps in a new vertex buffer (built from changed quad vertices) for the one in use.
     */
    fun updateVertexBuffer(vbo: Int) {
        GLES20.glDeleteBuffers(1, intArrayOf(vboHandle), 0)
        vboHandle = vbo
    }

    /**
     * GarvivikTransition passes this result to drawBlend as a layer texture.
     */
    abstract fun drawFrame(): Int

    companion object Factory {
        /**
         * The parameters follow the order the callers pass them in: after the volume comes the
         * decoder choice, then looping. maxFrames is the number of frames drawn before the clip
         * counts as finished (Int.MAX_VALUE: until the end of the stream); alpha turns on the
         * alpha channel packed in the video.
         */
        fun create(
            source: String,
            filePath: String,
            maxFrames: Int = Int.MAX_VALUE,
            startOffset: Long = 0L,
            volume: Float = 1f,
            useMediaCodec: Boolean = false,
            loop: Boolean = false,
            filterEnabled: Boolean = true,
            playWhenReady: Boolean = true,
            asyncStart: Boolean = false,
            executor: ExecutorService? = null,
            alpha: Boolean = false
        ): GlShaderEffect {
            // The suffix check is case-sensitive, so ".WEBP" goes to VideoFrameExtractor.
            val component = if (filePath.endsWith(".webp")) {
                // A WebP file uses only filePath; every other argument to create is ignored.
                return WebpFrameExtractor(filePath)
            } else {
                VideoFrameExtractor(
                    filePath = filePath,
                    maxLoops = maxFrames,
                    startTime = startOffset,
                    volume = volume,
                    loop = loop,
                    sourceName = source,
                    useMediaCodec = useMediaCodec,
                    shaderFlag = filterEnabled,
                    playWhenReady = playWhenReady,
                    useDecoderHandler = asyncStart,
                    executor = executor,
                    alpha = alpha
                )
            }
            return component
        }
    }
}
