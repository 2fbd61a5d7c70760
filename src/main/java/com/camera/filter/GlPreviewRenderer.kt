/*
 * Draws a texture onto a full-screen quad with OpenGL ES 2.0, moved by a translate, scale and
 * rotate matrix, and, when filtering is on, passes the frame through a FilterRenderer whose result
 * texture is returned instead of the input. The expected order is initGl to build the program and
 * vertex buffer, setViewSize to record the size and size the filter, drawFrame once per frame,
 * then releaseGl. The needsSetup flag, shared by initFilter and releaseFilter, limits filter
 * sizing to once per release cycle.
 */
package com.camera.filter

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Size
import com.gl.FilterRenderer
import com.zalreren.GlHelper
import com.logging.Logger
import com.lannonia.ColorAdjustments
import com.mivolix.mitania.analytics.ThirdPartyAnalytics

open class GlPreviewRenderer @JvmOverloads constructor(
    vertexShader: String = DEFAULT_VERTEX_SHADER,
    fragmentShader: String = DEFAULT_FRAGMENT_SHADER,
    filterEnabled: Boolean = false
) {

    open val vertexShaderSource: String = vertexShader
    open val fragmentShaderSource: String = fragmentShader

    var fragmentShaderHandle = 0
    var vboHandle = 0
    var viewWidth = 0
    var viewHeight = 0
    var offsetX = 0f
    var offsetY = 0f
    var lastError: Throwable? = null
    var programHandle = 0
    var vertexShaderHandle = 0

    open val isFilterEnabled:Boolean=filterEnabled

    /**
     * Serves as the UV component count in drawFrame and, plus three, as the floats per vertex, so
     * changing it changes the vertex layout.
     */
    open val positionComponents = 2
    open val textureTarget = GLES20.GL_TEXTURE_2D

    /*Array vertices for preview quad in NDcs*/
    open val quadVertices = floatArrayOf(
            // X,Y,Z,U,V
            -1.0f, 1.0F, 0.0f, 0.0f, 1.0f,
            1.0F, 1.0F, 0.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f
    )
    open var previewScale = 1.0f
    /**
     * Caches locations for the current program only; releaseGl empties it when that program is
     * deleted.
     */
    val attributeLocations = HashMap<String, Int>()

    // filter setup
    var needsSetup = true
    /**
     * computeMvpMatrix reads red as uniform scale, green and blue as x and y translation in NDC,
     * and alpha as z rotation in degrees, so these start values mean no change.
     */
    var transform = ColorAdjustments(1f, 0f, 0f, 0f)
    val mvpMatrix = FloatArray(16)
    val stMatrix = FloatArray(16)

    /**
     * Evaluated on first access, after construction; null when filtering is off, which turns every
     * filter call below into a no-op.
     */
    val filterHolder = lazy { if (isFilterEnabled) FilterRenderer() else null }

    constructor(filterEnabled: Boolean) : this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER, filterEnabled)

    companion object {
        const val DEFAULT_VERTEX_SHADER = "precision mediump float;\n" +
                "precision mediump int;\n" +
                "uniform mat4 uMVPMatrix;\n" +
                "attribute highp vec4 aPosition;\n" +
                "attribute highp vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "gl_Position = uMVPMatrix * aPosition;\n" +
                "vTextureCoord = aTextureCoord.xy;\n" +
                "}\n"
        const val DEFAULT_FRAGMENT_SHADER = "precision mediump float;\n" +
                "precision mediump int;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "uniform lowp sampler2D sTexture;\n" +
                "void main() {\n" +
                "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n"
    }

    init {
        Matrix.setIdentityM(mvpMatrix, 0)
        Matrix.setIdentityM(stMatrix, 0)
    }

    open fun storeViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    /**
     * Stretches the quad so the source keeps its aspect ratio and fills the target, overflowing
     * NDC on one axis; a zero height gives an infinite or NaN aspect.
     */
    fun updatePreviewScale(srcSize: Size, tgtSize: Size) {
        Logger.tag("RIZZLE_CAMERA").log("scalePreview source-> " + srcSize.width + "*" + srcSize.height + " target-> " + tgtSize.width + "*" + tgtSize.height)

        val fillScale: Float
        val sourceAspect = srcSize.width * 1.0f / srcSize.height
        val targetAspect = tgtSize.width * 1.0f / tgtSize.height

        /*-----preview size correction to the target aspect ratio
        * NDC is normalized device coordinate system range from -1 to 1 on both sides*/

        val stride = positionComponents + 3 // Total data len for X,Y,Z,U,V
        // Source narrower than target: x stays at ±1 and y grows. Example: source 1000x2000 (0.5)
        // on target 1000x1000 (1.0) gives adjustedWidth = 2000, fillScale = 2, so y spans ±2.
        if (sourceAspect < targetAspect) {
            val adjustedWidth = (tgtSize.width / sourceAspect).toInt()
            fillScale = adjustedWidth.toFloat() / tgtSize.height
            quadVertices[stride * 0 + 1] = fillScale
            quadVertices[stride * 1 + 1] = fillScale
            quadVertices[stride * 2 + 1] = -fillScale
            quadVertices[stride * 3 + 1] = -fillScale
            quadVertices[stride * 0] = -1.0f
            quadVertices[stride * 1] = 1.0f
            quadVertices[stride * 2] = -1.0f
            quadVertices[stride * 3] = 1.0f
            Logger.log("zoom preview with match_width sW&H-$srcSize targetW&H-$tgtSize finalWidth=$adjustedWidth $fillScale")
        } else {
            // Example: source 2000x1000 (2.0) on target 1000x2000 (0.5) gives adjustedWidth =
            // 4000, fillScale = 4, so x spans ±4 and y ±1.
            val adjustedWidth = (tgtSize.height * sourceAspect).toInt()
            fillScale = adjustedWidth.toFloat() / tgtSize.width
            quadVertices[stride * 0] = -fillScale//x1
            quadVertices[stride * 1] = fillScale//x2
            quadVertices[stride * 2] = -fillScale//x3
            quadVertices[stride * 3] = fillScale //x4
            quadVertices[stride * 0 + 1] = 1.0f
            quadVertices[stride * 1 + 1] = 1.0f
            quadVertices[stride * 2 + 1] = -1.0f
            quadVertices[stride * 3 + 1] = -1.0f
            Logger.log("zoom preview with match_height sW&H-$srcSize targetW&H-$tgtSize finalWidth=$adjustedWidth $fillScale")
        }

        // The vertex array was changed in place, so the old buffer is deleted and a new one
        // uploaded from it.
        GLES20.glDeleteBuffers(1, intArrayOf(vboHandle), 0)
        vboHandle = GlHelper.createVertexBufferFromArray(quadVertices)
    }

    /**
     * initFilter sizes the filter only while needsSetup is true, so a later size change reaches
     * the filter only after releaseFilter.
     */
    open fun setViewSize(width: Int, height: Int) {
        storeViewSize(width, height)
        initFilter()
    }

    open fun setSize(size: Size) {
        setViewSize(size.width, size.height)
    }

    open fun setRecordingState(recording: Boolean) {
        Logger.log("setRecordingState $recording")
    }

    /**
     * Sets y translation directly without touching offsetY, so the next panPreview recomputes blue
     * and replaces this value.
     */
    fun setTranslateY(translateY: Float) {
        transform.blue = translateY
    }

    @Synchronized
    fun initFilter() {
        if (!needsSetup) return
        filterHolder.value?.setSize(viewWidth, viewHeight)
        needsSetup = false
    }

    /**
     * releaseGl runs first, freeing earlier GL objects and stale cached locations, so repeated
     * calls start clean.
     */
    open fun initGl() {
        releaseGl()

        val helper = GlHelper
        vertexShaderHandle = helper.compileShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER)
        fragmentShaderHandle = helper.compileShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER)

        programHandle = helper.createProgram(vertexShaderHandle, fragmentShaderHandle, vertexShaderSource, fragmentShaderSource)
        vboHandle = helper.createVertexBufferFromArray(quadVertices)

        getLocation("aPosition")
        getLocation("aTextureCoord")
        getLocation("sTexture")
        getLocation("uMVPMatrix")

    }

    /**
     * Accumulates pixel offsets and converts them to NDC by dividing by half the view size; y is
     * negated because screen y grows downward. Example: width 1080, offsetX 270 gives green = 0.5.
     */
    fun panPreview(dx: Float, dy: Float, width: Int, height: Int) {
        offsetX += dx
        offsetY += dy
        transform.green = offsetX / (width / 2f)
        transform.blue = -offsetY / (height / 2f)
    }

    fun createTransparentBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        return bitmap
    }

    open fun onInitFilter() {

    }

    /**
     * Actual rendering step
     * @param src Texture ID
     * @return Texture ID
     */
    open fun drawFrame(src: Int): Int {

        // The hook runs only with filtering on, before prepareFilter sizes and prepares the
        // filter.
        if (isFilterEnabled) onInitFilter()
        prepareFilter()

        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        useProgram()
        GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeMvpMatrix(), 0)
        // The default shaders declare no uSTMatrix, so this location is -1 and GL ignores the
        // upload.
        GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, stMatrix, 0)

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle)

        GLES20.glEnableVertexAttribArray(getLocation("aPosition")) // Position
        // Each vertex is X,Y,Z,U,V: position reads three floats from byte 0, UV reads
        // positionComponents floats from byte 12, both stepping vertexStride bytes.
        GLES20.glVertexAttribPointer(getLocation("aPosition"), 3, GLES20.GL_FLOAT, false, vertexStride, 0)

        GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord")) // UV-Coord
        GLES20.glVertexAttribPointer(getLocation("aTextureCoord"), positionComponents, GLES20.GL_FLOAT, false, vertexStride, 12)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(textureTarget, src) // Texture Input to OpenGL
        GLES20.glUniform1i(getLocation("sTexture"), 0)

        onPreDraw()

        // Draw with vertices and texture
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
        GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        flushFilter()
        return filterResultId ?: src //filterId of Filter is returned
    }

    fun useProgram() {
        GLES20.glUseProgram(programHandle)
    }

    fun flushFilter() = filterHolder.value?.flush()

    fun prepareFilter() {
        initFilter()
        filterHolder.value?.prepare()
    }

    val filterResultId: Int?
        get() {
            return filterHolder.value?.resultId()
        }

    /**
     * Tries the name as an attribute, then as a uniform; only found locations are cached, so a
     * missing name is queried again each call.
     */
    fun getLocation(name: String): Int {
        val attributeLocation = attributeLocations[name]
        if (attributeLocation != null) return attributeLocation

        var handle = GLES20.glGetAttribLocation(programHandle, name)
        if (handle == -1) handle = GLES20.glGetUniformLocation(programHandle, name)
        if (handle == -1) return handle
        attributeLocations[name] = handle
        return handle
    }

    open fun onPreDraw() {}

    /**
     * Builds T*S*R, so each vertex is rotated and scaled about the quad's centre before being
     * moved; null fields fall back to no offset, scale 1 and no rotation. Returns mvpMatrix
     * itself.
     */
    fun computeMvpMatrix(): FloatArray {
        Matrix.setIdentityM(mvpMatrix, 0)
        Matrix.translateM(mvpMatrix, 0, transform.green?:0f, transform.blue?:0f, 0f)
        Matrix.scaleM(mvpMatrix, 0, transform.red?:1f, transform.red?:1f, 1f)
        Matrix.rotateM(mvpMatrix, 0, transform.alpha?:0f, 0f, 0f, 1f)
        return mvpMatrix
    }

    val vertexStride get() = (positionComponents + 3) * 4

    open fun onDetach() {

    }


    /**
     * Lowers the rotation angle in alpha by dx degrees, applied about the z axis.
     */
    fun panX(dx: Float) {
        transform.alpha = (transform.alpha?:0f) - dx
    }

    /**
     * Multiplies the current scale and clamps it to 0.2..10; example: 8 * 2 = 16 becomes 10.
     */
    fun zoomPreview(scale: Float) {
        transform.red = Math.max(0.2f, Math.min((transform.red?:1f) * scale, 10f))
    }

    /**
     * Handles are zeroed after deletion, and GL ignores deleting name 0, so a second call deletes
     * nothing more.
     */
    open fun releaseGl() {
        GLES20.glDeleteProgram(programHandle)
        programHandle = 0
        GLES20.glDeleteShader(vertexShaderHandle)
        vertexShaderHandle = 0
        GLES20.glDeleteShader(fragmentShaderHandle)
        fragmentShaderHandle = 0
        GLES20.glDeleteBuffers(1, intArrayOf(vboHandle), 0)
        vboHandle = 0
        attributeLocations.clear()

        releaseFilter()

        lastError?.let {
            ThirdPartyAnalytics.logNonFatalError(it)
            lastError = null
        }
    }

    /**
     * Returns early if the filter was never set up; otherwise releases it and sets needsSetup so
     * the next initFilter sizes it again.
     */
    @Synchronized
    fun releaseFilter() {
        if (needsSetup) return
        filterHolder.value?.release()
        needsSetup = true
    }

}
