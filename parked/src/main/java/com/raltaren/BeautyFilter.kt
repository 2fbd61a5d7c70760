package com.raltaren

import android.opengl.GLES20
import com.prefs.PrefsHelper
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.AppUtils
import com.mivolix.mitania.RizzleApplication

class BeautyFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = AppUtils.loadShaderSource("shaders/video_filters/beauty.glsl"), supportsTransparency = supportsTransparency) {
    companion object {
        fun loadIntensity() : Float {
            // Falls back to 0.3 when nothing has been saved yet.
            return RizzleApplication.preferences().getFloat("LAST_USED_BEAUTY",0.3F)
        }
    }
    private var intensity = loadIntensity()
    /**
     * Every change is persisted, so the next instance starts from it. The base setter is not
     * called, so the value lives only in intensity and preferences.
     */
    override fun setPreviewScale(value: Float) {
        PrefsHelper.save(RizzleApplication.preferences(), "LAST_USED_BEAUTY" to value)
        intensity = value
    }

    /**
     * onPreDraw reads previewScale through this getter, so the uniform follows intensity.
     */
    override fun getPreviewScale(): Float {
        return intensity
    }

    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
