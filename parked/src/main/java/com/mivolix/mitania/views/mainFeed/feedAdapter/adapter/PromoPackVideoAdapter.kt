/*
 * Supplies the promo video pages that follow the card strip, in the same order as the cards. Each
 * holder builds a media source from the card's video URL and loads its cover as a thumbnail. It
 * keeps currentHolder, which the card adapter reads for playback; in H, the first holder seen
 * becomes current and a pending rebind in the parent adapter is retried, so a video selected
 * before its view existed still gets bound.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.databinding.PromoPackVideoBinding
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.loadUrlImage
import com.nexus.replaceAll
import com.nexus.math.showView
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.PromoCard
import com.mivolix.mitania.views.baseViews.BaseAdapter

class PromoPackVideoAdapter(val parentAdapter: PromoPackTemplateCardAdapter) : BaseAdapter<PromoPackVideoAdapter.VideoViewHolder>() {
    private var promoCards: MutableList<PromoCard> = mutableListOf()

    var currentHolder: VideoViewHolder? = null

    override fun D(rv: RecyclerView) {
        super.D(rv)
        // Starts with no current holder until H or the parent adapter assigns one.
        currentHolder = null
    }

    override fun getItemCount(): Int {
        return promoCards.size
    }

    override fun clearHolder(holder: VideoViewHolder) {
        Glide.with(RizzleApplication.appContext).q(holder.binding.promoPackThumbnail)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(promoCards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            PromoPackVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun H(holder: VideoViewHolder) {
        super.H(holder)
        // The thumbnail is shown again, covering whatever the reused view last showed.
        holder.binding.promoPackThumbnail.showView()
        // Only the first holder to arrive becomes current; later ones do not replace it here.
        if (currentHolder == null) {
            currentHolder = holder
        }
        if (parentAdapter.isPendingRebind()) {
            parentAdapter.bindCurrentVideo()
        }

    }

    /**
     * Called from the parent's setPromoCards with the same list, which keeps both lists' indexes
     * matched.
     */
    fun setPromoCards(newCards: List<PromoCard>) {
        promoCards.replaceAll(newCards)
        this.q()
    }

    inner class VideoViewHolder(val binding: PromoPackVideoBinding) : BaseViewHolder<PromoCard>(binding.root) {
         /**
          * Stays null when the card has neither URL, and bindCurrentVideo passes it on to the
          * listener unchanged.
          */
         var mediaSource: com.google.android.exoplayer2.source.a? = null

        override fun bind(data: PromoCard) {
            // videoUrl is used first, and originalUrl only when videoUrl is null.
            val url = data.video?.videoUrl ?: data.video?.originalUrl
            mediaSource = url?.let { MediaSourceFactory.createMediaSource(Uri.parse(it), true) }
            binding.promoPackThumbnail.showView()
            Glide.with(itemView.context)
                .loadUrlImage(
                    data.video?.coverUrl,
                    imageSize = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
                )
                .b0(R.drawable.grey_rect_square_placeholder)
                .I0(binding.promoPackThumbnail)
        }
    }

}
