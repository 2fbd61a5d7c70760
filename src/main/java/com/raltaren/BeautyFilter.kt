package com.raltaren

import android.opengl.GLES20
import com.mivolix.mitania.helpers.put
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource
import com.mivolix.mitania.RizzleApplication

class BeautyFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = loadShaderSource("shaders/video_filters/beauty.glsl"), filterEnabled = supportsTransparency) {
    companion object {
        fun loadIntensity() : Float {
            // Falls back to 0.3 when nothing has been saved yet.
            return RizzleApplication.prefs.getFloat("LAST_USED_BEAUTY",0.3F)
        }
    }
    private var intensity = loadIntensity()
    /**
     * Every change is persisted, so the next instance starts from it. The base field is not
     * used, so the value lives only in intensity and preferences; onPreDraw reads previewScale
     * through this getter, so the uniform follows intensity.
     */
    override var previewScale: Float
        get() = intensity
        set(value) {
            RizzleApplication.prefs.put("LAST_USED_BEAUTY" to value)
            intensity = value
        }

    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
