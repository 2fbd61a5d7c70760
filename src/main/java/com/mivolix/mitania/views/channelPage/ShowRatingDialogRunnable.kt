/*
 * Delayed task posted by ClosePremiumClick that asks AppReview to show the in-app rating dialog if
 * applicable, with the channel page as the source.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.models.AppReview

class ShowRatingDialogRunnable(private val click: ClosePremiumClick): Runnable {
    override fun run() {
        AppReview.showRatingDialogIfApplicable(
            click.fragment.activity,
            AppReview.InAppRatingSource.FROM_CHANNEL
        )
    }


}
