package com.mivolix.mitania.views.soundeffects

import androidx.fragment.app.Fragment
import e.q.b0

/**
 * Gives the host activity's default factory; requireActivity throws when the fragment is
 * unattached.
 */
class SoundEffectsFragmentActivityViewModelFactory2(val fragment: Fragment) : Function0<b0.b> {
    override fun invoke(): b0.b {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
