package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import android.widget.ImageView
import com.raltaria.createPulseAnimator
import com.app.resources.ViewIds
import com.utils.performHapticFeedback

class LikeClickListener(
    private val rootView: View,
    private val adapter: FeedAdapter,
    private val holder: FeedAdapter.FeedViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        view.performHapticFeedback()
        // The animator is built before the like state changes and starts only after the update.
        val animatorSet = rootView.findViewById<ImageView>(ViewIds.ivLike).createPulseAnimator()
        // The tap flips the state. A null feed, context or flag counts as unliked, so the tap
        // likes.
        adapter.updateLikeState(
            isLiked = adapter.feed?.context?.isLiked != true,
            likeTarget = holder.itemView
        )
        animatorSet.start()
    }
}
