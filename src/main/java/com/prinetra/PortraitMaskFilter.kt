/*
 * Builds a blurred alpha mask for a GL preview renderer and feeds it to the fragment shader. After
 * each draw, onDetach reads back the frame chosen by frameIndex and hands it to the segmenter. The
 * float mask it returns is rendered into a texture and blurred, and the next draw binds that
 * texture in onPreDraw. setViewSize and initGl must run before frames are processed, and releaseGl
 * frees the helpers before the base renderer.
 */
package com.prinetra

import android.graphics.Bitmap
import android.opengl.GLES20
import android.os.SystemClock
import com.raltaren.TwoPassBlur
import com.camera.filter.GlPreviewRenderer
import com.logging.Logger
import com.nexus.math.FrameRenderer
import androidx.lifecycle.MutableLiveData
import java.nio.FloatBuffer

abstract class PortraitMaskFilter(vertexShaderSource: String, fragmentShaderSource: String) : GlPreviewRenderer(vertexShaderSource, fragmentShaderSource) {

	private val segmenter = FrameRenderer()
	var inputTexture: Int = -1
	private var maskTexture: Int = -1
	private val renderer = TextureRenderer()
	private val maskEffect = TwoPassBlur()
	private val frameGrabber = RescaleFilter()
	/**
	 * Passed to frameGrabber.captureFrame on every onDetach to pick the frame that is read back.
	 */
	var frameIndex = -1
	private var loadingLiveData: MutableLiveData<Boolean>? = null

	fun setSegmenterReadyLiveData(loadingLiveData: MutableLiveData<Boolean>) {
		this.loadingLiveData = loadingLiveData
	}

	override fun setViewSize(width: Int, height: Int) {
		super.setViewSize(width, height)
		renderer.setViewSize(width, height)
		maskEffect.setSize(width, height)
		// The grabber scales from view size to the segmenter's 256 x 256 input, so it has to be
		// resized whenever the view size changes.
		frameGrabber.setupBuffers(width, height, PortraitSegmenter.IMAGE_SIZE, PortraitSegmenter.IMAGE_SIZE)
	}

	override fun initGl() {
		super.initGl()
		// setSegmenterReadyLiveData must be called before initGl, or null is handed to the
		// segmenter here.
		segmenter.setReadyObserver(loadingLiveData)
		// Acts on whatever texture is bound to GL_TEXTURE_2D after super.initGl: nearest sampling,
		// edges clamped.
		setTextureParams()
		maskEffect.initialize()
		maskEffect.setBlurSize(0.3f)
		frameGrabber.initGl()
		renderer.initGl()
	}

	fun isReady(): Boolean {
		return segmenter.hasRenderer()
	}

	fun processBitmap(bitmap: Bitmap) {
		if (!isReady()) {
			Logger.channel("APP_GREEN_SCREEN").log("portrait segmenter 4not initialized , filter not ready")
			return
		}
		val start = SystemClock.elapsedRealtime()
		val buffer = segmenter.encodeFrame(bitmap)
		// A null result falls back to ONES, a mask of 1.0 at all 65,536 points, so maskTexture is
		// still replaced with a blurred texture.
		maskTexture = maskEffect.blur(renderer.renderToTexture(buffer ?: FloatBuffer.wrap(ONES)))
		Logger.channel("APP_GREEN_SCREEN").log(" Process frame: ${SystemClock.elapsedRealtime() - start} ms")
	}

	fun releaseSegmenter() {
		segmenter.release()
	}

	/** Frees the filter's GL objects; call it on the GL thread. */
	fun release() = releaseGl()

	/** Frees the segmenter (its model); the filter cannot process frames afterwards. */
	fun destroy() = releaseSegmenter()

	private fun setTextureParams() {
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
	}

	private fun bindMaskTexture() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture)
		// The sampler uniform takes the unit index 2, matching GL_TEXTURE2 above, not the texture
		// id.
		GLES20.glUniform1i(getLocation("newAlphaMaskTexture"), 2)
	}

	override fun onPreDraw() {
		bindMaskTexture()
	}

	override fun onDetach() {
		super.onDetach()
		val start = SystemClock.elapsedRealtime()
		// The mask built here is the one the next onPreDraw binds.
		val bitmap = frameGrabber.captureFrame(frameIndex)
		Logger.channel("APP_GREEN_SCREEN").log("getFrameBitmap: ${SystemClock.elapsedRealtime() - start} ms")
		processBitmap(bitmap)
	}

	override fun releaseGl() {
		frameGrabber.releaseGl()
		renderer.releaseGl()
		maskEffect.release()
		super.releaseGl()
	}

	companion object {
		/**
		 * 256 * 256 = 65,536 values of 1f, the same size as one segmenter mask.
		 */
		private val ONES = FloatArray(PortraitSegmenter.IMAGE_SIZE * PortraitSegmenter.IMAGE_SIZE) { 1f }
	}
}
