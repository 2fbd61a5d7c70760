/*
 * Shows ChannelPagerFragment for the channel id from the "channel" extra and routes back presses
 * first to the top fragment; if that fragment does not take the press, a page opened from
 * onboarding goes to the main feed and any other goes back normally.
 */
package com.mivolix.mitania.views.channelPage

import android.os.Bundle
import com.nexus.math.ScreenKind
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.views.mainFeed.MainActivity

class ChannelPageActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_generic_layout)
    window?.run { setLightStatusBar() }
    // A missing extra becomes an empty id instead of null.
    val channel = intent.getStringExtra("channel") ?: ""
    if (savedInstanceState == null) replaceFragment(ChannelPagerFragment.newInstance(channel), Transition.NONE, addToBackStack = false, isAdd = false)
  }

  override fun onBackPressed() {
    if (!passedBackPressToTopFrag()) {
      handleBackNavigation()
    }
  }

  fun handleBackNavigation() {
    // The safe cast yields null when the extra is absent or of another type, which falls to the
    // default back behavior.
    when (intent.getSerializableExtra("CHANNEL_PAGE_SCREEN_LAUNCHED_FROM") as? ScreenKind) {
      ScreenKind.ONBOARDING -> MainActivity.launchFeed(this, transition = Transition.LEFT_TO_RIGHT)
      else -> super.onBackPressed()
    }
  }
}
