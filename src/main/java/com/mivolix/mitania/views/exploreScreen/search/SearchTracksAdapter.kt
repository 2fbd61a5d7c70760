/*
 * Shows track search results as rows followed by one loading footer, and reports row taps to a
 * TrackActionListener. Each track row's TrackViewHolder wires its click handlers once in init and
 * reads the tapped track from the shared tracks list at tap time. A bookmark tap flips the track's
 * saved flag in place and swaps the icon without rebinding. A cross tap removes the track from the
 * list. isBountyMode is set by every addTracks call and decides, at bind time, whether rows show
 * the bookmark or the cross. After release the listener is cleared, so later taps still change the
 * list but report nothing.
 */
package com.mivolix.mitania.views.exploreScreen.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.nexus.math.ImageSize
import com.nexus.math.formatDurationMmSs
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.setupFragmentClickDefault
import com.nexus.math.showView
import com.nexus.math.disableView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.views.baseViews.BaseAdapter

class SearchTracksAdapter(val fragment: BaseFragment, private var listener: TrackActionListener?) : BaseAdapter<SearchTracksAdapter.TrackViewHolder>(fragment) {

    companion object

    /**
     * Lets the owner react to row taps. Each callback carries the action and the Track involved.
     */
    interface TrackActionListener {
        fun onTrackAction(action: TrackAction, track: Track)

        enum class TrackAction {
            Save, UnSave, Open, ClearRecent
        }
    }

    private var tracks: MutableList<Track> = mutableListOf()
    /**
     * Applies to every row and is read in bind, so a row reflects the mode that was current when
     * it was last bound.
     */
    private var isBountyMode: Boolean = false

    /**
     * Clearing the listener turns every later callback into a no-op, because the click handlers
     * call it through a safe call.
     */
    override fun release() {
        listener = null
        super.release()
    }

    /**
     * The footer slot is added only when there are tracks. For example, 4 tracks give 5 items, and
     * an empty list gives 0.
     */
    override fun getItemCount(): Int {
        if (tracks.isEmpty()) return 0
        return tracks.size + 1
    }

    /**
     * The final position is the loading footer, with type 999. Every other position is a track
     * row, with type 0.
     */
    override fun getItemViewType(position: Int): Int {
        // the last position holds the footer
        if (position == itemCount - 1) return 999
        return 0
    }

    fun clearTracks() {
        tracks.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Uses holder.adapterPosition rather than the position argument to index tracks.
            0 -> holder.bind(tracks[holder.adapterPosition])
            999 -> holder.showLoadingState()
        }
    }

    /**
     * All non-track types inflate the loading layout. Their viewType is passed on so that init
     * skips the track-row wiring.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val holder = when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_track_selection, parent, false)
                TrackViewHolder(view, 0)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                TrackViewHolder(view, viewType)
            }
        }
        return holder
    }

    /**
     * With append, a previously empty list also inserts the footer. Adding 4 to an empty list
     * notifies 5 items at 0, while adding 4 to 10 tracks notifies 4 items at 10. Without append,
     * the list is replaced and fully refreshed.
     */
    fun addTracks(list: List<Track>, append: Boolean = false, bountyMode: Boolean = false) {
        isBountyMode = bountyMode
        if (append) {
            val lastIndex = tracks.size
            tracks.addAll(list)
            notifyItemRangeInserted(lastIndex, if (lastIndex == 0 && list.isNotEmpty()) list.size + 1 else list.size)
        } else {
            tracks.replaceAll(list)
            notifyDataSetChanged()
        }
    }

    inner class TrackViewHolder(itemView: View, viewType: Int) : BaseViewHolder<Track>(itemView) {

        /**
         * Remembers views found by getCachedView, keyed by view id.
         */
        private val viewCache: MutableMap<Int, View> = mutableMapOf()

        init {
            // Only track rows hold these views, so loading rows get no listeners.
            if (viewType == 0) {
                itemView.findViewById<ConstraintLayout>(R.id.item_music_selection_root)
                    .setTouchHighlightDefault {
                        val track = tracks[adapterPosition]
                        listener?.onTrackAction(TrackActionListener.TrackAction.Open, track)
                    }

                // The listener is told the new action before the track's saved flag is flipped.
                // The icon is then changed directly on this row, with no rebind.
                itemView.findViewById<ImageView>(R.id.music_bookmark)
                    .setupFragmentClickDefault(fragment) {
                        val track = tracks[adapterPosition]
                        if (track.context?.isSaved == true) {
                            listener?.onTrackAction(TrackActionListener.TrackAction.UnSave, track)
                            track.context?.isSaved = false
                            itemView.findViewById<ImageView>(R.id.music_bookmark).setImageResource(R.drawable.ic_bookmark_stroke)
                        } else {
                            listener?.onTrackAction(TrackActionListener.TrackAction.Save, track)
                            track.context?.isSaved = true
                            itemView.findViewById<ImageView>(R.id.music_bookmark).setImageResource(R.drawable.ic_bookmark_solid)
                        }
                    }

                // The cross and the whole row are disabled first, so that a second tap cannot
                // remove another item. If the list becomes empty, the footer disappears as well,
                // and the count drops from 2 to 0, so a full refresh replaces the single-item
                // removal.
                itemView.findViewById<ImageView>(R.id.recent_cross)
                    .setTouchHighlightDefault {
                        it.disableView()
                        val track = tracks[adapterPosition]
                        itemView.disableView()
                        tracks.removeAt(adapterPosition)
                        if(tracks.isEmpty()) notifyDataSetChanged()
                        else notifyItemRemoved(adapterPosition)
                        listener?.onTrackAction(TrackActionListener.TrackAction.ClearRecent, track)
                    }

                // The call-to-action area stays hidden on every track row.
                itemView.findViewById<LinearLayout>(R.id.music_cta_layout).hideView()
            }
        }

        /**
         * Album art falls back to the same placeholder while loading and on error, and its corners
         * are rounded with a radius of 16.
         */
        override fun bind(data: Track) {

            Glide.with(itemView)
                .loadUrlImageDefault(data.albumArtUrl, imageSize = ImageSize.TRACK_ALBUM_ART)
                .error(R.drawable.placeholder_album_art)
                .placeholder(R.drawable.placeholder_album_art)
                .transform(RoundedCorners(16))
                .into(itemView.findViewById<ImageView>(R.id.albumArt))

            // The icon is reset from the saved flag on every bind, because a recycled holder may
            // still show the previous track's state.
            itemView.findViewById<ImageView>(R.id.music_bookmark)
                    .setImageResource(
                            if (data.context?.isSaved == true) {
                                R.drawable.ic_bookmark_solid
                            } else {
                                R.drawable.ic_bookmark_stroke
                            }
                    )

            // In bounty mode the cross replaces the bookmark. The hidden one is made invisible,
            // not gone, so the row layout does not shift.
            if (isBountyMode) {
                itemView.findViewById<ImageView>(R.id.music_bookmark).makeInvisible()
                itemView.findViewById<ImageView>(R.id.recent_cross).showView()
            } else {
                itemView.findViewById<ImageView>(R.id.music_bookmark).showView()
                itemView.findViewById<ImageView>(R.id.recent_cross).makeInvisible()
            }

            itemView.findViewById<TextView>(R.id.trackDuration).text = data.duration?.formatDurationMmSs()
            itemView.findViewById<TextView>(R.id.artistText).text = data.artist
            itemView.findViewById<TextView>(R.id.trackNameText).text = data.trackName

            // This layout may not exist, hence the nullable lookup. It shows only for tracks with
            // a bounty when the adapter is outside bounty mode.
            itemView.findViewById<View?>(R.id.bounty_gift_layout)?.let { giftLayout ->
                giftLayout.setVisibilityStateDefault(data.bounty != null && !isBountyMode)
            }

            // For tracks with a bounty, the gift count is visible only while the track's bounty is
            // active, and its text is the bounty goal count.
            data.bounty?.let { container ->
                (getCachedView(R.id.gift_count) as TextView?)?.let { giftCount ->
                    giftCount.setVisibilityStateDefault(data.isTrackBountyActive)
                }
                (getCachedView(R.id.gift_count) as TextView).text = container.bountyGoalCount.toString()
            }
        }

        /**
         * When noMoreData is set, the footer swaps the spinner for the text view. Otherwise it
         * shows the spinner and hides the text.
         */
        fun showLoadingState() {
            if (noMoreData) {
                itemView.findViewById<ProgressBar>(R.id.progress_bar).makeInvisible()
                itemView.findViewById<TextView>(R.id.text_no_more_data).showView()
                itemView.findViewById<TextView>(R.id.text_no_more_data).text = ""
            } else {
                itemView.findViewById<ProgressBar>(R.id.progress_bar).showView()
                itemView.findViewById<TextView>(R.id.text_no_more_data).makeInvisible()
            }
        }

        /**
         * The first lookup searches containerView and stores any view it finds. Later calls are
         * served from viewCache. A lookup that finds nothing is not cached, so it is tried again
         * on the next call.
         */
        private fun getCachedView(id: Int): View? {
            return viewCache[id] ?: containerView?.findViewById<View?>(id)?.also { viewCache[id] = it }
        }
    }
}
