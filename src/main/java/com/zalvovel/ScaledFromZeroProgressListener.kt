/*
 * Forwards each index scaled down to percent of its value.
 */
package com.zalvovel

import com.lannonia.IntListener

class ScaledFromZeroProgressListener(
  private val listener: IntListener,
  private val percent: Int
) : IntListener {
  override fun onIndexChanged(currentIndex: Int) {
    // The result is truncated toward zero: index 50 with percent 40 gives 50 * 0.4 = 20.
    listener.onIndexChanged((currentIndex * (percent / 100F)).toInt())
  }
}
