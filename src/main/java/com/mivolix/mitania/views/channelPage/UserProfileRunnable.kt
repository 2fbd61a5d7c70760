/*
 * Opens the given user's profile in the parent pager, and does nothing when the fragment's parent
 * is not a ChannelPagerFragment.
 */
package com.mivolix.mitania.views.channelPage

class UserProfileRunnable(private val userId: String, private val channelFragment: ChannelFragment) : Runnable {
  override fun run() {
    if(channelFragment.parentFragment is ChannelPagerFragment){
      (channelFragment.parentFragment as ChannelPagerFragment).addUserProfileFragment(userId)
    }
  }

}
