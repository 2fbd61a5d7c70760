/*
 * Hosts the collabs list for one user: createIntent stores the user id as an extra, and onCreate
 * reads it back and passes it, possibly null, to the fragment it shows without animation.
 */
package com.mivolix.mitania.views.valvoTro.collabs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class CollabsActivity: BaseActivity(){

    companion object {
        fun createIntent(context: Context, userId: String?) = Intent(context, CollabsActivity::class.java).apply {
            putExtra("USER_ID", userId)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)

        window.setLightStatusBar()

        val userId = intent.extras?.getString("USER_ID")
        // Skipped on recreation, because the fragment manager brings back the earlier fragment
        // itself.
        if (savedInstanceState == null) replaceFragment(CollabsFragment.newInstance(userId), Transition2.NONE, animate = false, addToBackStack = false)
    }
}
