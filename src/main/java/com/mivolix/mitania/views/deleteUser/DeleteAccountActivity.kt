/*
 * Hosts the account pause and delete flow in one generic layout, starting on BribeVelFragment and
 * exposing methods its fragments call to move on or finish. Later screens go on the fragment back
 * stack, which back presses unwind before leaving the activity. Pausing and deleting both end by
 * relaunching MainActivity fresh.
 */
package com.mivolix.mitania.views.deleteUser

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.views.mainFeed.MainActivity

class DeleteAccountActivity : BaseActivity() {
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) replaceFragment(BribeVelFragment.newInstance(), Transition.NONE, addToBackStack = false)
    }

    fun openNextScreen() {
        replaceFragment(DeleteAccountFragment.newInstance(), Transition.RIGHT_TO_LEFT, animate = true, addToBackStack = true)
    }

    fun goToPremiumConfirm() {
        // Added to the back stack like the delete screen, so back returns to the pause screen.
        replaceFragment(DeletePremiumConfirmFragment.newInstance(), Transition.RIGHT_TO_LEFT, addToBackStack = true)
    }

    // The view model has already logged the user out; the app restarts signed out.
    fun accountPaused() {
        MainActivity.freshLaunch(this, true)
    }

    fun accountDeleted() {
        MainActivity.freshLaunch(this, true)
    }

    /**
     * Both legal links leave this flow and open MainActivity with a flag choosing which document
     * to show.
     */
    fun openPrivacyPolicy() {
        MainActivity.launchAfterOnboarding(this, showPrivacyPolicy = true)
    }

    fun openTermsOfService() {
        MainActivity.launchAfterOnboarding(this, showTermsOfService = true)
    }
}
