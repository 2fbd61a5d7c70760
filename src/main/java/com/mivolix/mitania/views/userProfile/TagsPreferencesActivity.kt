/*
 * Shows AllowTagsFragment under a light status bar once the base class reports its view bound,
 * replacing the fragment on every such call.
 */
package com.mivolix.mitania.views.userProfile

import com.alverio.AllowTagsFragment
import com.nexus.math.setLightStatusBar
import com.evvalia.BaseBindingActivity

class TagsPreferencesActivity : BaseBindingActivity() {
    override fun onViewBound() {
        window?.setLightStatusBar()
        replaceFragment(AllowTagsFragment(), anim = Transition.NONE, addToBackStack = false)
    }
}
