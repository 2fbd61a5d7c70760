/*
 * Invoked lazily, yields the host activity's default ViewModel factory; requireActivity throws
 * when the fragment is not attached.
 */
package com.mivolix.mitania.views.soundeffects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SoundEffectsFragmentActivityViewModelFactory4(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
