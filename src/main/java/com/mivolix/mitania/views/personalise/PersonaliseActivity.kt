/*
 * Runs a personalisation flow with a language step and a category step inside a generic layout,
 * using boolean extras set by launchIntent to choose which steps appear. onCreate shows the first
 * step through openInitialScreen. Fragments move on by calling openNextScreen, and the flow ends
 * with showSuccessSnackAndFinish, which returns a success message to the caller as the activity
 * result. The navigation-source properties read the NAVIGATED_FROM extra that launchIntent writes.
 */
package com.mivolix.mitania.views.personalise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.app.resources.getString2
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.R

class PersonaliseActivity : BaseActivity() {

    /**
     * The result is set before finish so the caller receives RESULT_OK, with the message under
     * SNACK_MSG and the type "SUCCESS" under SNACK_MSG_TYPE; how it is shown is left to the
     * caller.
     */
    fun showSuccessSnackAndFinish() {
        val snackMessage = getString2(R.string.success_personalisation)
        setResult(Activity.RESULT_OK,
                Intent().putExtra("SNACK_MSG", snackMessage)
                        .putExtra("SNACK_MSG_TYPE", "SUCCESS"))
        finish()
    }

    fun getIsOnlyCategoryChange() = intent.getBooleanExtra("ONLY_CAT_CHANGE", false)
    fun getIsOnlyLanguageChange() = intent.getBooleanExtra("ONLY_LANG_CHANGE", false)

    val onlyLangChange: Boolean get() = getIsOnlyLanguageChange()
    /**
     * An explicit navigatedFrom wins over fromFeed in launchIntent. For example, navigatedFrom
     * null with fromFeed true stores "FEED", while both absent stores null, which leaves
     * isNavFromLogin and isNavFromFeed both false.
     */
    val isNavFromLogin: Boolean get() = intent.getStringExtra(NAVIGATED_FROM) == NAV_FROM_LOGIN
    val isNavFromFeed: Boolean get() = intent.getStringExtra(NAVIGATED_FROM) == NAV_FROM_FEED

    fun exitWithSnack() = showSuccessSnackAndFinish()

    fun launchFeed() = MainActivity.launchFeed(this)

    /**
     * A language-only launch ends after the language step. Otherwise the category fragment is
     * added to the back stack, so Back returns to the language step.
     */
    fun openNextScreen() = if (getIsOnlyLanguageChange()) {
        showSuccessSnackAndFinish()
    } else {
        loadFragment(PersonaliseCategoryFragment.newInstance(), BaseActivity.FragmentTransition.RIGHT_TO_LEFT, addToBackStack = true, replace = true)
    }


    /**
     * Category-only launches skip the language step. If both only-flags are set, this opens the
     * category step, and openNextScreen, if called, finishes at once because the language flag is
     * checked there.
     */
    fun openInitialScreen() {
        if(!getIsOnlyCategoryChange()){
            loadFragment(PersonaliseLanguageFragment.newInstance(), BaseActivity.FragmentTransition.NONE, replace = false)
        }else{
            loadFragment(PersonaliseCategoryFragment.newInstance(), BaseActivity.FragmentTransition.NONE, replace = false)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // After recreation the fragment manager restores the fragment that was already shown, so
        // the first step is loaded only on a fresh start to avoid adding a second copy.
        if (savedInstanceState == null) {
            openInitialScreen()
        }
    }

    companion object {
        private const val NAVIGATED_FROM = "NAVIGATED_FROM"
        private const val NAV_FROM_LOGIN = "LOGIN_SCREEN"
        private const val NAV_FROM_FEED = "FEED"

        /**
         * showLanguage / showCategory open only that step (ONLY_LANG_CHANGE / ONLY_CAT_CHANGE);
         * navigatedFrom "LOGIN_SCREEN" or fromFeed marks where the flow was started.
         */
        fun launchIntent(context: Context, showLanguage: Boolean = false, showCategory: Boolean = false,
                         fromFeed: Boolean = false, navigatedFrom: String? = null): Intent =
                Intent(context, PersonaliseActivity::class.java)
                        .putExtra("ONLY_LANG_CHANGE", showLanguage)
                        .putExtra("ONLY_CAT_CHANGE", showCategory)
                        .putExtra(NAVIGATED_FROM, navigatedFrom ?: if (fromFeed) NAV_FROM_FEED else null)
    }

}
