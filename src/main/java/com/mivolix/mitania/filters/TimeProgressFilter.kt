/*
 * Passes the input texture through a fragment shader, a plain copy by default, and sets up to
 * three uniforms before each draw: time in seconds, the view size, and a progress fraction capped
 * at 1. Both time values come from elapsedTime, so bindAtTime or setStartTime drive them.
 */
package com.mivolix.mitania.filters

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer

class TimeProgressFilter(fragmentShader: String = "precision mediump float;\nprecision mediump int;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n", oesTexture: Boolean = false, val realtime: Boolean = false) : GlPreviewRenderer("precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", fragmentShader, oesTexture) {
	companion object {

	}

	private var progress = 0f
	/**
	 * In realtime mode the clock starts at construction.
	 */
	private var startTime = if (realtime) System.currentTimeMillis() else 0L
	/**
	 * Milliseconds; progress reaches 1 once elapsedTime equals this.
	 */
	private var duration = 1000f

	override fun initGl() {
		super.initGl()
		getLocation("time")
		getLocation("u_resolution")
		getLocation("progress")
	}

	/**
	 * Storing the time before drawing means that, outside realtime mode, the uniforms use this
	 * value directly.
	 */
	fun bindAtTime(textureId: Int, time: Long): Int {
		startTime = time
		return super.drawFrame(textureId)
	}

	// In realtime mode the time since start, otherwise the stored time itself
	fun elapsedTime() = if (realtime) System.currentTimeMillis() - startTime else startTime

	fun setDuration(ms: Float) {
		duration = ms
	}

	fun setStartTime(startTime: Long) {
		this.startTime = startTime
	}

	override fun onPreDraw() {
		super.onPreDraw()
		val timeLocation = getLocation("time")
		if (timeLocation != -1) {
			// Milliseconds become seconds, so 2500 ms is sent as 2.5.
			GLES20.glUniform1f(timeLocation, 1f * elapsedTime() / 1000)
		}

		val iResLocation = getLocation("u_resolution")
		if (iResLocation != -1) {
			GLES20.glUniform2f(iResLocation, 1f * viewWidth, 1f * viewHeight)
		}


		val progressLocation = getLocation("progress")
		if (progressLocation != -1) {
			// With duration 1000, an elapsed time of 250 gives 0.25 and 1500 gives 1.5, which the
			// check below caps at 1.
			progress = 1f * elapsedTime() / duration
			if (progress > 1) {
				progress = 1f
			}
			GLES20.glUniform1f(progressLocation, progress)
		}
	}
}
