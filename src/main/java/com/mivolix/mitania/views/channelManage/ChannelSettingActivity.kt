/*
 * Shows the channel settings screen by passing the optional "channel" string extra to
 * ChannelSettingsFragment inside the generic layout.
 */
package com.mivolix.mitania.views.channelManage

import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class ChannelSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)

        window?.setLightStatusBar()

        val channelStr: String? = intent?.extras?.getString("channel")

        // The fragment is added only on first creation, so after recreation the restored fragment
        // stays in place.
        if (savedInstanceState == null) replaceFragment(
            ChannelSettingsFragment.newInstance(channelStr),
            Transition.NONE,
            addToBackStack = false
        )
    }
}
