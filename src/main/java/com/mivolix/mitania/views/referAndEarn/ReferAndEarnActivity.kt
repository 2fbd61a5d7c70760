/*
 * Hosts the refer-and-earn screen by putting a ReferAndEarnFragment into the shared generic layout
 * under a light status bar.
 */
package com.mivolix.mitania.views.referAndEarn

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class ReferAndEarnActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // The fragment is skipped on recreation because the restored fragment is already attached.
        if (savedInstanceState == null) addFragment(ReferAndEarnFragment.newInstance(), BaseActivity.FragmentAnimation.NONE, addToBackStack = false)
    }
}
