package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import com.alverio.ProfileVerificationFragment
import com.extensions.setLightStatusBar
import com.evvalia.BaseActivity
import com.mivolix.mitania.R

class ProfileVerificationActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // Hosts the verification fragment as the root screen. It is not added to the back stack.
        replaceFragment(ProfileVerificationFragment.create(), anim = Transition.NONE, addToBackStack = false)
    }
}
