/*
 * Ignores every index change, for places where an IntListener must be supplied.
 */
package com.zalvovel

import com.lannonia.IntListener

class NoOpFrameListener() : IntListener {
  override fun onIndexChanged(currentIndex: Int) {}
}
