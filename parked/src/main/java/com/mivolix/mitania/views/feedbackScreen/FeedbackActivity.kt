package com.mivolix.mitania.views.feedbackScreen

import android.os.Bundle
import com.velrivia.help.FeedbackFragment
import com.nexus.setLightStatusBar
import com.evvalia.BaseActivity
import com.mivolix.mitania.R

class FeedbackActivity : BaseActivity() {

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.let { setLightStatusBar(it) }
        // The generic layout only hosts a fragment, so the feedback screen itself comes from
        // FeedbackFragment, shown with no transition.
        showFragment(FeedbackFragment(), BaseActivity.TransitionType.NONE, allowStateLoss = false)

    }
}
