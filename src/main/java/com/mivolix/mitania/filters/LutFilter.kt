/*
 * Applies a lookup-table image to the frame by loading it from lutPath into a texture and binding
 * it to texture unit 1 as the lutTexture uniform before each draw. initGl loads the texture and
 * releaseGl deletes it and recycles the bitmap; lutTextureId of -1 marks that no texture is
 * loaded.
 */
package com.mivolix.mitania.filters

import android.graphics.Bitmap
import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.zalreren.GlHelper
import com.nexus.math.BitmapProcessor
import com.nexus.math.EffectType
import com.nexus.math.createTextureFromBitmap
import com.mivolix.mitania.helpers.ShaderRetriever

class LutFilter(private val lutPath: String, oesTexture: Boolean) : GlPreviewRenderer(fragmentShader = ShaderRetriever.getShaderString(EffectType.lutfilter), filterEnabled = oesTexture) {

	private var lutBitmap: Bitmap? = null
	private var lutTextureId = -1

	override fun initGl() {
		super.initGl()
		getLocation("lutTexture")
		loadLut()
	}

	/**
	 * Returns at once while a texture exists; a bitmap still alive is reused, and the file is read
	 * again only when none was kept or it was recycled.
	 */
	fun loadLut() {
		if (lutTextureId != -1) {
			return
		}
		val lutBitmap = this.lutBitmap
		if (lutBitmap == null || lutBitmap.isRecycled) {
			this.lutBitmap = BitmapProcessor.loadBitmap(lutPath, false)
		}
		lutTextureId = createTextureFromBitmap(this.lutBitmap, false, GLES20.GL_NEAREST, GLES20.GL_NEAREST)
	}

	fun releaseLut() {
		if (lutTextureId != -1) {
			GlHelper.deleteTexture(lutTextureId)
			lutTextureId = -1
			lutBitmap?.recycle()
			lutBitmap = null
		}
	}

	override fun onPreDraw() {
		super.onPreDraw()
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
		// Unit 1 is used so the lookup texture sits beside the input frame the base renderer
		// binds.
		GLES20.glBindTexture(textureTarget, lutTextureId)
		GLES20.glUniform1i(getLocation("lutTexture"), 1)
	}

	override fun releaseGl() {
		super.releaseGl()
		releaseLut()
	}
}
