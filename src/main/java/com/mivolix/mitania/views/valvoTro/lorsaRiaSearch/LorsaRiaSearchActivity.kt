/*
 * Shows a LorsaRiaSearchFragment inside the generic layout with a light status bar; Launcher
 * builds the intent that opens it.
 */
package com.mivolix.mitania.views.valvoTro.lorsaRiaSearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class LorsaRiaSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLightStatusBar()
        setContentView(R.layout.activity_generic_layout)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself and adding another would stack a duplicate.
        if (savedInstanceState == null) loadFragment(LorsaRiaSearchFragment.newInstance(), BaseActivity.FragmentTransition.NONE, addToBackStack = false, allowStateLoss = false)
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, LorsaRiaSearchActivity::class.java)
        }
    }
}
