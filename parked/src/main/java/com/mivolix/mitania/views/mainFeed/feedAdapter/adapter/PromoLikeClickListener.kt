/*
 * Toggles the like state of the promo card when its like icon is tapped. It gives haptic feedback,
 * builds a pulse animation on the promo like icon, and asks the adapter to flip the like state,
 * passing the promo card's row if the recycler view can supply it.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import android.widget.ImageView
import com.raltaria.createPulseAnimator
import com.mivolix.mitania.R
import com.nexus.math.performHapticFeedback

class PromoLikeClickListener(
    private val rootView: View,
    private val adapter: FeedAdapter
) : (View) -> Unit {

    override fun invoke(view: View) {
        view.performHapticFeedback()
        // The animator is only built here. It is started at the end, after the like state has been
        // updated.
        val animatorSet = rootView.findViewById<ImageView>(R.id.promo_ivlike).createPulseAnimator()

        // Update like state with promo card holder
        val holder = adapter.recyclerView?.a0(adapter.getPromoPosition()) as FeedAdapter.FeedViewHolder?
        adapter.updateLikeState(
            isLiked = adapter.feed?.promoCard?.context?.isLiked != true,
            likeTarget = holder?.itemView
        )
        // If context or isLiked is missing, "!= true" sends isLiked = true, so an unknown state is
        // treated as not liked and becomes liked. If the holder cast yields null, likeTarget is
        // null.
        animatorSet.start()
    }
}
