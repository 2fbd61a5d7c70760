/*
 * Binds a paged list of tracks to a RecyclerView and adds one footer row after the tracks that
 * shows either a loading spinner or an end-of-list text. Row taps become Listener.Action callbacks
 * carrying the tapped Track, and bookmark taps also flip the track's saved flag in place. Playback
 * state arrives as local broadcasts, received only between handleResume and handlePause. Each
 * broadcast runs through invokeAndRefresh, which rebinds the rows at the old and new
 * selectedPosition so the playing or buffering indicator is redrawn.
 */
package com.mivolix.mitania.views.createVideo.music

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.nexus.math.ImageSize
import com.nexus.math.formatDurationMmSs
import com.nexus.math.incrementJsonInt
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchHighlight
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.setupFragmentNav
import com.nexus.math.showView
import com.nexus.math.hideView
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.views.baseViews.BaseAdapter

/**
 * showBounty decides which gift icon a bounty row shows and whether tapping the gift opens an
 * error snack or fires the track events.
 */
class TrackListAdapter(private val fragment : BaseFragment, var listener : Listener?, private val trackId: Long?, private val showBounty: Boolean) : BaseAdapter<TrackListAdapter.ViewHolder>(fragment){
    companion object {
        /**
         * These action strings must match the ones added to the filter in handleResume, or the
         * receiver never sees them.
         */
        private const val BROADCAST_PAUSE_PLAYBACK = "BROADCAST_PAUSE_PLAYBACK"
        private const val BROADCAST_BUFFERING = "BROADCAST_BUFFERING"
        private const val BROADCAST_PLAY_READY = "BROADCAST_PLAY_READY"
    }
    /**
     * Set on every setTracks call; in recent mode rows show the remove cross instead of the
     * bookmark and hide the bounty gift.
     */
    private var recentMode = false
    /**
     * Read by onBindViewHolder to choose between the buffering spinner and the playing animation
     * on the selected row.
     */
    var isBuffering = false
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            // Every broadcast goes through invokeAndRefresh, so even a buffering change rebinds
            // the selected row and swaps its indicator.
            invokeAndRefresh {
                when (intent?.action) {
                    BROADCAST_PAUSE_PLAYBACK -> {
                        // Clears the selection and also tells the listener, with an empty Track.
                        stopPlayback(true)
                    }
                    BROADCAST_BUFFERING -> {
                        isBuffering = true
                    }
                    BROADCAST_PLAY_READY -> {
                        isBuffering = false
                    }
                }
            }
        }
    }

    var items: MutableList<Track> = mutableListOf()
    /**
     * Adapter position of the row treated as playing; NO_POSITION means none, which is the state
     * stopPlayback restores.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    // The last row is the loading footer
    override fun getItemViewType(position: Int): Int {
        // Example: 20 tracks give itemCount 21, so position 20 is the footer (type 999) and
        // positions 0..19 are tracks (type 0).
        return if (position == itemCount - 1) 999
        else 0

    }

    override fun release() {
        // Dropping the listener first stops any later click or broadcast from calling back into
        // its owner.
        listener = null
        super.release()
    }

    override fun handlePause() {
        super.handlePause()
        // Playback is stopped and the listener told before unregistering, so leaving the screen
        // does not leave a row marked as playing.
        stopPlayback(true)
        LocalBroadcastManager.getInstance(fragment.requireContext())
            .unregisterReceiver(receiver)
    }

    override fun handleResume() {
        super.handleResume()
        // Registered here and unregistered in handlePause, so broadcasts are only handled while
        // the fragment is resumed.
        val broadCastFilter = IntentFilter().apply {
            addAction(BROADCAST_PAUSE_PLAYBACK)
            addAction(BROADCAST_BUFFERING)
            addAction(BROADCAST_PLAY_READY)
        }
        LocalBroadcastManager.getInstance(fragment.requireContext())
            .registerReceiver(receiver, broadCastFilter)
    }

    override fun getItemCount(): Int {
        // An empty list shows no footer either; otherwise one extra row is added for it.
        return if(items.isEmpty()) {
            0
        } else
            items.size + 1
    }

    /**
     * recentMode is overwritten on every call, so a later call that omits it switches rows back to
     * normal mode.
     */
    fun setTracks(list: List<Track>, add: Boolean = false, recentMode: Boolean = false) {
        this.recentMode = recentMode
        if (add) {
            val size = items.size
            items.addAll(list)
            // Going from empty to non-empty also makes the footer appear, so a full refresh is
            // used. Otherwise, for example, 20 existing plus 10 new inserts positions 20..29 and
            // the footer moves from 20 to 30.
            if (size == 0) notifyDataSetChanged()
            else notifyItemRangeInserted(size, list.size)
        } else {
            // Replacing may change every row and the footer, so no per-item notification is
            // attempted.
            items.replaceAll(list)
            notifyDataSetChanged()
        }
    }

    private fun dispatchTrackEvent(track: Track) {
        // Pause is sent before Trim, so playback stops before trimming starts.
        listener?.onAction(Listener.Action.Pause, track)
        listener?.onAction(Listener.Action.Trim, track)
    }

    fun clearTracks() {
        items.clear()
        notifyDataSetChanged()
    }

    private fun isCurrentTrack(trackId: String?): Boolean {
        // Compares against the TRACK extra of the host activity's intent; with no extra, only a
        // track with a null id matches.
        val currentTrack = fragment.hostActivity?.intent?.getParcelableExtra<Track>(TrackSelectionActivity.TRACK)
        return currentTrack?.id == trackId
    }

    private fun invokeAndRefresh(method: () -> Unit) {
        // Captured before method runs, so both the row that lost the selection and the row that
        // gained it are rebound.
        val prevPosition = selectedPosition
        method.invoke()
        notifyItemChanged(prevPosition)
        notifyItemChanged(selectedPosition)
    }

    fun stopPlayback(sendCallback: Boolean = false) {
        invokeAndRefresh {
            selectedPosition = RecyclerView.NO_POSITION
            if (sendCallback)
                listener?.onAction(Listener.Action.Pause, Track())
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val track = items[position]
                holder.itemView.run {
                    // The selected row uses the plain placeholder and other rows the regular one,
                    // both while loading and on error.
                    Glide.with(this).loadUrlImage(track.albumArtUrl, size = ImageSize.TRACK_ALBUM_ART)
                        .placeholder(if (holder.adapterPosition == selectedPosition) R.drawable.placeholder_album_art_plane else R.drawable.placeholder_album_art)
                        .error(if (holder.adapterPosition == selectedPosition) R.drawable.placeholder_album_art_plane else R.drawable.placeholder_album_art)
                        .transform(CenterCrop(), RoundedCorners(16))
                        .into(findViewById<ImageView>(R.id.imgv_music_thumb))

                    findViewById<ImageView>(R.id.recent_cross).setVisibilityState(recentMode)
                    findViewById<ImageView>(R.id.music_bookmark).setVisibilityState(!recentMode)
                    // A missing context or isSaved falls back to the outline bookmark.
                    findViewById<ImageView>(R.id.music_bookmark)
                        .setImageResource(track.context?.isSaved?.let { isSaved -> if (isSaved) R.drawable.ic_bookmark_solid else R.drawable.ic_bookmark_stroke }
                            ?: R.drawable.ic_bookmark_stroke)
                    findViewById<TextView>(R.id.txtv_music_duration).text =
                        track.duration?.formatDurationMmSs()
                    findViewById<TextView>(R.id.txtv_track_artist).text = track.artist
                    findViewById<TextView>(R.id.txtv_track_name).text = track.trackName
                    // Only the selected row shows a status: the spinner while buffering, the
                    // playing animation otherwise.
                    findViewById<ContentLoadingProgressBar>(R.id.music_is_buffering).setVisibilityState(
                        holder.adapterPosition == selectedPosition && isBuffering
                    )
                    findViewById<LottieAnimationView>(R.id.music_is_playing).setVisibilityState(
                        holder.adapterPosition == selectedPosition && !isBuffering
                    )
                    findViewById<LottieAnimationView>(R.id.music_is_playing).setAnimation("lottie_files/music_playing.json")
                    // The action buttons show only on the selected row, and not when that row is
                    // the track the activity was opened with.
                    findViewById<LinearLayout>(R.id.music_cta_layout).setVisibilityState(holder.adapterPosition == selectedPosition && !isCurrentTrack(track.id))
                    findViewById<View>(R.id.bounty_gift_layout)?.setVisibilityState(
                        (track.bounty != null) && !recentMode,
                        true
                    )
                    track.bounty?.let {
                        // When showBounty is true, the disabled gift icon is shown and the count
                        // hidden. Otherwise the active icon is shown, and the count appears only
                        // while isTrackBountyActive.
                        if(showBounty) {
                            findViewById<ImageView>(R.id.tracks_bounty_gift_icon)
                                .setImageResource(R.drawable.ic_disable_gift_icon)
                            findViewById<TextView>(R.id.gift_count).hideView()
                        } else {
                            findViewById<ImageView>(R.id.tracks_bounty_gift_icon)
                                .setImageResource(R.drawable.ic_track_gift)
                            findViewById<TextView>(R.id.gift_count)?.setVisibilityState(track.isTrackBountyActive)
                        }
                        findViewById<TextView>(R.id.gift_count).text =
                            it.bountyGoalCount.toString()
                    }
                }
            }
            999 -> {
                // Once noMoreData is set, the spinner is hidden and the text view shown with empty
                // text; otherwise only the spinner shows.
                if(noMoreData) holder.itemView.run {
                    findViewById<ProgressBar>(R.id.progress_bar).makeInvisible()
                    findViewById<TextView>(R.id.text_no_more_data).showView()
                    findViewById<TextView>(R.id.text_no_more_data).text=""
                }
                else holder.itemView.run {
                    findViewById<ProgressBar>(R.id.progress_bar).showView()
                    findViewById<TextView>(R.id.text_no_more_data).makeInvisible()

                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0)
            LayoutInflater.from(fragment.context).inflate(
                R.layout.item_track_selection,
                parent, false
            ).run {
                // Handlers are attached once per holder and read items[adapterPosition] at tap
                // time, so they act on whatever track the holder shows then.
                ViewHolder(this).apply {
                    findViewById<ConstraintLayout>(R.id.music_action_select_layout).setDebouncedClickAction {
                        val track = items[adapterPosition]
                        // Pause is sent before Select, so playback stops before the selection is
                        // handled.
                        listener?.onAction(Listener.Action.Pause, track)
                        listener?.onAction(Listener.Action.Select, track)
                    }
                    findViewById<ConstraintLayout>(R.id.item_music_selection_root).setTouchHighlight {
                        val track = items[adapterPosition]
                        dispatchTrackEvent(track)
                    }
                    findViewById<ImageView>(R.id.recent_cross).setTouchHighlight {
                        val track = items[adapterPosition]
                        // Removing the last track also removes the footer, taking the count from 2
                        // to 0, so that case needs a full refresh instead of notifyItemRemoved.
                        items.removeAt(adapterPosition)
                        if(items.isEmpty()) notifyDataSetChanged()
                        else notifyItemRemoved(adapterPosition)
                        listener?.onAction(Listener.Action.ClearRecent, track)
                    }
                    findViewById<TextView>(R.id.music_action_trim).setTouchScaleFeedback {
                        dispatchTrackEvent(items[adapterPosition])
                    }
                    findViewById<View>(R.id.bounty_gift_layout).setTouchScaleFeedback {
                        // Every gift tap is counted in the fragment's event params, whichever
                        // branch follows.
                        fragment.eventParams.incrementJsonInt("tapped_gift_icon")
                        if(showBounty)
                            fragment.showSnack(
                                R.string.disable_bounty_icon,
                                BaseActivity.SNACK.ERROR
                            )
                        else dispatchTrackEvent(items[adapterPosition])
                    }
                    findViewById<ImageView>(R.id.music_bookmark).setupFragmentNav(fragment) {
                        val track = items[adapterPosition]

                        // The flag and icon flip right after the callback, without waiting for the
                        // listener. If track.context is null, Save is sent and the icon turns
                        // solid, but nothing is stored, so the next bind shows the outline again.
                        if (track.context?.isSaved == true) {
                            listener?.onAction(Listener.Action.UnSave, track)
                            track.context?.isSaved = false
                            findViewById<ImageView>(R.id.music_bookmark).setImageResource(R.drawable.ic_bookmark_stroke)
                        } else {
                            listener?.onAction(Listener.Action.Save, track)
                            track.context?.isSaved = true
                            findViewById<ImageView>(R.id.music_bookmark).setImageResource(R.drawable.ic_bookmark_solid)
                        }
                    }
                }
            }
        else
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_loading,
                parent, false
            ).run {
                // Footer rows get no click handlers; their content is set in onBindViewHolder.
                ViewHolder(this)
            }
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * Row callback; this adapter sends Save, UnSave, Select, Trim, Pause and ClearRecent.
     */
    interface Listener {
        fun onAction(action: Action, track: Track)
        enum class Action{
            Save, UnSave, Select, Trim, Play, Pause, ClearRecent, FanQuest,
        }
    }

}
