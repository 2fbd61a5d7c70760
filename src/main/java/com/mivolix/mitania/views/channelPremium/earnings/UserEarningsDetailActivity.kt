/*
 * Hosts UserEarningsDetailFragment in a generic layout with a light status bar. The fragment is
 * added only when savedInstanceState is null, so after recreation the restored fragment is used
 * instead of a duplicate.
 */
package com.mivolix.mitania.views.channelPremium.earnings

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class UserEarningsDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)

        window?.setLightStatusBar()

        if (savedInstanceState == null) replaceFragment(
            UserEarningsDetailFragment(),
            transition = BaseActivity.TRANSITION.NONE,
            addToBackStack = false
        )
    }
}
