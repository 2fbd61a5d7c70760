/*
 * Hosts the feedback screen in the generic layout and sets the light status bar style. It adds
 * FeedbackFragment only on first creation, so a recreated activity keeps its restored fragment
 * instead of getting a second one.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class FeedbackActivity : BaseActivity() {

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        if (savedInstanceState == null) showFragment(FeedbackFragment(), BaseActivity.TRANSITION.NONE, allowStateLoss = false)

    }
}
