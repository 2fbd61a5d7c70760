/*
 * Shows a list of collab templates with one trailing footer row, and plays the selected template's
 * video in place through a single shared ExoPlayer. The host calls setFeeds to load data and
 * selectPosition when the focused row changes. selectPosition stops the old row, records
 * playingPosition and the row's view, then starts the new row. startPlayback attaches the player
 * and begins a PlayerStats record. stopPlayback fills in the viewed time, hands the record to the
 * fragment's model and detaches the player. Player state changes are mapped back onto the playing
 * row and the fragment's loader.
 */
package com.mivolix.mitania.views.valvoTro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.prepare
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.app.resources.getString
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.PlayerStats

class CollabTemplatesAdapter(private val fragment: ValvoTroFragment) : BaseAdapter<CollabTemplatesAdapter.TemplateViewHolder>(fragment) {

    inner class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Built in bind and prepared on the shared player only when this row starts playing.
         */
        private var mediaSource: BaseMediaSource? = null
        fun bind(post: ForYouFeed) {
            itemView.findViewById<ImageView>(R.id.collab_template_preview_image).showView()
            Glide.with(itemView)
                .loadUrlImageDefault(post.video?.thumbnailUrl, ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL)
                .placeholder(R.color.gray_darkest)
                .error(R.color.gray_darkest)
                .into(itemView.findViewById<ImageView>(R.id.collab_template_preview_image))
            // Template is newly added
            if(post.context?.isNewTemplate == true) {
                itemView.findViewById<TextView>(R.id.collab_template_is_new).showView()
            } else {
                itemView.findViewById<TextView>(R.id.collab_template_is_new).hideView()
            }
            itemView.findViewById<TextView>(R.id.template_prompt).text = post.prompt?.text
            // template has attempts
            val collabCount = post.meta?.collabCount ?: 0L
            if(collabCount > 0) {
                    // A positive count is shown with the creator's name, e.g. a count of 3 formats
                    // the name and 3 into the collab_template_name_and_count string.
                    itemView.findViewById<TextView>(R.id.user_name).text = String.format(getString(R.string.collab_template_name_and_count), post.user?.name, post.meta?.collabCount)
            } else {
                itemView.findViewById<TextView>(R.id.user_name).text = post.user?.name
            }
            // The mute toggle stays hidden until startPlayback shows it for the playing row.
            itemView.findViewById<ImageView>(R.id.collab_template_mute).hideView()
            // The source comes from the feed at the holder's adapterPosition, not from the post
            // parameter.
            mediaSource = feeds[adapterPosition].let {
                MediaSourceFactory.createMediaSource(it.uri, true)
            }

        }

        fun bindEmpty() {
            itemView.showView()
        }

        fun getMediaSource() = mediaSource
    }

    /**
     * Row order matches list indexes; the footer sits at index feeds.size.
     */
    private val feeds = mutableListOf<ForYouFeed>()

    private var player: ExoPlayer? = null
    /**
     * RecyclerView.NO_POSITION (-1) means nothing is playing; removeFeed keeps this index in step
     * with deletions.
     */
    private var playingPosition = -1

    /**
     * Cached in selectPosition so player events can reach the row without looking it up again.
     */
    private var currentView: View? = null

    private var feedAnalytics: PlayerStats? = null

    /**
     * Until setFeeds sets this, the list reports no rows at all, not even the footer.
     */
    var hasData = false

    private val playerListener = object : PlayerEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    handlePlayerEvent(STATE_READY_PLAYING)
                } else {
                    handlePlayerEvent(STATE_READY_PAUSED)
                }
            } else {
                handlePlayerEvent(playbackState)
            }
        }
    }

    init {
        // Every row shares this player; one item repeats, and playback starts muted.
        player = MediaSourceFactory.createSimplePlayer().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(playerListener)
            volume = 0f
        }
    }

    /**
     * The footer index feeds.size fails this check, so it never plays.
     */
    override fun isValidPosition(pos: Int) = pos != -1 && pos < feeds.size

    override fun release() {
        super.release()
        releasePlayer()
    }

    override fun getItemCount(): Int {
        if (!hasData) {
            return 0
        }
        // The extra row is the footer.
        return feeds.size + 1
    }

    override fun getItemViewType(position: Int): Int = if (position == feeds.size) 999 else super.getItemViewType(
        position
    )

    fun getCurrentFeed() = if (isValidPosition(playingPosition)) feeds[playingPosition] else null

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        if (holder.itemViewType == 999) {
            holder.bindEmpty()
        } else {
            val post = feeds[position]
            holder.bind(post)
        }
    }

    fun selectPosition(pos: Int) {
        if (playingPosition == pos) {
            return
        }

        if (!isValidPosition(pos)) {
            // Moving to the footer or any other invalid index clears the playing position. Only
            // the footer case stops a row, the last template: with 5 feeds, selecting 5 stops row
            // 4.
            playingPosition = RecyclerView.NO_POSITION
            if (pos == feeds.size) {
                stopPlayback(pos - 1)
            }
            return
        }

        // The old row is stopped before playingPosition changes, because stopPlayback reads the
        // shared player and the current analytics record.
        stopPlayback(playingPosition)
        playingPosition = pos

        currentView = (getHolderAtLayoutPosition(pos) as TemplateViewHolder?)?.itemView
        startPlayback(playingPosition)
    }

    fun stopPlayback(pos: Int) {
        if (!isValidPosition(pos)) {
            return
        }
        // The viewed duration is the player's position at the moment of stopping.
        // markTemplateAsViewed is called even when no record exists yet.
        feedAnalytics?.let {
            it.setViewedDur(player?.currentPosition ?: 0)
        }
        fragment.model.markTemplateAsViewed(feedAnalytics)
        val itemView = (getHolderAtPosition(pos) as TemplateViewHolder?)?.itemView
        if (itemView != null) {
            itemView.findViewById<ImageView>(R.id.collab_template_mute).hideView()
            // The player is paused, detached and the card click cleared only when a holder is
            // found at this position.
            itemView.findViewById<PlayerView>(R.id.exo_player)?.setPlayer(null)
            itemView.findViewById<CardView>(R.id.collab_template_root_card).setOnClickListener(null)
            itemView.findViewById<ImageView>(R.id.collab_template_preview_image)?.showView()
            player?.playWhenReady = false
        }
    }

    private fun handlePlayerEvent(event: Int) {
        // Events that arrive while nothing valid is playing are dropped.
        if (!isValidPosition(playingPosition)) {
            return
        }

        val view = currentView

        when (event) {
            Player.STATE_BUFFERING -> {
                // Buffering marks the start of a stall at the current playback position; the
                // READY_PLAYING branch closes it.
                player?.currentPosition?.let { feedAnalytics?.setStallStartTime(it.toInt()) }
                fragment.updateLoader(true)
            }
            STATE_READY_PLAYING -> {
                // The thumbnail is hidden only once frames are actually playing, so it covers the
                // player while it buffers.
                view?.findViewById<ImageView>(R.id.collab_template_preview_image)?.makeInvisible()
                player?.currentPosition?.let { feedAnalytics?.setStallStopTime(it.toInt()) }
                fragment.updateLoader(false)
            }
            // Playing and these states hide the loader. Only buffering keeps it shown.
            Player.STATE_IDLE, Player.STATE_ENDED, STATE_READY_PAUSED -> {
                fragment.updateLoader(false)
            }
        }
    }

    fun startPlayback(pos: Int) {
        if (!isValidPosition(pos)) {
            return
        }
        // Playback only starts while the fragment is visible; handleResume retries later.
        if(!fragment.visible) {
            return
        }
        val holder = getHolderAtLayoutPosition(pos) as TemplateViewHolder?
        holder?.let {
            val feed = feeds[pos]
            it.itemView.apply {
                findViewById<ImageView>(R.id.collab_template_mute).showView()
                // The icon is taken from the shared player's volume, so a mute choice made on one
                // row carries over to the next.
                findViewById<ImageView>(R.id.collab_template_mute).setImageResource(
                    if (player?.volume == 0F) {
                        R.drawable.ic_mute
                    } else {
                        R.drawable.ic_unmute
                    }
                )
                findViewById<PlayerView>(R.id.exo_player).setPlayer(player)
                val source = it.getMediaSource()
                source?.let {
                    player?.prepare(it)
                }
                player?.playWhenReady = true
            }
            // A new stats record replaces the previous one each time a row starts.
            feedAnalytics = PlayerStats(feed)
        }
    }

    fun setFeeds(feedVideos: List<ForYouFeed>) {
        // playingPosition is left unchanged here, so it may point at a different feed after the
        // data is replaced.
        feeds.replaceAll(feedVideos)
        hasData = true
        notifyDataSetChanged()
    }

    override fun handlePause() {
        super.handlePause()
        player?.playWhenReady = false
    }

    override fun handleResume() {
        super.handleResume()
        // Resuming prepares the current row's source again and restarts it. Nothing happens if no
        // row is selected.
        startPlayback(playingPosition)
    }

    private fun releasePlayer() {
        player?.apply {
            removeListener(playerListener)
            stop()
            release()
        }
        // After release every player call becomes a no-op through the safe calls.
        player = null
        playingPosition = RecyclerView.NO_POSITION
        currentView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val layout = if (viewType == 999) {
            R.layout.item_collab_template_empty
        } else {
            R.layout.item_collab_template
        }
        val holder = TemplateViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        // The footer gets no click handlers.
        if (viewType != 999) {
            holder.itemView.findViewById<ImageView>(R.id.collab_template_mute).setTouchScaleFeedbackDefault {
                player?.let {
                    // Toggles the shared player between 0 and 1 volume and updates only this row's
                    // icon.
                    if (it.volume == 0F) {
                        it.volume = 1F
                        holder.itemView.findViewById<ImageView>(R.id.collab_template_mute).setImageResource(R.drawable.ic_unmute)
                    } else {
                        it.volume = 0F
                        holder.itemView.findViewById<ImageView>(R.id.collab_template_mute).setImageResource(R.drawable.ic_mute)
                    }
                }
            }
            holder.itemView.findViewById<CardView>(R.id.collab_template_root_card).setTouchScaleFeedbackDefault {
                // getOrNull ignores taps while the holder has no valid position, e.g. NO_POSITION
                // (-1) during removal.
                feeds.getOrNull(holder.adapterPosition)?.let {
                    fragment.goToCollabTemplate(it.id)
                }
            }
        }
        return holder
    }

    fun removeFeed(templateId: String) {
        feeds.indexOfFirst { it.id == templateId }.let {
            if (it != -1) {
                // The index is adjusted before the removal: if row 3 is playing and row 1 is
                // removed, playback continues at index 2. Removing the playing row stops it and
                // clears the position.
                if (it == playingPosition) {
                    stopPlayback(it)
                    playingPosition = RecyclerView.NO_POSITION
                } else if (it < playingPosition) {
                    playingPosition--
                }
                feeds.removeAt(it)
                notifyItemRemoved(it)
            }
        }
    }

    companion object {
        // Ready state split into playing and paused, passed on to handlePlayerEvent
        private const val STATE_READY_PLAYING = 2353
        private const val STATE_READY_PAUSED = 4153
    }

}
