package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import android.widget.ImageView
import com.mivolix.mitania.R
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.FeedAnimations
import com.nexus.math.performHapticFeedback

class LikeClickListener(
    private val rootView: View,
    private val adapter: FeedAdapter,
    private val holder: FeedAdapter.FeedViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        view.performHapticFeedback()
        // The animator is built before the like state changes and starts only after the update.
        val animatorSet = FeedAnimations.createPulseAnimator(rootView.findViewById<ImageView>(R.id.ivLike))
        // The tap flips the state of the post bound to this holder, as its like icon shows it.
        adapter.updateLikeState(
            isLiked = !holder.likeIcon.isSelected,
            likeTarget = holder.itemView
        )
        animatorSet.start()
    }
}
