/*
 * Click listener that first records the premium hint as read in the fragment's model, then
 * dismisses the bottom sheet; the clicked view is ignored.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class UpgradePremiumHintDismissAction(
    private val bottomSheet: RizzleBottomSheet,
    private val fragment: ChannelFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.model.markPremiumHintRead()
        bottomSheet.dismiss()
    }
}
