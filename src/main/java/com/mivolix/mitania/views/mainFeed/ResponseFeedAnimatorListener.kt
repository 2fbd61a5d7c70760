/*
 * Finishes the switch to the response feed when its animation ends. It records the new feed state
 * and unlocks the main pager's secondary-feed swipe. Then, from the requireLogin callback, it adds
 * the next page to the parent pager. The other animator callbacks are empty.
 */
package com.mivolix.mitania.views.mainFeed

import android.animation.Animator
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.PostData
import com.mivolix.mitania.views.customViews.LockableViewPager

class ResponseFeedAnimatorListener(val fragment: FeedFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.currentFeedState = FeedFragment.FeedState.RESPONSE_FEED
        // Skipped if the parent fragment exists but has no view yet.
        fragment.parentFragment?.view?.findViewById<LockableViewPager>(R.id.main_view_pager)?.secondaryFeedSwipeLock = false
        fragment.requireLogin(false) {
            // Collab-template and collaborated posts open the collab-template page. Any other
            // type, including no current post, opens the response page. Nothing is added if the
            // parent is not a FeedPagerFragment.
            if(fragment.adapter?.getCurrentVisiblePost()?.type == PostData.PostType.COLLAB_TEMPLATE.name
                || fragment.adapter?.getCurrentVisiblePost()?.type == PostData.PostType.COLLABORATED.name)
                (fragment.parentFragment as? FeedPagerFragment)?.addFragment(FeedPagerFragment.Page.COLLAB_TEMPLATE)
            else
                (fragment.parentFragment as? FeedPagerFragment)?.addFragment(FeedPagerFragment.Page.RESPONSE)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
