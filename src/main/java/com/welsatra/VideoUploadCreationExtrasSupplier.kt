/*
 * Returns the producer's creation extras when one is given, otherwise the host activity's default
 * extras; requireActivity throws if the fragment is detached.
 */
package com.welsatra

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class VideoUploadCreationExtrasSupplier(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
  }
}
