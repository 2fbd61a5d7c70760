/*
 * Drives one promo-pack feed item by giving a single PromoPackTemplateCardAdapter both the video
 * RecyclerView and the template card carousel, then loading the post's promos into it. Playback,
 * mute and pause calls all go through that adapter. The call-to-action button moves between an
 * idle state and a download state, and in the download state its background level shows progress.
 */
package com.share

import android.view.MotionEvent
import android.view.View
import com.mivolix.mitania.databinding.PromoPackFeedBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.belvitro.FadeScalePageTransformer
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.PromoPackTemplateCardAdapter
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.setTouchScaleFeedback

class PromoPackController(
    fragment: BaseUploadFragment,
    private var feedHolderBinding: PromoPackFeedBinding,
    private var post: ForYouFeed,
    private var promoPackListener: PromoPackListener,
) {
    /**
     * This one instance is attached to the video list and is also the carousel's adapter, so both
     * views are driven by the same object.
     */
    private var adapter = PromoPackTemplateCardAdapter(fragment, promoPackListener)

    init {
        adapter.attachRecyclerView(feedHolderBinding.promoPackRvVideo)
        feedHolderBinding.templateCards.apply {
            adapter = this@PromoPackController.adapter
            setItemTransformer(FadeScalePageTransformer(0f, 1f))
            setOffscreenItems(2)
            setItemTransitionTimeMillis(100)
            setSlideOnFling(false)
        }

        feedHolderBinding.promoPackCtaBtn.setTouchScaleFeedback {
            promoPackListener.onCreateClicked(post)
        }

        // If the post has no promo cards or no promo list, setPromoCards is skipped.
        post.promoCards?.promos?.let(adapter::setPromoCards)
    }

    fun pausePromos() = adapter.releaseCurrentVideo()

    fun resumePromos() = adapter.bindCurrentVideo()

    /**
     * Only checks that the adapter has no player; an existing player counts as playing even if it
     * is paused.
     */
    fun isNotPlaying() = adapter.player == null

    fun setCTAButtonToDownloadState() {
        feedHolderBinding.promoPackCtaBtn.apply {
            disableView()
            text = getString2(R.string.preparing_template_text)
            background = getDrawable(R.drawable.promo_pack_btn_progress_bg)
            // Starts the progress background empty; setDownloadProgress raises the level
            // afterwards.
            background?.level = 0
        }
    }

    fun setCTAButtonToIDleState() {
        feedHolderBinding.promoPackCtaBtn.apply {
            enableView()
            text = getString2(R.string.text_create_this_video)
            // With the background cleared, setDownloadProgress does nothing until the download
            // state sets the drawable again.
            background = null
        }
    }

    fun setDownloadProgress(progress: Int) {
        // Maps progress onto the drawable level range of 0 to 10000 by multiplying by 100, so 45
        // becomes level 4500.
        feedHolderBinding.promoPackCtaBtn.background?.level = progress * 100
    }

    fun setMuted(mute: Boolean) {
        adapter.setPlayIconVisible(mute)
    }

    fun setPlaybackPaused(pause: Boolean) {
        adapter.setThumbnailVisible(pause)
    }

    interface PromoPackListener {
        fun onTouch(view: View, event: MotionEvent)

        fun onVideoReady(
            playerView: PlayerView,
            mediaSource: com.google.android.exoplayer2.source.a,
            position: Int?
        )

        fun onPlaybackChanged(isPlaying: Boolean)

        fun onCreateClicked(feed: ForYouFeed)

        fun onDownloadComplete()

        fun onProgress(progress: Int)

        fun onPlayStarted()
    }
}
