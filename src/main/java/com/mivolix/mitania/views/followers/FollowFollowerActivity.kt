/*
 * Shows the followers/following pager for one user, using the user id from the intent (an empty
 * string when it is missing) and an optional display name.
 */
package com.mivolix.mitania.views.followers

import android.os.Bundle
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.nexus.math.setLightStatusBar

import com.mivolix.mitania.R

class FollowFollowerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        val userId = intent.getStringExtra("user") ?: ""
        val userName = intent.getStringExtra("user_name")

        val fragment = FollowersFollowingPagerFragment.newInstance(userId, userName)
        // The fragment is added only on first creation, because after recreation the restored
        // fragment is already attached.
        if (savedInstanceState == null) replaceFragment(fragment, BaseActivity.Transition.NONE, addToBackStack = false)
    }
}
