package com.mivolix.mitania.views.channelManage

import android.os.Bundle
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.setupWindow
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.channelPremium.earnings.ChannelEarningsFragment2

class ChannelEarningsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.let { it.setupWindow() }

        // The id is read under "channelId" but passed on under "channelID". A missing extra
        // becomes an empty string.
        val channelId = intent?.getStringExtra("channelId") ?: ""
        val channelEarningsFragment = ChannelEarningsFragment2()
        channelEarningsFragment.arguments = Bundle().apply { putString("channelID", channelId) }
        // Passed with addToBackStack = false.
        loadFragment(channelEarningsFragment, BaseActivity.TransitionType.NONE, addToBackStack = false)
    }
}
