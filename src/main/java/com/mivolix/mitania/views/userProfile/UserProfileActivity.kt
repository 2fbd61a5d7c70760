/*
 * Shows a user's profile through UserProfileFragment, built from the user and user_name extras.
 * After recreation the fragment manager already holds that fragment, so the activity reuses it and
 * only adds a new one on a fresh start.
 */
package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class UserProfileActivity: BaseActivity() {

    /**
     * Set in onCreate to the fragment already held by the fragment manager, or else to a new one
     * whose user and user name may both be null when the extras are absent.
     */
    lateinit var fragment: UserProfileFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        val user = intent?.extras?.getString("user")
        val userName = intent?.extras?.getString("user_name")
        // SOURCE_SCREEN stays on the intent, where UserProfileFragment reads it.
        fragment = supportFragmentManager.fragments.filterIsInstance<UserProfileFragment>().firstOrNull() ?: UserProfileFragment.newInstance(user, userName)
        if (savedInstanceState == null) replaceFragment(fragment, anim = Transition.NONE, addToBackStack = false)
    }
}
