package com.mivolix.mitania.views.channelPremium.earnings.pridaRo

import android.os.Bundle
import com.nexus.setLightStatusBar
import com.pridaro.PridaRoFragment
import com.evvalia.BaseActivity
import com.mivolix.mitania.R

/**
 * Separate activity for showing Payout History.
 */
class PridaRoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)

        window?.let { setLightStatusBar(it) }
        // The history screen is the only fragment, added straight into the generic layout with no
        // transition.
        addFragment(
            fragment = PridaRoFragment(),
            transition = Transition2.NONE,
            replace = false
        )
    }
}
