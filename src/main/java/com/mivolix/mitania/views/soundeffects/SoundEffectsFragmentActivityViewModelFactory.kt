/*
 * On invoke, returns the host activity's default ViewModel factory; requireActivity throws if the
 * fragment has no activity.
 */
package com.mivolix.mitania.views.soundeffects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SoundEffectsFragmentActivityViewModelFactory(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
