/*
 * Hands out the hosting activity's default ViewModel factory when invoked, so ViewModels can be
 * created at activity scope.
 */
package com.mivolix.mitania.views.mainFeed

import androidx.fragment.app.Fragment

class ActivityViewModelFactoryProvider(private val fragment: Fragment): () -> androidx.lifecycle.ViewModelProvider.Factory {
  override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
    // Throws IllegalStateException if the fragment is not attached to an activity.
    return fragment.requireActivity().defaultViewModelProviderFactory
  }

}
