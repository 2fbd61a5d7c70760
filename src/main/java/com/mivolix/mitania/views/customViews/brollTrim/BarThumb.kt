/*
 * Holds per-thumb state for a two-thumb range bar; the private constructor means thumbs come only
 * from initThumbs, which builds indexes 0 and 1.
 */
package com.mivolix.mitania.views.customViews.brollTrim

import java.util.Vector

class BarThumb private constructor() {
  var position = 0f

  var value = 0f
  var lastTouchX = 0f

  var index = 0
    private set

  companion object {
    const val LEFT = 0
    const val RIGHT = 1

    fun initThumbs(): List<BarThumb> {
      val thumbs = Vector<BarThumb>()
      for (i in 0..1) {
        val thumb = BarThumb()
        thumb.index = i
        thumbs.add(thumb)
      }
      return thumbs
    }
  }
}
