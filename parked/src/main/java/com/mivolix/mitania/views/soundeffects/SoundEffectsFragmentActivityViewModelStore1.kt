package com.mivolix.mitania.views.soundeffects

import androidx.fragment.app.Fragment
import e.q.c0

/**
 * Gives the host activity's viewModelStore; requireActivity throws while the fragment is detached.
 */
class SoundEffectsFragmentActivityViewModelStore1(val fragment: Fragment) : Function0<c0> {
    override fun invoke(): c0 {
        return fragment.requireActivity().viewModelStore
    }
}
