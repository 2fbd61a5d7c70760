/*
 * A single-direction blur pass. Each frame it uploads texel offsets, blur size, a pixel count and
 * a unit direction vector. Two instances with opposite directions make up TwoPassBlur.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

/**
 * The filter flag defaults to true, which is how TwoPassBlur builds its two instances without
 * arguments.
 */
class GaussianBlurFilter(supportsTransparency : Boolean = true) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = loadShaderSource("gaussian_blur.glsl"), filterEnabled = supportsTransparency) {

    var texelWidthOffset : Float = 0.01f
    var texelHeightOffset : Float = 0.01f
    /**
     * Starts at 0.3 for every instance; TwoPassBlur.setBlurSize overwrites it on both passes.
     */
    var blurSize : Float = 0.3f
    // 0 for horizontal and 1 for vertical
    var direction = 1

    override fun onPreDraw() {
        GLES20.glUniform1f(getLocation("texelWidthOffset"), texelWidthOffset)
        GLES20.glUniform1f(getLocation("texelHeightOffset"), texelHeightOffset)
        GLES20.glUniform1f(getLocation("blurSize"),blurSize)
        // viewHeight is turned into a float before the multiply, so the product is computed in
        // float, not int. For a 1080 by 1920 view the value is 2073600.
        GLES20.glUniform1f(getLocation("resolution"),viewWidth*viewHeight.toFloat())
       // Only 0 picks the horizontal vector (1,0); every other value, not just 1, falls through to
       // vertical (0,1).
       if(direction == 0){
           GLES20.glUniform2f(getLocation("dir"),1f,0f)
       }else{
           GLES20.glUniform2f(getLocation("dir"),0f,1f)
       }
    }

}
