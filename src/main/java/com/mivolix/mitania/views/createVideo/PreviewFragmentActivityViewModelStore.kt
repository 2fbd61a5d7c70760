/*
 * Returns the host activity's ViewModelStore, so stored view models are scoped to the activity;
 * throws when unattached.
 */
package com.mivolix.mitania.views.createVideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PreviewFragmentActivityViewModelStore(val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
