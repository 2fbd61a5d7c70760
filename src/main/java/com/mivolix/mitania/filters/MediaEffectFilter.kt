/*
 * Blends a second source, an image or a video file at filePath, over the incoming frame with a
 * blend shader built from effectBlend. The file type is fixed at construction. Each drawFrame
 * first prepares the matching source lazily, loading the image into a texture or creating a
 * GlShaderEffect for video, and onPreDraw binds textureId to unit 1 as vidTexture. For video,
 * onInitFilter takes textureId from the video effect's drawFrame result, or -1 when no effect
 * exists yet. releaseGl deletes the texture and frees the bitmap and the video effect.
 */
package com.mivolix.mitania.filters

import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.zalreren.GlHelper
import com.weltefen.GlShaderEffect
import com.nexus.math.BitmapProcessor
import com.nexus.math.buildBlendShader
import com.nexus.math.createTextureFromBitmap
import com.nexus.math.fileExists
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.responseModels.EffectBlendMode
import com.mivolix.mitania.models.responseModels.MediaModel
import java.io.File
import java.util.concurrent.ExecutionException

class MediaEffectFilter(val filePath: String?, private val effectBlend: EffectBlendMode, oesTexture: Boolean = false, private val looping: Boolean = false) :
		GlPreviewRenderer("precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", buildBlendShader(effectBlend), oesTexture) {
	private val mediaType: MediaModel.Type

	init {
		// Failing here keeps filePath non-null for every later use, including the filePath!! in
		// loadVideoTexture.
		if (filePath == null) {
			throw Exception("filePath is NULL for MediaEffectFilter")
		}
		mediaType = MediaModel.getFileType(Uri.fromFile(File(filePath)))
	}

	private var bitmap: Bitmap? = null
	private var videoFilter: GlShaderEffect? = null
	private var textureId = -1
	/**
	 * Set after a failed load so the image is not retried on every frame; releaseBitmap clears it.
	 */
	private var imageLoadFailed = false


	override fun onInitFilter() {
		super.onInitFilter()
		when(mediaType) {
			MediaModel.Type.VIDEO -> textureId = videoFilter?.drawFrame() ?: -1
			MediaModel.Type.IMAGE -> {}
			else -> {}
		}
	}

	fun loadVideoTexture() {
		// The video effect is made once; later calls do nothing until releaseVideoFilter drops it.
		if (videoFilter != null) return
		// The video's packed alpha is used only for the ALPHA blend mode.
		val videoFilter = GlShaderEffect.create("media-effect", filePath!!, Int.MAX_VALUE, 0L, 0f, true,
      		loop = looping, alpha = effectBlend == EffectBlendMode.ALPHA)
		videoFilter.initGl()
		videoFilter.setViewSize(viewWidth, viewHeight)
		this.videoFilter = videoFilter
	}

	fun releaseBitmap() {
		bitmap?.recycle()
		bitmap = null
		imageLoadFailed = false
	}

	fun releaseAll() {
		releaseBitmap()
		releaseVideoFilter()
	}

	fun releaseVideoFilter() {
		videoFilter?.releaseGl()
		videoFilter = null
	}

	fun loadImageTexture() {
		if (imageLoadFailed) return
		// A recycled bitmap falls through to a reload, while a live one returns early with its
		// texture kept.
		if (bitmap != null && bitmap!!.isRecycled) {
		} else if (bitmap != null) {
			return
		}
		try {
			bitmap = BitmapProcessor.loadBitmap(filePath, false)
		} catch (e: ExecutionException) {
			ThirdPartyAnalytics.logNonFatalError(IllegalStateException("File exist ${filePath.fileExists()} $looping"))
			bitmap = null
			imageLoadFailed = true
			return
		}

		textureId = createTextureFromBitmap(bitmap, false)
	}

	fun prepareByType() {
		when(mediaType) {
			MediaModel.Type.VIDEO -> loadVideoTexture()
			MediaModel.Type.IMAGE -> loadImageTexture()
			else -> {}
		}
	}

	override fun drawFrame(texture: Int): Int {
		prepareByType()
		return super.drawFrame(texture)
	}

	override fun onPreDraw() {
		super.onPreDraw()
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
		GLES20.glUniform1i(getLocation("vidTexture"), 1)
	}

	override fun releaseGl() {
		super.releaseGl()
		GlHelper.deleteTexture(textureId)
		textureId = -1
		releaseAll()
	}
}
