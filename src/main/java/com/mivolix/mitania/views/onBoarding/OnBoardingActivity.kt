/*
 * Runs the login step of onboarding and reports how it ended. On a fresh start it pushes
 * LoginFragment onto the back stack, and setState(VERIFIED) hands off to end(). end() either opens
 * PersonaliseActivity or sets a result carrying IS_NEW_USER, and it finishes the activity in every
 * branch. Back presses close the activity as cancelled while the login entry is on top; otherwise
 * they pop one fragment.
 */
package com.mivolix.mitania.views.onBoarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.transparentStatusBarColor
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.viewModels.OnBoardingViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.personalise.PersonaliseActivity

class OnBoardingActivity : BaseActivity() {
    val model by viewModels<OnBoardingViewModel>()

    enum class ViewState {
        LOGIN_SCREEN, VERIFIED
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        val count = fm.backStackEntryCount

        when {
            // With an empty back stack (count 0) there is nothing to pop, so the activity closes
            // as cancelled.
            count < 1 -> end(Activity.RESULT_CANCELED)
            else -> {
                val e = fm.getBackStackEntryAt(count-1)
                // The top entry is matched by LoginFragment's simple class name, so backing out of
                // the first screen cancels instead of leaving an empty container.
                if (e.name == LoginFragment::class.java.simpleName) {
                    end(Activity.RESULT_CANCELED)
                } else {
                    fm.popBackStack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_layout)
        window.transparentStatusBarColor()
        // After recreation the fragment manager restores the existing fragment, so adding
        // LoginFragment again would stack a duplicate.
        if (savedInstanceState == null) setState(ViewState.LOGIN_SCREEN)
    }

    internal fun setState(state: ViewState, isNewUser: Boolean = false) {
        when (state) {
            ViewState.LOGIN_SCREEN -> addFragment(LoginFragment(), TRANSITION.NONE, addToBackStack = true)
            ViewState.VERIFIED -> {
                end(isNewUser = isNewUser)
            }
        }
    }
    
    private fun end(result: Int = Activity.RESULT_OK, isNewUser: Boolean = false) {
        if (isNewUser) launchActivity(PersonaliseActivity.launchIntent(this, false, false, false, "LOGIN_SCREEN"))
        else {
            val user = UserManager.getCurrentUser()
            // Personalisation only opens on a successful result, so a cancelled back press still
            // returns RESULT_CANCELED to the caller.
            if (user != null && user.needsPersonalisation && result == Activity.RESULT_OK) {
                launchActivity(PersonaliseActivity.launchIntent(this, false, false, false, "LOGIN_SCREEN"))
            } else {
                setResult(result, Intent().putExtra("IS_NEW_USER", isNewUser))
            }
        }
        finish()
    }
}
