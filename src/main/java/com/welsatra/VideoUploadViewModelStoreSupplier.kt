/*
 * Returns the host activity's view-model store, so models obtained through it are scoped to the
 * activity.
 */
package com.welsatra

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class VideoUploadViewModelStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
