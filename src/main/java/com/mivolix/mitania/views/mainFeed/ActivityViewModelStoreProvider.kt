/*
 * Returns the hosting activity's ViewModelStore when invoked, so ViewModels can be shared with the
 * activity.
 */
package com.mivolix.mitania.views.mainFeed

import androidx.fragment.app.Fragment

class ActivityViewModelStoreProvider(private val fragment: Fragment): () -> androidx.lifecycle.ViewModelStore {
  override fun invoke(): androidx.lifecycle.ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }

}
