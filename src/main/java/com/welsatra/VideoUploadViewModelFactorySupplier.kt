/*
 * Supplies the host activity's default view-model factory; requireActivity throws when the
 * fragment has no activity.
 */
package com.welsatra

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class VideoUploadViewModelFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
