/*
 * Hosts the payout history screen in the generic layout with a light status bar. It adds
 * FragmentPridaRo only on first creation, so a restored instance keeps the fragment the system
 * brings back.
 */
package com.mivolix.mitania.views.channelPremium.earnings.pridaRo

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

/**
 * Separate activity for showing Payout History.
 */
class PridaRoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)

        window?.setLightStatusBar()
        if (savedInstanceState == null) addFragment(
            fragment = FragmentPridaRo(),
            transition = Transition2.NONE,
            replace = false,
            addToBackStack = false
        )
    }
}
