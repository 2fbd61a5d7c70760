/*
 * On invoke, returns the host activity's ViewModelStore, so view models are shared activity-wide;
 * throws if detached.
 */
package com.mivolix.mitania.views.soundeffects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SoundEffectsFragmentActivityViewModelStore(val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
