/*
 * Supplies the host activity's default ViewModel factory; requireActivity throws if the fragment
 * is not attached.
 */
package com.mivolix.mitania.views.createVideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class PreviewFragmentActivityViewModelFactory(val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
