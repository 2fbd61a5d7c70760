/*
 * Hosts UserPreferencesFragment in the generic layout with a light status bar; the fragment is
 * added only without saved state, so a recreated activity keeps the restored one.
 */
package com.mivolix.mitania.views.userProfile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alverio.UserPreferencesFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class PreferencesActivity : BaseActivity() {

    companion object {
        /**
         * Builds the explicit intent that opens this screen; no extras are set because the
         * fragment takes no arguments.
         */
        fun createIntent(context: Context) = Intent(context, PreferencesActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        if (savedInstanceState == null) replaceFragment(UserPreferencesFragment.newInstance(), anim = Transition.NONE, addToBackStack = false)
    }
}
