/*
 * When invoked, sets up the congratulation state of the upgrade-to-premium sheet: it swaps the
 * badge layout for the trophy layout, animates the congo heading, fills the message with the
 * channel title and staggers the remaining reveals through the fragment's handler. The delayed
 * runnables and the close handler keep a reference to this object and read view and sheet back
 * from it.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class UpgradeToPremiumSheetInit(
    val fragment: ChannelFragment,
    val view: View,
    val sheet: RizzleBottomSheet
) : (() -> Unit) {
    override fun invoke() {
        view.findViewById<FrameLayout>(R.id.badge_layout).gone()
        view.findViewById<FrameLayout>(R.id.trophy_layout).show()
        view.findViewById<TextView>(R.id.congo).comeUpAnimate()
        // fragment.model.channel may be null, and its title is passed to the format unchanged in
        // either case.
        view.findViewById<TextView>(R.id.congo_msg).text = String.format(
            string(R.string.text_upgraded_to_premium),
            fragment.model.channel?.title
        )
        // Timeline from this call: congo_msg and the zooming animation at 500 ms, the close button
        // at 900 ms, and the last animation at 1000 ms.
        fragment.handler.postDelayed(ShowCongoMessageRunnable(this), 500)
        fragment.handler.postDelayed(ShowCloseRunnable(this), 900)

        // Tapping close dismisses the sheet through DismissSheetClick.
        view.findViewById<TextView>(R.id.close).touch {
            DismissSheetClick(this).invoke(it)
        }
        fragment.handler.postDelayed(PlayZoomingRunnable(this), 500)
        fragment.handler.postDelayed(ShowLastAnimationRunnable(this), 1000)
    }
}
