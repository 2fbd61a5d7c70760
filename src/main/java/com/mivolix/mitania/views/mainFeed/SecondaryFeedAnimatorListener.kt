/*
 * Finishes the switch to the secondary feed when its animation ends. It sets the state to
 * SECONDARY_FEED and releases the main pager's secondary-feed swipe lock. Then, through the
 * requireLogin callback, it adds the channel pager page to a FeedPagerFragment parent.
 */
package com.mivolix.mitania.views.mainFeed

import android.animation.Animator
import com.mivolix.mitania.R
import com.mivolix.mitania.views.customViews.LockableViewPager

class SecondaryFeedAnimatorListener(val fragment: FeedFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.currentFeedState = FeedFragment.FeedState.SECONDARY_FEED
        // Skipped if the parent fragment exists but has no view yet.
        fragment.parentFragment?.view?.findViewById<LockableViewPager>(R.id.main_view_pager)?.secondaryFeedSwipeLock = false
        fragment.requireLogin(false) {
            (fragment.parentFragment as? FeedPagerFragment)?.addFragment(FeedPagerFragment.Page.CHANNEL_PAGER)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
