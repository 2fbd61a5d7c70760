/*
 * Drives a grid RecyclerView of template projections that ends in one extra loading row, and plays
 * video with a single shared ExoPlayer that moves from item to item. The scroll listener pauses
 * playback when the selected item leaves full view, and picks a new item once scrolling stops. The
 * player listener moves on to the next item when a video ends. currentPosition is the shared state
 * that names the item that owns the player, and most methods read or reset it. handlePause
 * releases the player and clears currentPosition, and handleResume creates a new player.
 */
package com.mivolix.mitania.views.templateProjection

import android.graphics.drawable.GradientDrawable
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getDimension
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BaseMediaSource
import com.nexus.math.ImageSize
import com.nexus.math.PlayerEventListener
import com.nexus.math.MediaSourceFactory
import com.mivolix.mitania.helpers.clearAndAddAll
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.pausePlayer
import com.nexus.math.showView
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.dipToPx
import com.nexus.math.prepare
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.TemplateTag
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.template.flow.TemplateSelectFragment

/**
 * Every view holder is a TemplateProjectionViewHolder. The loading row reuses that class but binds
 * only the progress bar.
 */
class TemplateProjectionListAdapter(private val fragment: BaseFragment, private val listener: OnProjectionClickListener) : BaseAdapter<TemplateProjectionListAdapter.TemplateProjectionViewHolder>(fragment) {

    companion object {
        /**
         * View type for a projection row. Any type other than LOADING falls back to this layout in
         * onCreateViewHolder.
         */
        private const val LOADED = 2
        private const val LOADING = 999
    }

    private var loaded = false
    private var player: ExoPlayer? = null
    private var playerListener: Player.Listener? = null
    private val projections: MutableList<TemplateProjection> = mutableListOf()
    /**
     * Adapter index of the item that currently owns the player. It is NO_POSITION when nothing
     * plays or after releasePlayer.
     */
    private var currentPosition = RecyclerView.NO_POSITION
    /**
     * Adapter-owned handler for the delayed scroll-stop start. Only this handler is cleared by
     * removeCallbacksAndMessages, so tasks posted to fragment.mainHandler are not cancelled here.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts true, so the first bound rows count as impressions before any scroll happens.
     */
    private var scrolledDown = true
    private var paused = false

    /**
     * The comparison with lastVisiblePosition is strict, so the current item must not be the last
     * visible one and the next item is on screen. Example: visible 3..8 and current 5 gives true,
     * so item 6 plays next. With current 8 it gives false.
     */
    private fun canAutoPlayCurrent() = fragment.isResumed && !paused &&
            firstVisiblePosition() <= currentPosition && currentPosition < lastVisiblePosition()

    /**
     * currentPosition is read when the task runs, not when it is created, so it always advances
     * from whatever item owns the player at that moment.
     */
    private val playNextTask = Runnable {
        startVideoPlay(currentPosition + 1, true)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Pauses as soon as the selected item is even partly off screen. The paused flag lets
            // the idle branch below resume it.
            if (!isSelectedCompletelyVisible()) {
                pausePlayback()
            }
            scrolledDown = dy > 0
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Any new scroll state cancels a pending delayed start, so only the last idle state
            // schedules playback.
            handler.removeCallbacksAndMessages(null)
            if(newState == RecyclerView.SCROLL_STATE_IDLE && !isSelectedVisible()){
                // Uses the first partly visible item and falls back to the first fully visible
                // one. The 300 ms delay lets a quick follow-up scroll cancel the start.
                val tempPos = if(firstVisiblePosition() == RecyclerView.NO_POSITION) firstCompletelyVisiblePosition() else firstVisiblePosition()
                if(currentPosition != tempPos){
                    handler.postDelayed({ startVideoPlay(tempPos, false) }, 300)
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && paused && isValidPosition(currentPosition)) {
                paused = false
                player?.play()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registers through the adapter's own recyclerView reference after super runs. The
        // null-safe call adds nothing if that reference is unset.
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }
    /**
     * Append mode inserts after the old items. For example, 10 existing and 5 new gives inserted
     * range 10..14, and the loading row moves to index 15. Replace mode refreshes everything and
     * then starts playback on the first visible item. The start is posted so it runs after the new
     * layout pass.
     */
    fun updateProjections(projections: List<TemplateProjection>, append: Boolean) {
        if (append) {
            // New data arrived, so the loading footer is shown again (see bindLoading).
            noMoreData = false
            val prevSize = this.projections.size
            this.projections.addAll(projections)
            notifyItemRangeInserted(prevSize, projections.size)
        } else {
            this.projections.clearAndAddAll(projections)
            loaded = true
            notifyDataSetChanged()
            fragment.mainHandler.post{
                startVideoPlay(firstVisiblePosition(), true)
            }
        }
    }

    /**
     * Reports the current item with the player's position, which may be null. Callers run it
     * before currentPosition or the player changes.
     */
    private fun reportViewEvent() {
        if (fragment is TemplateSelectFragment && isValidPosition(currentPosition)) {
            fragment.viewModel.trackNexusView(projections[currentPosition], player?.currentPosition, Queries.NEXUS_VIEW.NEXUS_GRID)
        }
    }

    fun firstVisiblePosition(): Int = (recyclerView ?.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
    fun firstCompletelyVisiblePosition(): Int = (recyclerView ?.layoutManager as? GridLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
    private fun lastVisiblePosition(): Int =  (recyclerView ?.layoutManager as? GridLayoutManager) ?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
    private fun lastCompletelyVisiblePosition() = (recyclerView ?.layoutManager as? GridLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
    private fun isCurrentNotFirstVisible() = currentPosition != firstVisiblePosition()
    private fun isSelectedVisible() = firstVisiblePosition() <= currentPosition && currentPosition <= lastVisiblePosition()
    private fun isSelectedCompletelyVisible() = firstCompletelyVisiblePosition() <= currentPosition && currentPosition <= lastCompletelyVisiblePosition()
    fun isLoaded() = loaded
    fun isProjectionsEmpty() = projections.isEmpty()

    inner class TemplateProjectionViewHolder(itemView: View) : BaseViewHolder<TemplateProjection>(itemView) {
        var mediaSource: BaseMediaSource? = null
            private set

        fun bindProjection(data: TemplateProjection) {
            // Holders are reused, so the thumbnail is shown again on every bind to hide any frame
            // left by a previous item.
            itemView.findViewById<AppCompatImageView>(R.id.thumbnail_iv).showView()
            Glide.with(itemView).loadUrlImageDefault(data.thumbnailUrl,imageSize = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL)
                .error(R.color.gray_darkest)
                .placeholder(R.color.gray_darkest)
                .into(itemView.findViewById<AppCompatImageView>(R.id.thumbnail_iv))
            itemView.findViewById<TextView>(R.id.tvProjectionName).text = data.title
            // Garvivik projections show their duration here and their metaText in the extra field.
            // Other projections do the reverse.
            itemView.findViewById<TextView>(R.id.tvProjectionDescription).text = if(data.isGarvivikProjection) data.duration else data.metaText
            itemView.findViewById<AppCompatTextView>(R.id.tvProjectionExtra).text = if (data.isGarvivikProjection && data.metaText != null ) {
                // isSelected turns the marquee on only for long texts. It is reset in the other
                // branch because the view may come from a recycled holder.
                itemView.findViewById<AppCompatTextView>(R.id.tvProjectionExtra).isSelected = data.metaText!!.length >= 18 //Number of chars after marque to select
                data.metaText
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tvProjectionExtra).isSelected = false
                data.duration
            }
            if(fragment is TemplateSelectFragment){
                // Impressions are recorded only while the list is scrolled downward. Rows bound
                // again during an upward scroll are not added.
                if(scrolledDown){
                    timber.log.Timber.tag("NEXUS_EVENT").d("Adding impression of ${data.title} with id ${data.id}")
                    fragment.viewModel.addSelectedId(data.id)
                }
            }
            if(data.isTemplateProjection){
                val templateTag: TemplateTag? = data.templateTag
                if(templateTag != null){
                    itemView.findViewById<TextView>(R.id.tag_tv).showView()
                    itemView.findViewById<TextView>(R.id.tag_tv).text = templateTag.name
                    // The tag's own drawable gets the corner radius and is used as the background
                    // directly.
                    val shape: GradientDrawable = templateTag.drawable
                    val radius = getDimension(R.dimen.padding_8)
                    shape.cornerRadius = radius
                    itemView.findViewById<TextView>(R.id.tag_tv).background = shape
                    itemView.findViewById<TextView>(R.id.tag_tv).isAllCaps = false
                    itemView.findViewById<TextView>(R.id.tag_tv).setPadding(
                        getDimension(R.dimen.padding_8).toInt(),
                        0,
                        getDimension(R.dimen.padding_8).toInt(),
                        1.dipToPx(itemView.context)
                    )
                }else{
                    // Both hide branches are needed because recycled holders may still show a tag
                    // from an earlier item.
                    itemView.findViewById<TextView>(R.id.tag_tv).hideView()
                }
            } else {
                itemView.findViewById<TextView>(R.id.tag_tv).hideView()
            }
            // Stays null when there is no playbackUrl. attachPlayerAt then attaches the view but
            // prepares nothing.
            mediaSource = data.playbackUrl?.let { url ->
                MediaSourceFactory.createMediaSource(
                        Uri.parse(url)
                )
            }
        }

        fun bindLoading() {
            // noMoreData is a base-adapter flag. It hides the footer once paging ends, and
            // updateProjections clears it on append.
            if(noMoreData){
                itemView.hideView()
            }else{
                itemView.showView()
                itemView.findViewById<ProgressBar>(R.id.progress_bar).showView()
            }
        }
    }


    /**
     * An empty list shows no loading row at all. Otherwise there is one extra row at index size,
     * for example 12 items give a count of 13.
     */
    override fun getItemCount() = if (isProjectionsEmpty()) 0 else projections.size + 1

    /**
     * Excludes NO_POSITION and the loading row at index size, so a true result is always a safe
     * index into projections.
     */
    override fun isValidPosition(position: Int) = position != RecyclerView.NO_POSITION && position < projections.size

    override fun getItemViewType(position: Int) = if (position == projections.size) LOADING else LOADED

    override fun onBindViewHolder(holder: TemplateProjectionViewHolder, position: Int) {
            when (holder.itemViewType) {
                LOADING -> holder.bindLoading()
                else -> holder.bindProjection(projections[position])
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        LOADED -> createProjectionViewHolder(parent)
        LOADING -> createLoadingViewHolder(parent)
        else -> createProjectionViewHolder(parent)
    }

    private fun createLoadingViewHolder(parent: ViewGroup): TemplateProjectionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
        return TemplateProjectionViewHolder(view)
    }


    private fun createProjectionViewHolder(parent: ViewGroup): TemplateProjectionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_template_projection, parent, false)
        val holder = TemplateProjectionViewHolder(view)
        holder.itemView.setDebouncedClickAction {
            // The position is read at click time, not at creation, because the holder is reused
            // across positions. The listener receives the adapter's live list.
            listener.onProjectionClicked(projections, holder.adapterPosition)
        }
        return holder
    }


    interface OnProjectionClickListener {
        fun onProjectionClicked(projections: List<TemplateProjection>, position: Int)
    }

    /**
     * Returns without pausing when the position is invalid or its holder is not laid out.
     * Otherwise it shows the thumbnail again, detaches the view from the player and pauses the
     * shared player.
     */
    private fun releasePlayerAt(pos:Int){
        if(!isValidPosition(pos)){
            return
        }
        val prevHolder = getHolderAtPosition(pos) as? TemplateProjectionViewHolder ?: return
        prevHolder.itemView.findViewById<AppCompatImageView>(R.id.thumbnail_iv)
            ?.showView()
        prevHolder.itemView.findViewById<PlayerView>(R.id.pvPlayer).player = null
        player?.pause()
    }

    /**
     * The listener is removed before release. Resetting currentPosition makes the next
     * startPlayback treat every target as new.
     */
    private fun releasePlayer() {
        player?.apply {
            playerListener?.let { player ->
                this.removeListener(player)
            }
            this.stop()
            this.release()
        }
        player = null
        playerListener = null
        currentPosition = RecyclerView.NO_POSITION
    }

    /**
     * The listener object is created once and reused. A new player is created only when the old
     * one was released, for example after handlePause, and the listener is attached to it.
     */
    private fun initPlayer() {
        if (playerListener == null) {
            playerListener = object : PlayerEventListener() {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        // playback ended
                        4 -> {
                            getCurrentItemView()?.findViewById<AppCompatImageView>(R.id.thumbnail_iv)?.showView()
                            // Drops any earlier queued advance so a video that ends twice cannot
                            // skip two items.
                            fragment.mainHandler.removeCallbacks(playNextTask)
                            // Nothing advances while the list is moving. The scroll-stop logic
                            // chooses the next item instead.
                            if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE){
                                if(canAutoPlayCurrent()){
                                    fragment.mainHandler.post (playNextTask)
                                } else {
                                    // The current item cannot advance, because it is the last
                                    // visible item, the list is paused or the fragment is not
                                    // resumed. Playback restarts from the first visible item
                                    // instead.
                                    val pos: Int = if (firstVisiblePosition() == RecyclerView.NO_POSITION) firstCompletelyVisiblePosition() else firstVisiblePosition()
                                    if (pos != RecyclerView.NO_POSITION) {
                                        startVideoPlay(pos, true)
                                    }
                                }
                            }
                        }
                        // ready to play
                        3 -> {
                            getCurrentItemView()?.findViewById<AppCompatImageView>(R.id.thumbnail_iv)?.hideView()
                        }
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // Forwards every change in the playing state to the fragment.
                    fragment.setDisplayFlag(isPlaying)
                }
            }
        }
        if (player == null) {
            player = MediaSourceFactory.createFeedPlayer()
            playerListener?.let {
                player?.addListener(it)
            }
        }
        paused = false
    }

    /**
     * Returns null for an invalid position, a holder that is not laid out, or the loading row.
     */
    private fun getCurrentItemView(): View? {
        return if (isValidPosition(currentPosition)) {
            val vh = getHolderAtPosition(currentPosition) as? TemplateProjectionViewHolder
            if (vh == null || vh.itemViewType == LOADING) null else vh.itemView
        } else null
    }



    private fun attachPlayerAt(pos: Int) {
        if (isValidPosition(pos) && fragment.isAdded) {
            val holder = (getHolderAtPosition(pos) as? TemplateProjectionViewHolder) ?: return
            if (holder.itemViewType == LOADING) return
            // playWhenReady is set before prepare, so the media starts as soon as it is ready.
            player?.playWhenReady = true
            holder.itemView.findViewById<PlayerView>(R.id.pvPlayer).player = player
            holder.mediaSource?.let {
                player?.let { player -> player.prepare(it) }
            }
        }
    }

    fun pausePlayback() {
        // Marks the pause as a temporary stop, so an idle scroll over a still-visible item resumes
        // it.
        paused = true
        player?.pause()
    }

    override fun handlePause() {
        super.handlePause()
        // Runs before releasePlayer, because releasing clears currentPosition and the player
        // position that this report needs.
        reportViewEvent()
        (fragment as? TemplateSelectFragment)?.apply {
            viewModel.sendImpressions()
        }
        releasePlayer()
        handler.removeCallbacksAndMessages(null)
    }
    override fun handleResume() {
        super.handleResume()
        // Only recreates the player. Playback starts later through startVideoPlay.
        initPlayer()
    }

    fun startVideoPlay(currentVisible: Int, autoPlay: Boolean) {
        timber.log.Timber.tag("TEMPLATE_FEED").d("startVideoPlay $currentVisible $autoPlay")
        if (!isValidPosition(currentVisible) || !fragment.isAdded) {
            return
        }
         // Posted so the holder lookup happens after any pending layout. Invalid positions,
         // including the loading row, are dropped first.
         fragment.mainHandler.post { startPlayback(autoPlay, currentVisible) }
    }

    private fun startPlayback(autoPlay: Boolean, currentVisible: Int) {
        initPlayer()
        // A call with autoPlay false does nothing when the current item is already the first
        // visible one. This keeps a scroll-stop from restarting the same video.
        if (!(isCurrentNotFirstVisible() || autoPlay)) return

        // Despite its name, previousHolder is the holder at the target position, and currentHolder
        // is the holder of the item that owns the player now.
        val previousHolder = getHolderAtPosition(currentVisible) as? TemplateProjectionViewHolder
        val prevView = previousHolder?.itemView
        val currentHolder = getHolderAtPosition(currentPosition) as? TemplateProjectionViewHolder

        // The old item is released and reported before currentPosition changes. For example,
        // current 2 and target 3 releases and reports 2, sets current to 3, then attaches at 3.
        releasePlayerAt(currentPosition)
        reportViewEvent()
        currentPosition = currentVisible

        if (currentHolder != null) {
            player.pausePlayer()

            if (currentHolder.itemViewType != LOADING) {
                currentHolder.itemView.findViewById<AppCompatImageView>(R.id.thumbnail_iv).showView()
            }
        }
        // Detaches the target view and shows its thumbnail before attaching. Attaching happens
        // only if the target holder is laid out.
        releasePlayerAt(currentVisible)
        if (prevView != null) {
            attachPlayerAt(currentVisible)
        }
    }
}
