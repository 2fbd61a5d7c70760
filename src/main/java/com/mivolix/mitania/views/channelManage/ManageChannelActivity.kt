/*
 * Opens the channel management list for one ManageChannelType, taken from the intent, inside the
 * generic layout.
 */
package com.mivolix.mitania.views.channelManage

import android.os.Bundle
import com.mivolix.mitania.helpers.Constants
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class ManageChannelActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)

        window?.setLightStatusBar()

        // Without the extra the type is UNARCHIVED. A name that matches no enum constant makes
        // valueOf throw.
        val type: String? = intent?.extras?.getString("KEY_MANAGE_CHANNEL_TYPE", "UNARCHIVED")

        if (savedInstanceState == null) replaceFragment(
            ManageChannelsFragment.newInstance(Constants.ManageChannelType.valueOf(type ?: "UNARCHIVED")),
            Transition.NONE,
            isAdd = false,
            addToBackStack = false
        )
    }
}
