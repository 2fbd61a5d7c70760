package com.draterel.texture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.lannonia.ColorAdjustments
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.realm.getLabels
import com.nexus.math.createTextureFromBitmap
import com.zalreren.GlHelper

/**
 * Draws the text labels of one video over the frame. The labels are read once from the stored
 * draft; each is rendered to a texture (its text in its start colour) and placed with its own
 * scale, translation and rotation while the time is inside its display window.
 */
class LabelTextureLayer(private val videoId: String, fragmentShader: String) :
    GlPreviewRenderer(fragmentShader = fragmentShader, filterEnabled = true) {

    private var labels: List<Label>? = null
    private val labelTextures = HashMap<String, Int>()

    /**
     * Returns the frame with the labels shown at [time] drawn over it, or the input texture when
     * none is shown.
     */
    fun selectTexture(texture: Int, time: Long): Int {
        val all = labels ?: getLabels(videoId).also { labels = it }
        val active = all.filter { time in it.displayStartTime..it.displayEndTime }
        if (active.isEmpty()) return texture
        val identity = ColorAdjustments(1f, 0f, 0f, 0f)
        transform = identity
        val base = drawFrame(texture)
        prepareFilter()
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        active.forEach { label ->
            transform = ColorAdjustments(label.scale, label.translateX, label.translateY, label.rotation)
            drawTexture(labelTexture(label))
        }
        GLES20.glDisable(GLES20.GL_BLEND)
        flushFilter()
        transform = identity
        return base
    }

    private fun labelTexture(label: Label): Int = labelTextures.getOrPut(label.id) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = label.textSize.toFloat()
            color = runCatching { Color.parseColor(label.startColor) }.getOrDefault(Color.WHITE)
        }
        val width = paint.measureText(label.text).toInt().coerceAtLeast(1)
        val metrics = paint.fontMetrics
        val height = (metrics.descent - metrics.ascent).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(label.text, 0f, -metrics.ascent, paint)
        createTextureFromBitmap(bitmap, true)
    }

    /**
     * Draws one texture over whatever is bound, without clearing it.
     */
    private fun drawTexture(textureId: Int) {
        useProgram()
        GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeMvpMatrix(), 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle)
        GLES20.glEnableVertexAttribArray(getLocation("aPosition"))
        GLES20.glVertexAttribPointer(getLocation("aPosition"), 3, GLES20.GL_FLOAT, false, vertexStride, 0)
        GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"))
        GLES20.glVertexAttribPointer(getLocation("aTextureCoord"), positionComponents, GLES20.GL_FLOAT, false, vertexStride, 12)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(getLocation("sTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
        GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    override fun releaseGl() {
        super.releaseGl()
        labelTextures.values.forEach { GlHelper.deleteTexture(it) }
        labelTextures.clear()
        labels = null
    }
}
