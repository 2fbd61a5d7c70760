/*
 * Adapts a producer lambda into a Function0, calling it afresh on each invoke.
 */
package com.welsatra

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(private val producer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner {
    return producer()
  }
}
