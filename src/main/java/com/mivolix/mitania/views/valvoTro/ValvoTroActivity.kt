/*
 * Hosts a single ValvoTroFragment in the generic layout, keeps it in the fragment property, and
 * offers createIntent to launch the screen.
 */
package com.mivolix.mitania.views.valvoTro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class ValvoTroActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, ValvoTroActivity::class.java)
    }

    lateinit var fragment: ValvoTroFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        // Reuses a ValvoTroFragment the fragment manager has already restored, so that after
        // recreation the property points at the fragment on screen rather than a new, detached
        // one.
        fragment = supportFragmentManager.fragments.filterIsInstance<ValvoTroFragment>().firstOrNull() ?: ValvoTroFragment.newInstance()

        if (savedInstanceState == null) replaceFragment(fragment, BaseActivity.TRANSITION.NONE, allowStateLoss = true, addToBackStack = false)
    }
}
