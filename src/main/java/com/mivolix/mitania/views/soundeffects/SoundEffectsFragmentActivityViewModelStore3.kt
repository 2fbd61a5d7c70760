/*
 * Yields the host activity's ViewModelStore when invoked; requireActivity throws if the fragment
 * has no activity.
 */
package com.mivolix.mitania.views.soundeffects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SoundEffectsFragmentActivityViewModelStore3(val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
