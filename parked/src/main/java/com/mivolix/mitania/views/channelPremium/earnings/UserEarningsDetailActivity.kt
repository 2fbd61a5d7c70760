package com.mivolix.mitania.views.channelPremium.earnings

import android.os.Bundle
import com.briravo.UserEarningsDetailFragment
import com.extensions.setLightStatusBar
import com.evvalia.BaseActivity
import com.evvalia.BaseActivity.Transition
import com.mivolix.mitania.R

/**
 * Hosts UserEarningsDetailFragment in the generic single-fragment layout.
 */
class UserEarningsDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)

        window?.setLightStatusBar()

        // No back-stack entry, so back leaves the activity rather than emptying it.
        replaceFragment(
            UserEarningsDetailFragment(),
            transition = Transition.NONE,
            addToBackStack = false
        )
    }
}
