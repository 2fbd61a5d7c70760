/*
 * Adds a second texture to the preview renderer. initGl creates it once, and onPreDraw binds it on
 * unit 1 and sends previewScale as filterIntensity before each draw. releaseGl deletes it and
 * resets the id, so the next initGl uploads again.
 */
package com.raltaren

import android.graphics.Bitmap
import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.mivolix.mitania.helpers.ShaderRetriever
import com.nexus.math.EffectType
import com.nexus.math.createTextureFromBitmap
import com.zalreren.GlHelper

/**
 * Maps colours through a lookup-table bitmap, bound on texture unit 1 as lutTexture. The bitmap
 * is uploaded once per GL context and the texture deleted with releaseGl.
 */
open class LookupTableFilter @JvmOverloads constructor(
    private val lookupBitmap: Bitmap?,
    filterEnabled: Boolean = false,
    fragmentShader: String = ShaderRetriever.getShaderString(EffectType.lutfilter)
) : GlPreviewRenderer(fragmentShader = fragmentShader, filterEnabled = filterEnabled) {

    /**
     * -1 means no texture. createTextureFromBitmap also returns -1 for a null or recycled bitmap,
     * so each initGl then tries the upload again.
     */
    private var lutTextureId = -1

    override fun initGl() {
        super.initGl()
        getLocation("lutTexture")
        getLocation("filterIntensity")
        if (lutTextureId == -1) {
            // Nearest filtering keeps each table cell's colour from mixing with its neighbours.
            // The bitmap is not recycled, so it can be uploaded again after releaseGl.
            lutTextureId = createTextureFromBitmap(lookupBitmap, false, GLES20.GL_NEAREST, GLES20.GL_NEAREST)
        }
    }

    override fun onPreDraw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTextureId)
        GLES20.glUniform1i(getLocation("lutTexture"), 1)
        GLES20.glUniform1f(getLocation("filterIntensity"), previewScale)
    }

    override fun releaseGl() {
        super.releaseGl()
        GlHelper.deleteTexture(lutTextureId)
        lutTextureId = -1
    }
}
