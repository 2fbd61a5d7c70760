/*
 * Handles the boolean result of a channel report. On true it shows a success snack and hides the
 * agent sticky row; false does nothing.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseActivity
import io.reactivex.functions.Consumer

class ReportSuccessConsumer(private val channelFragment: ChannelFragment) : Consumer<Boolean> {
  override fun accept(success: Boolean) {
    if (success) {
      channelFragment.showSnack(
        R.string.report_success_snack, BaseActivity.SNACK.SUCCESS
      )
      channelFragment.setState(ChannelFragment.UI_STATE.HIDE_AGENT_STICKY_ROW)
      val activity = channelFragment.baseActivity
      // Only a ChannelPageActivity host is finished, after 500 ms. The activity is read again at
      // that moment, and the call is skipped if it is then null.
      if (activity is ChannelPageActivity) {
        channelFragment.handler.postDelayed({
                                              channelFragment.baseActivity?.finish()
                                            }, 500)
      }

    }

  }

}
