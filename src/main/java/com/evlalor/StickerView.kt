/*
 * Shows a sticker image, keeps its on-screen transform in step with a Sticker model, and clips its
 * drawing to a rounded rectangle. Assigning sticker applies the model's stored scale, translations
 * and rotation, then loads its image from the file path. Each Transformable method sets the view
 * property and writes the value back into the current sticker. onDraw rebuilds the clip from the
 * current size on every frame.
 */
package com.evlalor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import com.nexus.math.dpToPx
import com.mivolix.mitania.models.dataModels.Sticker
import java.io.File

/**
 * Encompasses basic methods to transform the image, and basic methods to handle stickers.
 */
class StickerView(context: Context) : AppCompatImageView(context), Transformable {

    var sticker: Sticker? = null
        set(value) {
            field = value
            // The field is assigned first, so the transform calls below write their values back
            // into this same sticker.
            value?.let {
                scaleTo(it.scale)
                translateXTo(it.translateX)
                translateYTo(it.translateY)
                rotateTo(it.rotation)
                setImageURI(Uri.fromFile(File(it.path ?: "")))
            }
        }

    private val clipPath = Path()
    /**
     * Width and height are still zero at construction, so these bounds are placeholders that
     * onDraw overwrites.
     */
    private val clipRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
    var cornerRadius = 12f.dpToPx().toFloat()

    override fun rotateTo(angle: Float) {
        super.setRotation(angle)
        sticker?.rotation = angle
    }

    override fun scaleTo(scale: Float) {
        super.setScaleX(scale)
        super.setScaleY(scale)
        sticker?.scale = scaleX
    }

    override fun translateYTo(translationY: Float) {
        super.setTranslationY(translationY)
        sticker?.translateY = translationY
    }

    override fun translateXTo(translationX: Float) {
        super.setTranslationX(translationX)
        sticker?.translateX = translationX
    }

    /**
     * Moves the view horizontally without writing the value into the sticker, unlike translateXTo.
     */
    fun setTranslationXOnly(translationX: Float) {
        super.setTranslationX(translationX)
    }

    override fun onDraw(canvas: Canvas) {
        clipRect.left = 0f
        clipRect.top = 0f
        clipRect.right = width.toFloat()
        clipRect.bottom = height.toFloat()
        // Resetting is needed because addRoundRect appends to the path, so shapes would otherwise
        // pile up across frames.
        clipPath.reset()
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clipPath)

        super.onDraw(canvas)
    }

}
