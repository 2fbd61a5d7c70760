package com.mivolix.mitania.views.followers

import android.os.Bundle
import com.base.BaseActivity
import com.extensions.setLightStatusBar
import com.privoto.FollowersTabsFragment
import com.mivolix.mitania.R

class FollowFollowerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        // A missing "user" extra becomes an empty id instead of null, while "user_name" may still
        // be null.
        val userId = intent.getStringExtra("user") ?: ""
        val userName = intent.getStringExtra("user_name")

        val fragment = FollowersTabsFragment.newInstance(userId, userName)
        replaceFragment(fragment, BaseActivity.Transition.NONE, addToBackStack = false)
    }
}
