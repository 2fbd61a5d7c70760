package com.mivolix.mitania.views.blockedusers

import com.base.BaseActivity
import com.evvalia.BaseBindingActivity
import com.altato.BlockedUsersFragment
import com.common.setLightStatusBar

class BlockedActivity : BaseBindingActivity() {

    override fun onViewBound() {
        this.window?.setLightStatusBar()
        // Added without a back-stack entry, so back does not pop this fragment off and leave the
        // activity empty.
        replaceFragment(
            BlockedUsersFragment(),
            transition =  BaseActivity.Transition.NONE,
            addToBackStack = false
        )
    }
}
