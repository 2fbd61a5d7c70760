/*
 * Click handler that marks the premium advantage hint as read in the fragment's model, then
 * dismisses the given bottom sheet.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class PremiumHintDismissAction(private val sheet: RizzleBottomSheet, private val channelFragment: ChannelFragment) : (View) -> Unit {
  override fun invoke(view: View) {
    channelFragment.model.markPremiumAdvantageHintRead()
    sheet.dismiss()
  }
}
