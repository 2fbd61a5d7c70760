/*
 * Lazily supplies the host activity's ViewModelStore, so ViewModels resolved through it are shared
 * at activity scope.
 */
package com.mivolix.mitania.views.userProfile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RequireActivityViewModelStore(private val fragment: Fragment):() -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
