/*
 * Hosts the help screen in the generic layout, showing the fragment from
 * HelpSelectionFragment.create() with no transition. The null-state check keeps a recreated
 * activity from stacking a second copy over the restored fragment.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.os.Bundle
import com.velrivia.help.HelpSelectionFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class HelpAndSupportActivity : BaseActivity() {

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        if (savedInstanceState == null) showFragment(HelpSelectionFragment.create(), BaseActivity.TransitionType.NONE, allowStateLoss = false)
    }
}
