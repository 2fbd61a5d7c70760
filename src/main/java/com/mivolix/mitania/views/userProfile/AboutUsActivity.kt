/*
 * Hosts the about settings screen: it shows the generic layout with a light status bar and adds
 * AboutSettingsFragment only on a fresh start, because after recreation the fragment manager
 * restores it.
 */
package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class AboutUsActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        if (savedInstanceState == null) replaceFragment(AboutSettingsFragment(), anim = Transition.NONE, addToBackStack = false)
    }
}
