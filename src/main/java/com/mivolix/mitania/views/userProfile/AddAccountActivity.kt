/*
 * Hosts AddSocialAccountFragment in the generic layout with a light status bar; the fragment is
 * added only when there is no saved state, so recreation keeps the restored instance instead of
 * stacking another.
 */
package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import com.alverio.AddSocialAccountFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class AddAccountActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        if (savedInstanceState == null) replaceFragment(AddSocialAccountFragment(), anim= Transition.NONE, addToBackStack = false)
    }
}
