/*
 * Handles a tap on a promo card's action button by opening either onboarding or the feed's
 * template.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MessageAction

class PromoActionClick(
    private val feed: ForYouFeed,
    private val adapter: FeedAdapter,
    private val action: MessageAction
) :
    (View) -> Unit {

    override fun invoke(view: View) = onActionClicked(view)

    fun onActionClicked(view: View) {
        // An onboarding-video promo opens onboarding whatever the action type is, and a null
        // promoCard counts as false here.
        if (feed.promoCard?.isOnboardingVideo == true) {
            adapter.openOnboarding()
        } else {
            // GOTO_TEMPLATE only adds a main_cta tracking call before the template opens; every
            // other type opens it directly.
            if (action.type == "GOTO_TEMPLATE") {
                adapter.trackPromoEvent(
                    "main_cta",
                    "old_promo"
                )
                adapter.openTemplate(feed)
            } else adapter.openTemplate(feed)
        }
    }
}
