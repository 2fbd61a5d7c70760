/*
 * Runs a scrolling feed of transition and loop clips in which one shared player is moved onto
 * whichever row settles at the center after scrolling. Items live in a list, and one extra
 * trailing row shows a loading spinner or hides itself when no more data is expected. The scroll
 * listener pauses playback when the selected row leaves the visible range. When scrolling stops,
 * it calls scheduleSelection, which detaches the player from the previous row and hands off to
 * attachPlayerToItem to prepare and resume the new row. A self-reposting runnable on a main-thread
 * handler pushes playback progress into the selected row's breakpoint bar. handlePause releases
 * the player and clears the selection, and handleResume rebuilds the player.
 */
package com.mivolix.mitania.views.transition.adapters

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k
import com.bumptech.glide.Glide
import com.app.resources.ViewIds
import com.quabetra.getQuantityString
import com.quabetra.getString
import com.google.android.exoplayer2.j
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.v
import com.google.android.material.imageview.ShapeableImageView
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.utils.animatePopIn
import com.utils.animatePopOut
import com.utils.hideView
import com.utils.loadUrlImage
import com.utils.millisToSeconds
import com.utils.prepare
import com.utils.replaceAll
import com.utils.setTouchScaleFeedback
import com.utils.showView
import com.evvalia.BaseUploadFragment
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.TransitionsLoopsProjection
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.transition.views.CustomBreakpointProgressBar
import com.mivolix.mitania.views.userProfile.UserProfileActivity

class TransitionLanneRioAdapter(
    private val fragment: BaseUploadFragment,
    private val listener: OnItemClickListener
) : BaseAdapter<TransitionLanneRioAdapter.ItemViewHolder>(fragment) {

    /**
     * Main-looper handler that carries the progress updater chain; releasePlayer clears every
     * callback and message on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The single player shared by all rows; it is null before initPlayer and after releasePlayer.
     */
    private var player: j? = null
    private var playerListener: v.d? = null
    /**
     * Backing data: adapter positions 0 to size-1 map to these items, and position size is the
     * loading footer.
     */
    private val items: MutableList<TransitionsLoopsProjection> = mutableListOf()

    /**
     * Adapter position of the row that currently owns the player; NO_POSITION until a selection is
     * made and again after releasePlayer.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private var scrollingDown: Boolean = true

    /**
     * Sets the bar to the fraction of playback elapsed, for example 1500 of 6000 ms gives 0.25,
     * then reposts itself every 30 ms until its callbacks are removed.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            val position = player?.currentPosition ?: 0L
            val duration = player?.duration ?: 0L

            getCurrentItemView()?.findViewById<CustomBreakpointProgressBar>(ViewIds.item_transition_seek_bar)?.apply {
                setProgress(position.toFloat() / duration)
            }
            handler.postDelayed(this, 30)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Pauses as soon as the selected row falls outside the first-to-last visible range, so
        // audio does not continue for an off-screen row.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!isCurrentItemVisible()) pausePlayback()
            scrollingDown = dy > 0
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Selection changes only once scrolling is idle, so a fling does not start playback on
            // every row it passes; an unchanged center row is not reselected, which avoids
            // restarting its clip.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val centerPosition = getCenterItemPosition()
                if (selectedPosition != centerPosition) scheduleSelection(centerPosition)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registers through the base class's recyclerView reference, read after the super call.
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Removal happens before the super call, while that reference is still available.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Example: with rows 3 to 5 visible, selection 4 is visible; a NO_POSITION selection fails the
     * first comparison whenever row 0 or later is first.
     */
    private fun isCurrentItemVisible(): Boolean {
        return getFirstVisiblePosition() <= selectedPosition &&
                selectedPosition <= getLastVisiblePosition()
    }

    /**
     * Gives NO_POSITION when there is no RecyclerView or its layout manager is not a
     * LinearLayoutManager.
     */
    fun getFirstVisiblePosition() =
        (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: RecyclerView.NO_POSITION

    fun getLastVisiblePosition() =
        (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
            ?: RecyclerView.NO_POSITION

    /**
     * Falls back to NO_POSITION when the layout manager is missing or the call on the new k
     * instance yields no view.
     */
    fun getCenterItemPosition(): Int {
        val centerView = k().f(recyclerView?.layoutManager)
        return centerView?.let { view ->
            recyclerView?.layoutManager?.getPosition(view)
        } ?: RecyclerView.NO_POSITION
    }

    fun submitItems(
        list: List<TransitionsLoopsProjection>,
        isLoadOperation: Boolean,
        autoSelectId: String? = null
    ) {
        // A load appends and reports the new range; for example, 10 existing items plus 5 loaded
        // gives start 10 and count 5.
        if (isLoadOperation) {
            val startPosition = items.size
            items.addAll(list)
            v(startPosition, list.size)
        } else {
            items.replaceAll(list)
            q()
            // Posted rather than called directly, so the center position is read in a later
            // main-thread message, after the replacement has been handed to the adapter.
            fragment.mainHandler.post { scheduleSelection(getCenterItemPosition()) }
        }
        // The id is matched against the whole list after the append or replace, so the lookup can
        // find items from either batch.
        autoSelectId?.also { id ->
            val index = items.indexOfFirst { id == it.id }
            recyclerView?.o1(index)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when {
            // Footer rows only show or hide the spinner; every other position binds its item.
            holder.m() == TYPE_LOADING -> holder.showLoading()
            else -> holder.bind(items[position])
        }
    }

    /**
     * Example: 4 items give 5 rows with the footer at index 4; an empty list gives 0 rows, so no
     * spinner appears without data.
     */
    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only the position just past the last item is the footer.
            position == items.size -> TYPE_LOADING
            else -> TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            TYPE_LOADING -> createLoadingViewHolder(parent)
            else -> createItemViewHolder(parent)
        }
    }

    private fun createItemViewHolder(parent: ViewGroup): ItemViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_transition_loop_feed, parent, false)
        // Listeners are attached once at creation, so they read the holder's current position at
        // click time instead of capturing bound data.
        return ItemViewHolder(itemView).apply {
            itemView.findViewById<CardView>(ViewIds.item_transition_card).setOnClickListener {
                // Only the selected row toggles play and pause, and only when a player exists.
                if (selectedPosition == k()) player?.also { player ->
                    when (player.isPlaying) {
                        true -> pausePlayback()
                        else -> resumePlayback()
                    }
                }
            }
            itemView.findViewById<ConstraintLayout>(ViewIds.item_transition_btn_try_it_out)
                .setTouchScaleFeedback {
                    val bindingIndex = k()
                    // The position check rejects the footer and NO_POSITION before indexing items.
                    if (isValidPosition(bindingIndex)) listener.onItemClick(items[bindingIndex])
                }
        }
    }

    private fun createLoadingViewHolder(parent: ViewGroup): ItemViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
        return ItemViewHolder(itemView)
    }


    ///// ---------- PLAYER CONTROLS --------- /////
    fun resumePlayback() {
        //resume playback if a player exists
        player?.f()
        //hide play button overlay on current item
        getCurrentItemView()?.findViewById<AppCompatImageView>(ViewIds.item_transition_play_button)?.animatePopOut()
    }

    /**
     * The overlay is updated whenever the selected row is bound, even when no player exists.
     */
    fun pausePlayback() {
        //pause playback if a player exists
        player?.pause()
        //show play button overlay on current item
        getCurrentItemView()?.findViewById<AppCompatImageView>(ViewIds.item_transition_play_button)?.animatePopIn()
    }

    /**
     * Both guards are checked before posting, and the holder lookups then run inside the posted
     * message.
     */
    fun scheduleSelection(position: Int) {
        if (isValidPosition(position) && fragment.canStartPlayback()) {
            fragment.mainHandler.post {
                // Ensures a player exists; this is a no-op when one is already built.
                initPlayer()
                val currentHolder = getHolderAtPosition(position) as ItemViewHolder?
                val currentView = currentHolder?.itemView
                // The previous holder is read before selectedPosition is overwritten; this order
                // is what lets the old row be detached.
                val previousHolder = getHolderAtPosition(selectedPosition) as ItemViewHolder?
                selectedPosition = position

                when {
                    //release previous holder player
                    previousHolder != null && previousHolder.m() == TYPE_ITEM -> {
                        // Detaching the view and stopping playback keeps the old row from holding
                        // the surface, and showing its thumbnail covers the last frame.
                        previousHolder.itemView.findViewById<PlayerView>(ViewIds.item_transition_player_view).setPlayer(null)
                        player?.stop()
                        previousHolder.itemView.findViewById<AppCompatImageView>(ViewIds.item_transition_thumbnail).showView()
                    }
                }

                // If the new row has no bound view yet, nothing is attached until a later
                // selection.
                currentView?.also {
//                          change player surface view to current playing item
                    attachPlayerToItem(position)
                }
            }
        }
    }

    /**
     * Applies the same guards as scheduleSelection and skips footer rows, whose holders carry no
     * media source.
     */
    fun attachPlayerToItem(position: Int) {
        if (isValidPosition(position) && fragment.canStartPlayback()) {
            val currentHolder = getHolderAtPosition(position) as ItemViewHolder?
            if (currentHolder != null && currentHolder.m() != TYPE_LOADING) {
                currentHolder.apply {
//                          prepare the media source again each time an item is selected
                    mediaSource?.also { source -> player?.prepare(source) }

                    // Resuming right after attaching hides the play overlay on the newly selected
                    // row.
                    itemView.findViewById<PlayerView>(ViewIds.item_transition_player_view).setPlayer(player)
                    resumePlayback()
                }
            }
        }
    }

    fun initPlayer() {
        // The listener is built once and kept across calls, so repeated initPlayer calls do not
        // stack listeners.
        playerListener = playerListener ?: object : PlayerEventListener() {
            override fun Y(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    STATE_READY -> {
                        // The progress chain runs only while ready and set to play; ready but
                        // paused removes it, so the bar freezes.
                        if (playWhenReady) handler.post(progressUpdater)
                        else handler.removeCallbacks(progressUpdater)
                        // The thumbnail is hidden only once the player is ready, so a row shows
                        // its first-frame image until the video can draw.
                        getCurrentItemView()?.findViewById<AppCompatImageView>(ViewIds.item_transition_thumbnail)?.hideView()
                    }
                    // Ending also stops the chain.
                    STATE_ENDED -> handler.removeCallbacks(progressUpdater)
                }
            }

            override fun z(isPlaying: Boolean) {
                super.z(isPlaying)
                // The screen is kept on exactly while the isPlaying argument is true.
                fragment.keepScreenOn = isPlaying
            }
        }
        // A new player gets REPEAT_MODE_ONE through R and the listener through H, and this happens
        // only on creation.
        player = player ?: MediaSourceFactory.createFeedPlayer().also {
            it.R(REPEAT_MODE_ONE)
            playerListener?.also(it::H)
        }
    }

    fun releasePlayer() {
        // Passing null removes every pending callback, including the progress chain.
        handler.removeCallbacksAndMessages(null)
        player?.also {
            // The listener is passed to u before the player is stopped and released.
            playerListener?.also(it::u)
            it.stop()
            it.release()
        }
        // Nulling both fields makes the next initPlayer build a fresh player and listener.
        player = null
        playerListener = null
        // Resetting the selection means the next scheduleSelection finds no previous holder to
        // detach.
        selectedPosition = RecyclerView.NO_POSITION
    }

    /**
     * Does nothing when no valid row is selected or its view is not bound.
     */
    fun setPlayButtonVisible(visible: Boolean) {
        getCurrentItemView()?.findViewById<AppCompatImageView>(ViewIds.item_transition_play_button)?.run {
            if (visible) animatePopIn()
            else animatePopOut()
        }
    }

    private fun getCurrentItemView(): View? =
        if (isValidPosition(selectedPosition))
            /**
             * Returns null for a missing holder or a footer row.
             */
            getHolderAtPosition(selectedPosition)?.takeIf { it.m() != TYPE_LOADING }?.itemView
        else null

    /**
     * Example: with 4 items, positions 0 to 3 are valid, while 4 (the footer) and NO_POSITION are
     * not.
     */
    override fun isValidPosition(position: Int) = position != RecyclerView.NO_POSITION && position < items.size


    ///// ---------- PLAYER LIFE CYCLE  --------- /////
    override fun handlePause() {
        super.handlePause()
        // The player is released on every pause, so a resume always starts from a fresh player.
        releasePlayer()
    }

    override fun handleResume() {
        super.handleResume()
        // Only builds the player; no row is attached until the next scheduleSelection.
        initPlayer()
    }

    inner class ItemViewHolder(itemView: View) :
        BaseViewHolder<TransitionsLoopsProjection>(itemView) {
        /**
         * Rebuilt on every bind, so a recycled holder never keeps the previous item's source.
         */
        var mediaSource: com.google.android.exoplayer2.source.a? = null

        fun showLoading() {
            // When noMoreData is true, the whole footer row is hidden; otherwise the row and
            // spinner are shown.
            when (noMoreData) {
                true -> {
                    itemView.hideView()
                    itemView.findViewById<ProgressBar>(ViewIds.progress_bar).hideView()
                }
                else -> {
                    itemView.showView()
                    itemView.findViewById<ProgressBar>(ViewIds.progress_bar).showView()
                }
            }
        }

        override fun bind(data: TransitionsLoopsProjection) {
            // Shown again on each bind, because a recycled view may still have the thumbnail
            // hidden from earlier playback.
            itemView.findViewById<AppCompatImageView>(ViewIds.item_transition_thumbnail).showView()
            // The same color is passed to both j and b0.
            Glide.with(itemView).loadUrlImage(
                data.firstFrameUrl,
                overrideSize = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
            ).j(R.color.gray_darkest)
                .b0(R.color.gray_darkest)
                .into(itemView.findViewById<AppCompatImageView>(ViewIds.item_transition_thumbnail))

            Glide.with(itemView).loadUrlImage(data.profileImageUrl, overrideSize = ImageSize.PROFILE_PIC_SMALL)
                .c()
                .d()
                .j(R.drawable.ic_rizzle_logo)
                .b0(R.drawable.ic_profile_placeholder)
                .into(itemView.findViewById<ShapeableImageView>(ViewIds.item_transition_profile_image))

            itemView.findViewById<AppCompatTextView>(ViewIds.item_transition_title).text = data.title.toString()
            itemView.findViewById<TextView>(ViewIds.item_transition_views_count).text =
                String.format(getString(R.string.views_format_text), data.viewCount ?: 0)
            itemView.findViewById<TextView>(ViewIds.item_transition_track_name).text = data.track?.trackName
            itemView.findViewById<AppCompatTextView>(ViewIds.item_transition_created_user_name).text =
                String.format(
                    getString(R.string.at_format_string),
                    data.userName ?: getString(R.string.text_rizzle)
                )

            itemView.findViewById<AppCompatTextView>(ViewIds.item_transition_track_time).text =
                String.format(
                    getString(R.string.transition_track_time),
                    data.trackDuration?.millisToSeconds()
                )

            // A null playback URL leaves mediaSource null.
            mediaSource = data.playbackUrl?.let {
                MediaSourceFactory.createMediaSource(Uri.parse(it))
            }

            // Reassigned on every bind so the click sees the current item; a profile opens only
            // when the item has a user, and its id is passed under "user".
            itemView.findViewById<AppCompatTextView>(ViewIds.item_transition_created_user_name).setTouchScaleFeedback {
                val user = data.user
                if (null != user) {
                    val intent = Intent(fragment.hostActivity, UserProfileActivity::class.java)
                    intent.putExtra("user", user.id)
                    fragment.hostActivity?.startActivityWithTransition(intent)
                }
            }

            // Shown on every bind before the type-specific indicator data is set.
            itemView.findViewById<CustomBreakpointProgressBar>(ViewIds.item_transition_seek_bar)?.showView()

            // Logic for when the media is a transition
            if (data.isTransition) {
                // Each breakpoint becomes a fraction of the track duration; for example, a start
                // of 3000 with a duration of 12000 gives 0.25. A missing start gives 0, and a
                // missing duration divides by 1.
                data.transitionsBreakPoints?.also {
                    itemView.findViewById<CustomBreakpointProgressBar>(ViewIds.item_transition_seek_bar)?.apply {
                        this.setIndicatorData(
                            it.map {
                                it.breakPointStartTime?.toFloat()
                                    ?.div(data.trackDuration?.toInt() ?: 1) ?: 0.0f
                            },
                            "TRANSITION"
                        )
                    }
                }
            }
            // Logic for when the media is a loop
            else if (data.isLoop) {
                // Segment points are divided by the track duration; for example, 6000 of 12000
                // gives 0.5. All points become 0 when the duration is missing.
                data.loop?.also {
                    it.segmentPointsRelativeToRecordingStart?.also {
                        itemView.findViewById<CustomBreakpointProgressBar>(ViewIds.item_transition_seek_bar)?.apply {
                            this.setIndicatorData(
                                it.map{
                                    data.trackDuration?.let { duration -> it.toLong().toFloat() / duration } ?: 0.0f
                            }, "LOOP"
                            )
                        }
                    }
                }
                itemView.findViewById<CustomBreakpointProgressBar>(ViewIds.item_transition_seek_bar)?.apply {
                    // Passes recordingStartTime as a fraction of the duration, for example 2000 of
                    // 8000 gives 0.25, or -1 when either value is missing.
                    this.setLoopRecordingStartTime(
                            data.trackDuration?.let { duration ->
                                data.loop?.recordingStartTime?.toFloat()?.div(duration)
                            } ?: -1.0f
                    )
                }
            }

            // Logic for what views to show when the media is a loop
            if (data.isLoop) {
                // The count is at least 1, so an empty or missing segment list shows 1, while 3
                // segments show 3; the same number selects the plural form and fills the format.
                val n = (data.loop?.segmentPoints?.size ?: 0).let {
                    if (it == 0) 1 else it
                }
                itemView.findViewById<View>(ViewIds.item_transition_segments_count_dot).showView()
                itemView.findViewById<AppCompatTextView>(ViewIds.item_transition_segments_count).showView()
                itemView.findViewById<TextView>(ViewIds.item_transition_segments_count).text =
                    String.format(
                        getQuantityString(
                            R.plurals.quantity_segment,
                            n
                        ), n
                    )
            } else {
                // Non-loop items show the views count and duration dot and hide both segment
                // views.
                itemView.findViewById<AppCompatTextView>(ViewIds.item_transition_views_count).showView()
                itemView.findViewById<View>(ViewIds.duration_dot).showView()
                itemView.findViewById<View>(ViewIds.item_transition_segments_count_dot).hideView()
                itemView.findViewById<AppCompatTextView>(ViewIds.item_transition_segments_count).hideView()
            }
        }
    }

    /**
     * Called by the try-it-out button with the item at the clicked row's position.
     */
    interface OnItemClickListener {
        fun onItemClick(projection: TransitionsLoopsProjection)
    }

    companion object {
        /**
         * Compared against holder type checks in binding, selection and player attachment.
         */
        const val TYPE_ITEM = 2
        const val TYPE_LOADING = 999

        // player playback states and repeat mode values
        private const val STATE_READY = 3
        /**
         * Matched in the listener to stop the progress chain.
         */
        private const val STATE_ENDED = 4
        /**
         * Applied once when a new player is created.
         */
        private const val REPEAT_MODE_ONE = 1
    }
}
