/*
 * Shows ChannelAgentSearchFragment in the generic layout. It passes on the intent's "channel"
 * string under the same key, or an empty string when that extra is missing.
 */
package com.mivolix.mitania.views.channelPage

import android.os.Bundle
import com.mivolix.mitania.R
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity

class NominateAgentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        val channel = intent.getStringExtra("channel") ?: ""
        val fragment = ChannelAgentSearchFragment()
        val bundle = Bundle()
        bundle.putString("channel", channel)
        fragment.arguments = bundle
        // The fragment is skipped on recreation, because the fragment manager has already restored
        // it.
        if (savedInstanceState == null) loadFragment(fragment, BaseActivity.TransitionType.NONE, addToBackStack = false)
    }
}
