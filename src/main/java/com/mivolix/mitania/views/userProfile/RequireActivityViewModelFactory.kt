/*
 * Lazily supplies the host activity's default ViewModel factory; requireActivity throws if the
 * fragment is not attached.
 */
package com.mivolix.mitania.views.userProfile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RequireActivityViewModelFactory(private val fragment: Fragment): () -> ViewModelProvider.Factory{
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
