package com.mivolix.mitania.views.feedbackScreen

import android.os.Bundle
import com.velrivia.help.HelpSelectionFragment
import com.nexus.setLightStatusBar
import com.evvalia.BaseActivity
import com.mivolix.mitania.R

class HelpAndSupportActivity : BaseActivity() {

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.let { setLightStatusBar(it) }
        // Same generic host layout as the feedback screen. Only the fragment differs: the help
        // category picker, shown with no transition.
        showFragment(HelpSelectionFragment.newInstance(), BaseActivity.TransitionType.NONE, allowStateLoss = false)
    }
}
