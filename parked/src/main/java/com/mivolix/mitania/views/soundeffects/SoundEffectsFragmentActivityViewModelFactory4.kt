package com.mivolix.mitania.views.soundeffects

import androidx.fragment.app.Fragment
import e.q.b0

/**
 * Same as the first factory supplier: the activity's default factory, or a throw when detached.
 */
class SoundEffectsFragmentActivityViewModelFactory4(val fragment: Fragment) : Function0<b0.b> {
    override fun invoke(): b0.b {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
