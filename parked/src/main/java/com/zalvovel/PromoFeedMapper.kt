/*
 * Takes a page of feed items plus a paging cursor, saves the cursor to the repository's paging
 * query, and returns the items, prefixed by a one-time onboarding video card while a preference
 * flag is set.
 */
package com.zalvovel

import com.prefs.PrefsHelper
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PromoCard
import com.mivolix.mitania.models.responseModels.PromoVideo

class PromoFeedMapper(private val repo: FeedRepository) : (Pair<List<ForYouFeed>, String?>) -> List<ForYouFeed> {
    override fun invoke(j1: Pair<List<ForYouFeed>, String?>): List<ForYouFeed> {
        val list = ArrayList<ForYouFeed>()
        // A null second value stores null as the paging query.
        repo.pagingQuery().query = j1.second

        // The onboarding promo video is shown once, then the flag is cleared
        if(repo.prefs.getBoolean("SHOW_VERSION_UPDATE_ONBOARDING_VIDEO", false)) {
            // The promo card is added before the page items, so it always sits at index 0.
            val feed = ForYouFeed()
            feed.cardType = "PROMO"
            val promoCard = PromoCard()
            promoCard.video = PromoVideo().apply {
                videoUrl = "https://media.example/onboarding/video.mp4"
                coverUrl = "https://media.example/onboarding/cover.png"
            }
            promoCard.onboardingVideo = true
            feed.promoCard = promoCard
            list.add(feed)
            PrefsHelper.setPref(repo.prefs, "SHOW_VERSION_UPDATE_ONBOARDING_VIDEO" to false)
        }

        list.addAll(j1.first)
        return list
    }
}
