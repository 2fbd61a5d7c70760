/*
 * Hosts ChannelEarningsPagerFragment in the generic layout for one channel. The companion puts the
 * id under "channelId", and onCreate reads it back, using an empty string when it is absent. The
 * id is then passed to the fragment under "channelID".
 */
package com.mivolix.mitania.views.channelManage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mivolix.mitania.R
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.channelPremium.earnings.ChannelEarningsPagerFragment

class ChannelEarningsActivity : BaseActivity() {

    companion object {
        /** The id travels under "channelId", the key onCreate reads. */
        fun launchIntent(context: Context, channelId: String): Intent =
            Intent(context, ChannelEarningsActivity::class.java).putExtra("channelId", channelId)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        val channelId = intent?.getStringExtra("channelId") ?: ""
        val channelEarningsFragment = ChannelEarningsPagerFragment()
        // The key changes case here, so the fragment must read "channelID", not "channelId".
        channelEarningsFragment.arguments = Bundle().apply { putString("channelID", channelId) }
        // After a recreation the fragment manager restores the fragment itself, so it is only
        // added on first creation.
        if (savedInstanceState == null) loadFragment(channelEarningsFragment, BaseActivity.TransitionType.NONE, addToBackStack = false)
    }
}
