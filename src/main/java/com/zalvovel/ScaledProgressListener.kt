/*
 * Maps each index into a sub-range that starts at offset and is scale percent wide.
 */
package com.zalvovel

import com.lannonia.IntListener

class ScaledProgressListener(
  private val listener: IntListener,
  private val offset: Int,
  private val scale: Int
) : IntListener {
  override fun onIndexChanged(currentIndex: Int) {
    // For example, offset 50, scale 50 and index 30 give 50 + 15 = 65.
    listener.onIndexChanged(offset + (currentIndex * (scale / 100F)).toInt())
  }
}
