/*
 * Hosts a CollabRequestsFragment in the generic layout with a light status bar and forwards
 * activity results to it; callers open it with the intent built by Launcher.
 */
package com.mivolix.mitania.views.valvoTro.collabRequests

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class CollabRequestsActivity : BaseActivity() {
    private lateinit var fragment: CollabRequestsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so that instance is reused instead of creating a second one.
        fragment = supportFragmentManager.fragments.filterIsInstance<CollabRequestsFragment>().firstOrNull() ?: CollabRequestsFragment.newInstance()
        this.window?.setLightStatusBar()
        if (savedInstanceState == null) loadFragment(fragment, BaseActivity.FragmentTransition.NONE, addToBackStack = false, allowStateLoss = false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Uses the fragment resolved in onCreate, so results also reach a restored instance.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, CollabRequestsActivity::class.java)
        }
    }
}
