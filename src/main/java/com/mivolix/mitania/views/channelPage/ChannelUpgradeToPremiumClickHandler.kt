/*
 * Handles a click by asking the fragment's model to upgrade the current channel to premium. A true
 * result reloads the channel page and then runs the supplied callback. A false result or an error
 * shows the network error snack instead.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.plusAssign

class ChannelUpgradeToPremiumClickHandler(
    private val fragment: ChannelFragment,
    private val showChannelUpgradedView: () -> Unit
) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.subscriptions += fragment.model.upgradeChannelToPremium(fragment.currentChannelId)
            .subscribe({
                if (it) {
                    fragment.loadChannelPageData()
                    showChannelUpgradedView()
                } else
                    fragment.showSnack(R.string.network_error_text)
            }) {
                fragment.showSnack(R.string.network_error_text)
            }
    }
}
