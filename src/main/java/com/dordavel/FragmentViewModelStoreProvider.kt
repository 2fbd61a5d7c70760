/*
 * Hands out the activity's ViewModelStore, so ViewModels resolved through it are shared with the
 * activity.
 */
package com.dordavel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProvider(
        private val fragment: Fragment
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
