/*
 * Shows the channels of one explore section in a RecyclerView and, for the ONE_ITEM layout, plays
 * a looping, muted video for the first channel. The secondary constructor copies the section's
 * channels and picks a media source: the first channel's promo URL, or else its most recent post
 * fetched through the FragmentExplore model. From that source it builds a single ExoPlayer, which
 * every bound row attaches to its PlayerView. When the player is ready and playing, the listener
 * rebinds all rows so the thumbnail hides and the video shows. releasePlayer frees the player but
 * keeps the source, so restartPlayback can rebuild it, and tapping a row records the section id
 * before opening the channel page.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.views.exploreScreen.newExplore.FragmentExplore
import com.ixnelio.SectionListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.app.resources.getColor
import com.logging.Logger
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.formatCompactNumber
import com.nexus.math.formatCountInt
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.showView
import io.realm.RealmList
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CommonLayoutType
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView

@SuppressLint("NotifyDataSetChanged")
class CommonSingleItemAdapter(private val fragment: BaseFragment) : BaseAdapter<CommonSingleItemAdapter.ItemViewHolder>(fragment), SectionListener {
    /**
     * Set by the secondary constructor or onSectionSelected; sectionId mirrors its id and is the
     * value trackLeave records.
     */
    private var section: CommonSection? = null
    private val channels = mutableListOf<Channel>()
    private var sectionId : String? = null
    /**
     * One player shared by every bound row; it is null until preparePlayer runs with a media
     * source, and null again after releasePlayer or onSectionsRefreshed.
     */
    private var player: ExoPlayer? = null
    /**
     * Kept after the player is released, so preparePlayer can build a new player from it during
     * restartPlayback.
     */
    private var mediaSource : MediaSource? = null
    /**
     * Volume the player had before it was muted; toggleMute restores it, falling back to 0 when it
     * is null.
     */
    private var savedVolume : Float? = null
    private var playerListener : PlayerEventListener? = object : PlayerEventListener() {
        // Runs on each state change, but only the ready-and-playing case rebinds, which makes
        // onBindViewHolder hide the thumbnail.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY && playWhenReady
            ) {
               notifyDataSetChanged()
            }
        }
    }

    constructor(fragment: BaseFragment, section: CommonSection) : this(fragment) {
        this.section = section
        sectionId = section.sectionId
        section.channels?.nodes?.let {
            channels.addAll(it)
        }
        // Only the ONE_ITEM layout with at least one channel gets a player; other layouts show
        // thumbnails only.
        if (section.layoutType == CommonLayoutType.ONE_ITEM && channels.isNotEmpty()) {
            val url = channels.firstOrNull()?.promoUrl()
            // When the first channel has no promo URL, its most recent post plays instead. This
            // needs an FragmentExplore; otherwise no player is made.
            if (url.isNullOrEmpty()) {
                // No promo video on the channel: play its most recent post instead
                val source = (fragment as? FragmentExplore)?.model?.getRecentPost(channels.first().id)
                // Results arrive on the main thread, where preparePlayer builds the player; the
                // disposable goes into the fragment's disposables.
                source?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                    // A missing post list counts as empty, so no source is set and the row keeps
                    // its thumbnail.
                    val nodes = it.posts?.nodes ?: RealmList()
                    if (nodes.isNotEmpty()) {
                        val feed = nodes.first()
                        mediaSource = MediaSourceFactory.createMediaSourceFromString(feed.playbackUrl)
                        preparePlayer()
                    }
                }, {
                    // A failed fetch is only logged, and the section stays without video.
                    Logger.log("Error loading channels recent post")
                })?.apply { (fragment as? FragmentExplore)?.disposables?.add(this) }
            }
            else {
                mediaSource = MediaSourceFactory.createMediaSourceFromString(url)
                preparePlayer()
            }
        }
        else {
            player = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_channel, parent, false))

    override fun getItemCount() = channels.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val channel: Channel = channels[position]
        holder.itemView.findViewById<TextView>(R.id.title_text).text = channel.title
        Glide.with(fragment)
            .loadUrlImage(channel.promoThumbnailUrl(), RequestOptions().placeholder(ColorDrawable(getPlaceholderColor())), ImageSize.SMALL_VIDEO_THUMBNAIL)
            .into(holder.itemView.findViewById(R.id.channel_image_single))
        // The icon follows the player's current volume, so it stays right across rebinds; with no
        // player the volume is null and the unmute icon shows.
        if (player?.volume == 0f) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.button_sound).setImageResource(R.drawable.ic_mute)
        }
        else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.button_sound).setImageResource(R.drawable.ic_unmute)
        }
        // Every row binds the same shared player, or none while it is null.
        holder.itemView.findViewById<PlayerView>(R.id.player_view).player = player
        holder.itemView.findViewById<PlayerView>(R.id.player_view).useController = false
        // The thumbnail covers the video until the player is ready; the listener's rebind on ready
        // switches this branch.
        if (player?.playbackState == Player.STATE_READY) {
            Logger.log("onBindViewHolder show video")
            holder.itemView.findViewById<RoundRectCornerImageView>(R.id.channel_image_single).makeInvisible()
        }
        else {
            Logger.log("onBindViewHolder hide video")
            holder.itemView.findViewById<RoundRectCornerImageView>(R.id.channel_image_single).showView()
        }
        // The tap handler below disables the row to block repeated launches, so each bind turns it
        // back on.
        holder.itemView.enableView()
        holder.itemView.findViewById<AppCompatImageView>(R.id.button_sound).setDebouncedClickAction {
            toggleMute(it as AppCompatImageView)
        }
        holder.itemView.setDebouncedClickAction {
            trackLeave()
            it.disableView()
            openChannelPage(channel.id)
        }
        holder.itemView.findViewById<View>(R.id.counts).showView()
        bindChannelMeta(holder.itemView, channel)
    }

    override fun onSectionSelected(section: CommonSection?) {
        this.section = section
        sectionId = section?.sectionId
        // A null section, or one without channel nodes, empties the list; the player and media
        // source are left as they are.
        channels.replaceAll(section?.channels?.nodes ?: ArrayList())
        notifyDataSetChanged()
    }

    override fun onSectionsRefreshed() {
        // Same release steps as releasePlayer, but this also drops the listener and the adapter's
        // recyclerView reference.
        playerListener?.let { player?.removeListener(it) }
        player?.stop()
        player?.release()
        player = null
        playerListener = null
        recyclerView = null
    }

    private fun trackLeave() {
        (fragment.eventParams).addJsonString("reason_left", sectionId)
    }

    private fun openChannelPage(channelId: String) {
        val intent = Intent(fragment.requireContext(), ChannelPageActivity::class.java).apply {
            putExtra("channel", channelId)
        }
        fragment.hostActivity?.launchActivity(intent)
    }

    private fun toggleMute(it: AppCompatImageView) {
        // Unmuting restores savedVolume; if none was saved, the player stays at 0.
        if (player?.volume == 0f) {
            player?.volume = savedVolume ?: 0f
            it.setImageResource(R.drawable.ic_unmute)
        }
        else {
            muteAndSaveVolume()
            it.setImageResource(R.drawable.ic_mute)
        }
    }

    private fun bindChannelMeta(view: View, item: Channel) {
        // Fields missing from meta leave the text null; every label is forced to white.
        view.findViewById<TextView>(R.id.episode_count_text).text = item.meta?.episodeCount?.formatCountInt()
        view.findViewById<TextView>(R.id.episode_count_text).setTextColor(getColor(R.color.white))
        view.findViewById<TextView>(R.id.subscribers_count_text).text = item.meta?.subscriptionCount?.formatCompactNumber()
        view.findViewById<TextView>(R.id.subscribers_count_text).setTextColor(getColor(R.color.white))
        view.findViewById<TextView>(R.id.views_count_text).text = item.meta?.viewCountDisplay
        view.findViewById<TextView>(R.id.views_count_text).setTextColor(getColor(R.color.white))
        view.findViewById<TextView>(R.id.episodes_title).setTextColor(getColor(R.color.white))
        view.findViewById<TextView>(R.id.subscribers_title).setTextColor(getColor(R.color.white))
        view.findViewById<TextView>(R.id.views_title).setTextColor(getColor(R.color.white))
    }

    fun releasePlayer() {
        playerListener?.let { player?.removeListener(it) }
        player?.stop()
        player?.release()
        player = null
    }

    fun releaseResources() {
        releasePlayer()
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        // Cancels any pending Glide load so it cannot land on the recycled row's image.
        Glide.with(fragment).clear(holder.itemView.findViewById<RoundRectCornerImageView>(R.id.channel_image_single))
    }

    /**
     * preparePlayer does nothing while a player exists, so a new one is built only after
     * releasePlayer and only while a media source is kept.
     */
    fun restartPlayback() {
        notifyDataSetChanged()
        preparePlayer()
    }

    private fun muteAndSaveVolume() {
        // Skips when already muted, so a second call cannot overwrite savedVolume with 0; with no
        // player the check passes and savedVolume becomes null.
        if (player?.volume != 0f) {
            savedVolume = player?.volume
            player?.volume = 0f
        }
    }

    private fun preparePlayer() {
        // This guard keeps a single player: a call while one exists, or before any source is set,
        // does nothing.
        if (player == null && mediaSource != null) {
            // Create a player instance.
            player = MediaSourceFactory.createSimplePlayer()
            // Loops the clip, starts muted with the original volume saved for unmuting, then plays
            // as soon as it is prepared.
            player?.repeatMode = Player.REPEAT_MODE_ONE
            savedVolume = player?.volume
            player?.volume = 0f
            playerListener?.let { player?.addListener(it) }
            mediaSource?.let { mediaSource2 ->
                player?.prepare(mediaSource2)
            }
            player?.playWhenReady = true
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
