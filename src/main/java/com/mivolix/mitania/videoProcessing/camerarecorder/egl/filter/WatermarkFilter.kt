/*
 * Overlays two bitmaps, a prompt and the mitania logo, on each frame through the given shaders.
 * setup uploads both bitmaps as GL textures, setFrameSize rescales their pixel sizes from screen
 * terms to the frame width, and onDraw hands those sizes, the frame resolution and both textures
 * to the shader. setup must run before drawing, because the texture ids stay 0 until then;
 * setFrameSize decides which sizes the shader sees.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import com.nexus.math.DeviceHelper
import com.mivolix.mitania.helpers.loadGLTexture

class WatermarkFilter(
        private val promptBitmap: Bitmap,
        private val mitaniaLogoBitmap: Bitmap,
        vertexShader: String,
        fragmentShader: String,
        isVideo: Boolean
) : GlFilter(vertexShader, fragmentShader, isVideo) {

    /**
     * These stay 0, GL's default texture, until setup loads the bitmaps.
     */
    private var promptTextureId: Int = 0
    private var mitaniaLogoTextureId : Int= 0

    private var promptBitmapWidth: Float = 0f
    private var promptBitmapHeight: Float = 0f

    private var mitaniaLogoBitmapWidth: Float = 0f
    private var mitaniaLogoBitmapHeight: Float = 0f

    // The raw widths, kept because setup recycles the bitmaps once they are uploaded.
    private val promptRawWidth = promptBitmap.width.toFloat()
    private val mitaniaLogoRawWidth = mitaniaLogoBitmap.width.toFloat()

    /**
     * Start from the raw bitmap pixel sizes; setFrameSize overwrites these fields with scaled sizes.
     */
    init {
        promptBitmapWidth = promptBitmap.width.toFloat()
        promptBitmapHeight = promptBitmap.height.toFloat()

        mitaniaLogoBitmapWidth = mitaniaLogoBitmap.width.toFloat()
        mitaniaLogoBitmapHeight = mitaniaLogoBitmap.height.toFloat()
    }

    override fun onDraw() {
        super.onDraw()

        GLES20.glUniform2f(getHandle("u_resolution"), width.toFloat(), height.toFloat())

        //Widths and Heights in Pixels
        GLES20.glUniform1f(getHandle("prompt_width"), promptBitmapWidth)
        GLES20.glUniform1f(getHandle("prompt_height"), promptBitmapHeight)
        GLES20.glUniform1f(getHandle("mitania_logo_width"), mitaniaLogoBitmapWidth)
        GLES20.glUniform1f(getHandle("mitania_logo_height"), mitaniaLogoBitmapHeight)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, promptTextureId)
        // A sampler uniform takes the texture unit index, not the texture id, so this 1 must match
        // GL_TEXTURE1 above.
        GLES20.glUniform1i(getHandle("prompt_texture"), 1)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mitaniaLogoTextureId)
        // After this call GL_TEXTURE2 remains the active unit.
        GLES20.glUniform1i(getHandle("mitania_logo_texture"), 2)
    }

    override fun setFrameSize(width: Int, height: Int) {
        super.setFrameSize(width, height)

        //Scaling Original Image to be displayed on current screen
        val displayWidth = DeviceHelper.getScreenMetrics()[0].toFloat()

        // The aspect comes from the current fields before they are overwritten, and the width
        // restarts from the raw width, so repeated calls don't compound. For example, raw 300x100
        // on a 1080-wide screen with a 720-wide frame gives 300/1080*720 = 200 wide and 200/3 ≈
        // 66.7 high.
        var aspect = promptBitmapWidth / promptBitmapHeight
        promptBitmapWidth = promptRawWidth / displayWidth * width.toFloat()
        promptBitmapHeight  = promptBitmapWidth  / aspect

        aspect = mitaniaLogoBitmapWidth / mitaniaLogoBitmapHeight
        mitaniaLogoBitmapWidth = mitaniaLogoRawWidth / displayWidth * width.toFloat()
        mitaniaLogoBitmapHeight  = mitaniaLogoBitmapWidth  / aspect
    }

    override fun setup() {
        super.setup()
        getHandle("u_resolution")

        getHandle("prompt_texture")
        getHandle("mitania_logo_texture")

        getHandle("prompt_width")
        getHandle("prompt_height")
        getHandle("mitania_logo_width")
        getHandle("mitania_logo_height")

        promptTextureId = loadGLTexture(promptBitmap, true)

        mitaniaLogoTextureId = loadGLTexture(mitaniaLogoBitmap, true)
    }
}
