/*
 * Connects a promo-pack view's events to the feed adapter, covering the shared player, playback
 * stats, promo switching, touch routing and the create action. onVideoReady attaches the shared
 * player and creates a new PlaybackStats for the current feed. onProgress later updates and
 * reports those stats, then makes the promo at the given index the feed's current card and
 * notifies the adapter. Every callback reads or writes state kept on the adapter or its fragment.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.collections.normalize
import com.google.android.exoplayer2.source.a
import com.google.android.exoplayer2.ui.PlayerView
import com.nexus.math.getTemplateIds
import com.nexus.math.jsonToBundle
import com.share.PromoPackController
import com.solvato.PlaybackStats
import com.mivolix.mitania.models.responseModels.ForYouFeed

class PromoPackCallbacks(private val adapter: FeedAdapter) : PromoPackController.PromoPackListener {
        override fun onCreateClicked(post: ForYouFeed) {
            // templates stays null when the feed, its promo card or the card's data is missing, so
            // template_id is then put as null.
            val templates = adapter.feed?.promoCard?.data?.let { data ->
                data.jsonToBundle().getTemplateIds().normalize()
            }
            val bundle = Bundle()
            bundle.putString("template_id", templates)
            bundle.putString("promo_type", adapter.feed?.cardType)
            // The position key is added only when stats exist and hold a card position.
            adapter.playbackStats?.cardPosition?.let { bundle.putInt("promo_pack_position", it) }
            adapter.openPromoPackAction(post, bundle)
        }

        override fun onPlaybackChanged(isPlaying: Boolean) {
            // While a promo plays, the RecyclerView asks its parents not to intercept touch
            // events.
            adapter.recyclerView?.requestDisallowInterceptTouchEvent(isPlaying)
        }

        override fun onVideoReady(playerView: PlayerView, mediaSource: a?, position: Int?) {
            // With no earlier PlayerView the shared player is set on this view directly. Otherwise
            // switchTargetView moves it from the previous view, which requires the player to be
            // non-null.
            if (adapter.previousPlayerView == null) {
                playerView.player = adapter.player
            }else{
                PlayerView.switchTargetView(adapter.player!!, adapter.previousPlayerView, playerView)
            }
            adapter.setPlayerView(playerView)
            adapter.prepareVideoState()
            adapter.fragment.mainViewModel.mediaSource = mediaSource
            adapter.player?.b(1f)
            if (adapter.fragment.shouldAutoPlay()) {
                adapter.startPlayback(true)
            }
            // The promo is marked as playing even when autoplay is off and playback was not
            // started.
            adapter.isPromoPlaying = true
            // A new stats object replaces any earlier one, so stats start over each time a promo
            // video becomes ready.
            val stats = PlaybackStats(adapter.feed)
            stats.cardPosition = position
            stats.provenance = adapter.fragment.currentProvenance
            adapter.playbackStats = stats
        }

        override fun onPlayStarted() {
            adapter.pausePromoVideos()
        }

        override fun onProgress(i: Int) {
            // Stats are updated and reported before the current promo card changes below.
            adapter.playbackStats?.viewedDuration = adapter.fragment.mainViewModel.playbackPosition
            adapter.reportPlaybackStats()

            val promos = adapter.feed?.promoCards?.promos
            // i is a zero-based index into promos. With three promos, i = 2 makes the third one
            // the feed's current card.
            if (promos != null) {
                adapter.feed?.promoCard = promos[i]
            }
            adapter.notifyPromoChanged()
        }

        override fun onDownloadComplete() {
            adapter.resetDownloadState()
        }

        override fun onTouch(promoPackVideoView: View, event: MotionEvent) {
            // Touches on the promo video go to the adapter's gesture detector if it has one.
            adapter.gestureDetector?.onTouchEvent(event)
        }

    }
