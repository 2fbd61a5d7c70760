/*
 * Shows the blocked-users list in a full-screen activity: onCreate sets a generic layout as
 * content, then onViewBound sets a light status bar and places BlockedUsersFragment in it.
 */
package com.mivolix.mitania.views.blockedusers

import android.os.Bundle
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.databinding.GenericLayoutBinding
import com.altato.BlockedUsersFragment
import com.nexus.math.setLightStatusBar

class BlockedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(GenericLayoutBinding.inflate(layoutInflater).root)
        onViewBound(savedInstanceState)
    }

    private fun onViewBound(savedInstanceState: Bundle?) {
        this.window?.setLightStatusBar()
        // Skipped when the activity is recreated, because the fragment manager restores the
        // earlier fragment and adding another would stack a duplicate.
        if (savedInstanceState == null) replaceFragment(
            BlockedUsersFragment(),
            transition =  BaseActivity.Transition.NONE,
            addToBackStack = false
        )
    }
}
