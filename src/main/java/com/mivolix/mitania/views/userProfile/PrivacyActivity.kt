/*
 * Hosts PrivacySettingsFragment in the generic layout with a light status bar, adding it only when
 * there is no saved state, so recreation reuses the restored fragment.
 */
package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class PrivacyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        if (savedInstanceState == null) replaceFragment(PrivacySettingsFragment(), anim = Transition.NONE, addToBackStack = false)
    }
}
