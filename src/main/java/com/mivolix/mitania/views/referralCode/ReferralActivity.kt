/*
 * Hosts the referral-code screen: the shared generic layout with a light status bar and a
 * ReferralFragment added once.
 */
package com.mivolix.mitania.views.referralCode

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class ReferralActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // A non-null state bundle means the fragment was restored, so no new one is added.
        if (savedInstanceState == null) addFragment(ReferralFragment(), BaseActivity.FragmentAnimation.NONE, addToBackStack = false)
    }
}
