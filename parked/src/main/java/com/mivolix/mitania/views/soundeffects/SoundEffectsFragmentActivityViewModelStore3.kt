package com.mivolix.mitania.views.soundeffects

import androidx.fragment.app.Fragment
import e.q.c0

/**
 * Same as the first store supplier: the activity's viewModelStore, or a throw when detached.
 */
class SoundEffectsFragmentActivityViewModelStore3(val fragment: Fragment) : Function0<c0> {
    override fun invoke(): c0 {
        return fragment.requireActivity().viewModelStore
    }
}
