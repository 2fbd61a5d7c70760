/*
 * Loads a user's subscribed channels as two paged lists, all and premium, each with its own
 * QueryState cursor. The first load records both end cursors. Each "more" call sends the stored
 * cursor, or an empty string when none is stored, and replaces it with the cursor of the page it
 * gets back.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.MySubscriptionsRepo
import com.mivolix.mitania.views.baseViews.QueryState

class MySubscriptionsViewModel : BaseViewModel() {
    val repo = MySubscriptionsRepo()
    var allSubscriptionsQueryState = QueryState()
    var premiumSubscriptionsQueryState = QueryState()

    fun getSubscriptions() =
        repo.getMySubscriptions()
            .map {
                // A null anywhere on the path stores a null cursor, and the next call then sends
                // "".
                allSubscriptionsQueryState.endCursor =
                    it.subscribedChannel?.channelList?.pageInfo?.endCursor
                premiumSubscriptionsQueryState.endCursor =
                    it.sponsoredChannelListByUser?.sponsoredChannelList?.pageInfo?.endCursor
                it
            }

    fun getMoreAllSubscribedChannel() =
        allSubscriptionsQueryState.preCheck {
            repo
                .getMoreAllSubscriptions(allSubscriptionsQueryState.endCursor ?: "")
                .map {
                    allSubscriptionsQueryState.endCursor = it.channelList?.pageInfo?.endCursor
                    it
                }
        }

    fun getMorePremiumSubscribedChannel() =
        premiumSubscriptionsQueryState.preCheck {
            repo
                .getMorPremiumSubscriptions(premiumSubscriptionsQueryState.endCursor ?: "")
                .map {
                    // This overwrites the premium cursor only, so the two lists page on their own.
                    premiumSubscriptionsQueryState.endCursor =
                        it.sponsoredChannelList?.pageInfo?.endCursor
                    it
                }
        }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
