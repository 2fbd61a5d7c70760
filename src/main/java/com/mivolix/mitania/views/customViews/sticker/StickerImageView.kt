/*
 * Shows a sticker image on a canvas and keeps the sticker's stored transform in step with the
 * view. Assigning a sticker copies its scale, translation and rotation onto the view and loads its
 * image file. Each later transform call changes the view and writes the same value back into the
 * sticker. The animate methods move only the view.
 */
package com.mivolix.mitania.views.customViews.sticker

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.mivolix.mitania.models.dataModels.Sticker

import java.io.File

class StickerImageView : AppCompatImageView, CanvasItem {

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  var sticker: Sticker? = null
    set(value) {
      // The field is assigned before the transform calls so that they write back into the new
      // sticker, not the previous one.
      field = value
      value?.run {
        scale(scale)
        translateX(translateX)
        translateY(translateY)
        rotate(rotation)

        setImageURI(Uri.fromFile(File(path ?: "")))
      }
    }

  override fun animateTranslateX(float: Float) {
    // The sticker's translateX is left unchanged, so an animation moves only the on-screen view.
    translationX = float
  }

  override fun animateTranslateY(float: Float) {
    translationY = float
  }

  override fun rotate(float: Float) {
    rotation = float
    sticker?.rotation = float
  }

  override fun scale(float: Float) {
    scaleX = float
    scaleY = float

    // Scale is uniform, so scaleX stands for both axes when it is written back.
    sticker?.scale = scaleX
  }

  override fun translateX(float: Float) {
    translationX = float
    sticker?.translateX = float
  }

  override fun translateY(float: Float) {
    translationY = float
    sticker?.translateY = float
  }
}
