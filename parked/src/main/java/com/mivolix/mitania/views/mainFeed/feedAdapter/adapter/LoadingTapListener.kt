/*
 * On a tap, first switches the followers popup to LOADING through FeedAdapter.showLoadState, then
 * starts FeedAdapter.loadFollowers. Both calls get the same balloonRef, and loadFollowers also
 * gets adapterRef, so they act on shared, reassignable popup and adapter holders.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import com.popup.FollowersPopup
import com.mivolix.mitania.views.musicTrack.CommonUserFollowFollowingAdapter
import kotlin.jvm.internal.Ref

internal class LoadingTapListener(
    private val view: View,
    private val balloonRef: Ref.ObjectRef<FollowersPopup?>,
    private val adapter: FeedAdapter,
    private val adapterRef: Ref.ObjectRef<CommonUserFollowFollowingAdapter>
) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        FeedAdapter.showLoadState(view, balloonRef, adapter, FeedAdapter.LoadState.LOADING)
        FeedAdapter.loadFollowers(adapter, view, adapterRef, balloonRef)
    }
}
