/*
 * Wraps an OpenGL ES 2.0 shader program that draws one textured quad from an interleaved vertex
 * buffer, either into its own lazily created framebuffer object or into the currently bound
 * target. setup() first calls release(), then compiles and links the shaders, uploads
 * VERTICES_DATA and caches attribute and uniform locations. setFrameSize sizes the framebuffer
 * object. draw() binds this state, calls the onDraw hook for subclass uniforms, draws a
 * four-vertex strip and returns the texture holding the result, so filters can be chained.
 * onSurfaceUpdated stretches the quad vertically to fit a view, and getTextBitmap turns a text
 * layout into a Bitmap.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.font
import com.mivolix.mitania.helpers.toBitmap
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.EglUtil
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.GLES20FramebufferObject

/**
 * frameBufferRequired decides whether frameBufferObject creates a GLES20FramebufferObject or
 * yields null.
 */
open class GlFilter @JvmOverloads constructor(
    private var vertexShaderSource: String = DEFAULT_VERTEX_SHADER,
    private var fragmentShaderSource: String = DEFAULT_FRAGMENT_SHADER,
    val frameBufferRequired: Boolean = false
) {
    var width = 0
    var height = 0
    private var program = 0
    private var vertexShader = 0
    private var fragmentShader = 0
    /**
     * The base draw never reads this; the subclasses shown upload it as the filterIntensity
     * uniform in onDraw.
     */
    var filterIntensity: Float = 1.00f


    /**
     * Each vertex is 5 floats. The order is top-left, top-right, bottom-left, bottom-right, which
     * a triangle strip turns into two triangles. onSurfaceUpdated edits the Y values in place, so
     * the GPU copy must be uploaded again after any change.
     */
    open val VERTICES_DATA: FloatArray = floatArrayOf( // X, Y, Z, U, V
        -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
        1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
        -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
        1.0f, -1.0f, 0.0f, 1.0f, 0.0f
    )
    /**
     * Holds 0 until setup or onSurfaceUpdated uploads VERTICES_DATA.
     */
    var vertexBufferName = 0
    /**
     * Only found locations are stored, and the cache is cleared in release because locations
     * belong to the deleted program.
     */
    private val handleMap: HashMap<String, Int?> = HashMap()
    /**
     * Maps length to a size in sp. Null or empty gives 0 and falls to else, giving 24. A length of
     * 10 gives 20, and 30 matches 25..30 first, giving 16.
     */
    private fun getTextSizeForChannelSubtitle(subtitle: String?): Float {
        return when (subtitle?.length ?: 0) {
            in 1..8 -> 24.0f
            in 9..16 -> 20.0f
            in 17..24 -> 18.0f
            in 25..30 -> 16.0f
            in 30..40 -> 16.0f
            else -> 24.0f
        }
    }

    /**
     * A null or empty title, or one longer than 24, gives 40. A length of 6 gives 45.
     */
    private fun getTextSizeForChannelTitle(title: String?): Float {
        return when (title?.length ?: 0) {
            in 1..4 -> 50.0f
            in 5..8 -> 45.0f
            in 9..12 -> 40.0f
            in 13..16 -> 36.0f
            in 17..20 -> 32.0f
            in 21..24 -> 28.0f
            else -> 40.0f
        }
    }

    /**
     * Created on first access from draw, setFrameSize or release. When null, draw renders to
     * whatever framebuffer is already bound.
     */
    val frameBufferObject: Lazy<GLES20FramebufferObject?> = lazy {
        if (frameBufferRequired) {
            GLES20FramebufferObject()
        } else {
            null
        }
    }

    /**
     * Sets linear magnification, nearest minification and edge clamping, then unbinds so later
     * binds are not affected. Returns the new texture name.
     */
    fun createExtTexture(): Int {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0])
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        return tex[0]
    }

    /**
     * Runs after the program, vertex attributes and sTexture are bound and before glDrawArrays, so
     * uniforms set here apply to this draw.
     */
    open fun onDraw() {}
    /**
     * The input is sampled as GL_TEXTURE_2D on unit 0. The result is the framebuffer's texture
     * when one exists, otherwise texName is returned unchanged.
     */
    open fun draw(texName: Int): Int {
        frameBufferObject.value?.enable()
        useProgram()
        // The attribute pointers below use byte offsets into this bound buffer: position at 0, UV
        // at 12, stride 20.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName)
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"))
        GLES20.glVertexAttribPointer(
            getHandle("aPosition"),
            VERTICES_DATA_POS_SIZE,
            GLES20.GL_FLOAT,
            false,
            VERTICES_DATA_STRIDE_BYTES,
            VERTICES_DATA_POS_OFFSET
        )
        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glVertexAttribPointer(
            getHandle("aTextureCoord"),
            VERTICES_DATA_UV_SIZE,
            GLES20.GL_FLOAT,
            false,
            VERTICES_DATA_STRIDE_BYTES,
            VERTICES_DATA_UV_OFFSET
        )
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texName)
        // Points the sampler at unit 0, which matches the glActiveTexture call above.
        GLES20.glUniform1i(getHandle("sTexture"), 0)
        onDraw()
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Unbinding restores state so the next filter in a chain starts clean.
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"))
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        val frameBufferObject = frameBufferObject.value
        return frameBufferObject?.texName ?: texName
    }

    /**
     * Looks up an attribute first, then a uniform. A name found as neither returns -1 and is not
     * cached, so it is queried again on every call. The program must already be linked by setup.
     */
    fun getHandle(name: String): Int {
        val value = handleMap[name]
        if (value != null) {
            return value
        }
        var loc = GLES20.glGetAttribLocation(program, name)
        if (loc == -1) {
            loc = GLES20.glGetUniformLocation(program, name)
        }
        if (loc != -1) {
            handleMap[name] = loc
        }
        return loc
    }

    open fun setFrameSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        frameBufferObject.value?.setup(width, height)
    }

    /**
     * Because release runs first, calling setup again replaces every GL object. On the first call
     * it deletes names 0, which GL ignores. The three lookups below fill the handle cache early.
     */
    open fun setup() {
        release()
        vertexShader =
            EglUtil.loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER)
        fragmentShader =
            EglUtil.loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER)
        program = EglUtil.createProgram(vertexShader, fragmentShader)
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA)
        getHandle("aPosition")
        getHandle("aTextureCoord")
        getHandle("sTexture")
    }

    fun useProgram() {
        GLES20.glUseProgram(program)
    }

    /**
     * Names are reset to 0 so a later release or setup deletes nothing twice.
     */
    open fun release() {
        GLES20.glDeleteProgram(program)
        program = 0
        GLES20.glDeleteShader(vertexShader)
        vertexShader = 0
        GLES20.glDeleteShader(fragmentShader)
        fragmentShader = 0
        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferName), 0)
        vertexBufferName = 0
        handleMap.clear()
        frameBufferObject.value?.release()
    }

    /**
     * Scales the quad's Y extent to fit a tw×th frame into a vw×vh view; vh and th must be
     * non-zero. Example: view 1080×1920 (0.5625) with frame 1080×1080 (1.0) gives offset
     * (1920−1080)/1080 ≈ 0.778, so Y becomes ±1.778.
     */
    fun onSurfaceUpdated(vw: Int, vh: Int, tw: Int, th: Int) {
        val viewAspectRatio = 1.0f * vw / vh
        val filterAspectRatio = 1.0f * tw / th
        // Narrower view: the quad grows past ±1. The else branch shrinks it instead. For view
        // 1920×1080 (1.778) and frame 1080×1080, 1080/1.778 = 607.5 and the offset is
        // (1080−607.5)/1080 = 0.4375, so Y becomes ±0.5625. Index k*5+1 is vertex k's Y; X stays
        // ±1.
        if (viewAspectRatio < filterAspectRatio) {
            val yaxisOffset =
                (tw.div(viewAspectRatio) - th) * 1.0f / th.toFloat()
            VERTICES_DATA[0 * 5 + 1] = 1.0f + yaxisOffset
            VERTICES_DATA[1 * 5 + 1] = 1.0f + yaxisOffset
            VERTICES_DATA[2 * 5 + 1] = -1.0f - yaxisOffset
            VERTICES_DATA[3 * 5 + 1] = -1.0f - yaxisOffset
        } else {
            val xaxisOffset =
                (th.toFloat() - tw.div(viewAspectRatio)) * 1.0f / th.toFloat()
            VERTICES_DATA[0 * 5 + 1] = 1.0f - xaxisOffset
            VERTICES_DATA[1 * 5 + 1] = 1.0f - xaxisOffset
            VERTICES_DATA[2 * 5 + 1] = -1.0f + xaxisOffset
            VERTICES_DATA[3 * 5 + 1] = -1.0f + xaxisOffset
        }
        // Editing the array does not change the GPU copy, so the old buffer is deleted and a new
        // one is uploaded. Cached handles stay valid.
        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferName), 0)
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA)
    }

    /**
     * A title wins over the subtitle: it gets the bold font and title sizing. Otherwise the
     * subtitle is shown in the regular font. With both null the text is null and the size is 24
     * sp.
     */
    fun getTextBitmap(layoutId: Int , textViewId : Int, channelTitle: String? = null, channelSubTitle: String? = null): Bitmap {
        val view = LayoutInflater.from(RizzleApplication.getInstance()).inflate(layoutId, null)
        view.findViewById<TextView>(textViewId).apply {
            text = channelTitle ?: channelSubTitle
            typeface = font(if (channelTitle != null) R.font.roboto_bold else R.font.roboto)
            if (channelTitle != null) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeForChannelTitle(channelTitle))
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeForChannelSubtitle(channelSubTitle))
            }
        }
        return view.toBitmap()
    }

    /**
     * Vertex layout: 3 position floats plus 2 UV floats, giving a 20-byte stride with UV starting
     * at byte 12.
     */
    companion object {

        const val VERTICES_DATA_POS_SIZE = 3
        const val VERTICES_DATA_UV_SIZE = 2
        private const val FLOAT_SIZE_BYTES = 4
        const val VERTICES_DATA_STRIDE_BYTES =
            (VERTICES_DATA_POS_SIZE + VERTICES_DATA_UV_SIZE) * FLOAT_SIZE_BYTES
        const val VERTICES_DATA_POS_OFFSET = 0 * FLOAT_SIZE_BYTES
        const val VERTICES_DATA_UV_OFFSET =
            (VERTICES_DATA_POS_OFFSET + VERTICES_DATA_POS_SIZE) * FLOAT_SIZE_BYTES
        /**
         * Passes positions through unchanged and forwards only the texture coordinate's xy.
         */
        const val DEFAULT_VERTEX_SHADER = """attribute highp vec4 aPosition;
attribute highp vec4 aTextureCoord;
varying highp vec2 vTextureCoord;
void main() {
gl_Position = aPosition;
vTextureCoord = aTextureCoord.xy;
}
"""
        /**
         * Marker text that subclasses replace in their loaded shader source with the joined helper
         * function sources.
         */
        const val FUNCTION_INJECTION_STUB = "//_FUNCTION_INJECTION_//"
        /**
         * Samples sTexture unchanged, so a plain GlFilter acts as a copy pass.
         */
        const val DEFAULT_FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
void main() {
gl_FragColor = texture2D(sTexture, vTextureCoord);
}
"""
    }
}
