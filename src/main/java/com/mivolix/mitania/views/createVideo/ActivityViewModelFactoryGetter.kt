/*
 * When invoked, yields the host activity's default ViewModel factory; requireActivity throws if
 * the fragment is not attached.
 */
package com.mivolix.mitania.views.createVideo

import androidx.fragment.app.Fragment

import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryGetter(val fragment: Fragment) : () -> ViewModelProvider.Factory{
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
