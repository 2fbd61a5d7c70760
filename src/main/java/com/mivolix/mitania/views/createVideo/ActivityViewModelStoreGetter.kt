/*
 * Returns the host activity's ViewModelStore when invoked; requireActivity throws if the fragment
 * is detached.
 */
package com.mivolix.mitania.views.createVideo

import androidx.fragment.app.Fragment

import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(val fragment: Fragment) : () -> ViewModelStore{
    override fun invoke() = fragment.requireActivity().viewModelStore
}
