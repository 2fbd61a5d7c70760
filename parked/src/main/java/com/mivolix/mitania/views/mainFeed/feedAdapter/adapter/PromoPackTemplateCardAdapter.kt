/*
 * Shows a strip of promo cards and keeps a second list of promo videos moving in step with it.
 * Each scroll distance of the card list is scaled by the ratio of video width to card width and
 * applied to the video list. When scrolling stops, the current card index is read from the
 * DiscreteScrollView, and the old and new cards swap highlight. The video holder at that index
 * becomes current and is handed to the listener for playback. The shared state is currentPosition,
 * the video adapter's currentHolder and needsRebind, which lets the video adapter retry a binding
 * that found no video view yet.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivolix.mitania.databinding.ItemTemplateCardPromoPackBinding
import com.databinding.PromoPackVideoBinding
import com.google.android.exoplayer2.Player
import com.nexus.math.DateUtils
import com.nexus.math.ImageSize
import com.nexus.math.animatePopIn
import com.nexus.math.animatePopOut
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.replaceAll
import com.nexus.math.showView
import com.share.PromoPackController
import com.evvalia.BaseUploadFragment
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.PromoCard
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class PromoPackTemplateCardAdapter(
    val fragment: BaseUploadFragment,
    val listener: PromoPackController.PromoPackListener
) :
    BaseAdapter<PromoPackTemplateCardAdapter.CardViewHolder>() {

    /**
     * The list that shows videoAdapter, set in attachRecyclerView; it is separate from
     * getAttachedRecyclerView(), which is the card list.
     */
    private var recyclerView: RecyclerView? = null
    private val videoAdapter = PromoPackVideoAdapter(this)
    /**
     * Set when bindCurrentVideo finds no current video binding; the video adapter reads it through
     * isPendingRebind and calls bindCurrentVideo again.
     */
    private var needsRebind = false
    /**
     * -1 until a card is selected, so the first idle state always counts as a change in
     * updateSelectedItem.
     */
    var currentPosition: Int = -1

    val currentVideoHolder: PromoPackVideoAdapter.VideoViewHolder?
        get() = videoAdapter.currentHolder

    val player: Player?
        get() = currentVideoBinding?.promoPackVideoView?.player


    private var promoCards: MutableList<PromoCard> = mutableListOf()

    /**
     * Always returns true, so the video view consumes every touch after forwarding it to the
     * listener.
     */
    private fun dispatchTouch(view: View, event: MotionEvent): Boolean {
        listener.onTouch(view, event)
        return true
    }

    /**
     * A click on the card that is already current does nothing.
     */
    private fun onCardClick(pos: Int) {
        if (currentPosition != pos) {
            getAttachedRecyclerView()?.w1(pos)
        }
    }

    /**
     * Only watches gestures: it always returns false, so the card list still scrolls. For example,
     * a drag from (100,200) to (130,210) gives diffX 30 > diffY 10 and reports true; since every
     * move event is checked, true can be reported many times in one drag.
     */
    private val scrollListener = object : RecyclerView.OnItemTouchListener {
        var downX: Float = 0f
        var downY: Float = 0f

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when(e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                }

                MotionEvent.ACTION_MOVE -> {
                    val diffX: Float = e.x - downX
                    val diffY: Float = e.y - downY
                    if(abs(diffX) > abs(diffY)) {
                        listener.onPlaybackChanged(true)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    listener.onPlaybackChanged(false)
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

        }
    }

    private val pageChangeListener = object : RecyclerView.OnScrollListener() {

        // Both widths stay 0 until the first scroll, which measures and caches them.
        var videoWidth = 0f;
        var cardWidth = 0f

        override fun onScrollStateChanged(rv: RecyclerView, state: Int) {
            super.onScrollStateChanged(rv, state)
            when (state) {
                // The selection is updated before onPlayStarted, so the listener sees the new
                // position.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    updateSelectedItem()
                    listener.onPlayStarted()
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> listener.onDownloadComplete()
            }
        }

        // Scrolls the video list in step with the cards, scaled by their width ratio
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rv, dx, dy)
            // The widths are measured only once. A missing card holder gives cardWidth 1, which
            // avoids dividing by zero. A missing video holder gives videoWidth 0, so the scale is
            // 0 and the video list stays still; neither value is measured again.
            if(cardWidth == 0f) {
                val curr = (getAttachedRecyclerView() as DiscreteScrollView).currentItem
                cardWidth = (getHolderAtPosition(curr) as CardViewHolder?)?.itemView?.width?.toFloat() ?: 1f
                videoWidth = (videoAdapter.getHolderAtPosition(curr) as PromoPackVideoAdapter.VideoViewHolder?)?.
                    itemView?.width?.toFloat() ?: 0f
            }
            val scale = videoWidth / cardWidth
            // Rounds toward zero so each step never goes past the exact scaled distance. With a
            // scale of 2.5, dx 3 gives floor(7.5) = 7 and dx -3 gives ceil(-7.5) = -7; the dropped
            // fractions are not carried over to later steps.
            val scaled = if(dx < 0) {
                ceil(dx * scale)
            } else {
                floor(dx * scale)
            }.toInt()
            recyclerView?.scrollBy(scaled, dy)
        }
    }

    /**
     * The cast means this adapter must sit on a DiscreteScrollView; any other RecyclerView throws
     * ClassCastException.
     */
    override fun D(rv: RecyclerView) {
        super.D(rv)
        (rv as DiscreteScrollView).e1(scrollListener)
        rv.f1(
            pageChangeListener
        )
    }

    /**
     * Uses the same cast as the method above, so it has the same DiscreteScrollView requirement.
     */
    override fun z(rv: RecyclerView) {
        super.z(rv)
        (rv as DiscreteScrollView).k(scrollListener)
        rv.l(pageChangeListener)
    }

    /**
     * Falls back to -1 when no list is attached or the list is not a DiscreteScrollView. When the
     * index changes, currentPosition is updated and the old card is unhighlighted before the
     * listener hears the new index. The video holder at the same index can be null if it is not
     * bound yet, and bindCurrentVideo then flags a rebind.
     */
    private fun updateSelectedItem() {
        val call = getAttachedRecyclerView()?.let {
            if (it is DiscreteScrollView) {
                it.currentItem
            } else {
                -1
            }
        } ?: -1
        if (currentPosition != call) {
            recyclerView?.w1(call)
            // The old position is kept before it is overwritten, so highlightSelection can clear
            // the card that was selected before.
            val oldPos = currentPosition
            currentPosition = call
            highlightSelection(call, oldPos)
            listener.onProgress(call)
            videoAdapter.currentHolder = videoAdapter.getHolderAtPosition(call) as PromoPackVideoAdapter.VideoViewHolder?
            bindCurrentVideo()
        }
    }

    /**
     * If the current holder's k() returns 0, the first card is highlighted and made current. The
     * video view's touches are then routed to the listener, its controller is turned off, its
     * thumbnail is shown, and the view and media source go to onVideoReady. With no binding,
     * needsRebind is set instead.
     */
    fun bindCurrentVideo() {
        if (this.currentVideoHolder?.k() == 0) {
            highlightSelection(0, -1)
            currentPosition = 0
        }
        val binding = this.currentVideoBinding
        if (binding != null) {
            binding.promoPackVideoView.removeCallbacks(null)
            binding.promoPackVideoView.setOnClickListener(null)
            binding.promoPackVideoView.setOnTouchListener { view: View, event: MotionEvent ->
                dispatchTouch(view, event)
            }
            binding.promoPackVideoView.useController = false
            binding.promoPackThumbnail.showView()
            listener.onVideoReady(binding.promoPackVideoView, this.currentVideoHolder?.mediaSource, this.currentVideoHolder?.k())
            // Cleared only after the listener has received the view, so a failed attempt stays
            // pending.
            needsRebind = false
        } else {
            needsRebind = true
        }
    }

    fun isPendingRebind(): Boolean {
        return needsRebind
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(promoCards[position])
        // The click handler keeps the position from bind time; onCardClick compares it with
        // currentPosition.
        holder.itemView.setOnClickListener {
            onCardClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(
            ItemTemplateCardPromoPackBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * A null holder at either position, as with the initial oldPos of -1, is skipped by the safe
     * calls.
     */
    fun highlightSelection(pos: Int, oldPos: Int) {
        (getHolderAtPosition(oldPos) as CardViewHolder?)?.binding?.setCardHighlight(false)
        (getHolderAtPosition(pos) as CardViewHolder?)?.binding?.setCardHighlight(true)
    }

    /**
     * Both adapters get the same list, so card index i and video index i refer to the same
     * PromoCard; onScrolled and updateSelectedItem depend on this.
     */
    fun setPromoCards(newCards: List<PromoCard>) {
        promoCards.replaceAll(newCards)
        videoAdapter.setPromoCards(newCards)
        this.q()
    }

    inner class CardViewHolder(val binding: ItemTemplateCardPromoPackBinding): BaseViewHolder<PromoCard>(binding.root) {

        override fun bind(data: PromoCard) {
            // A null duration shows "00:00" and a null count shows "0".
            binding.promoPackTextDuration.text = data
                .mediaDuration
                ?.toLong()
                ?.let { DateUtils.formatDuration(it) } ?: "00:00"

            binding.promoPackTextCount.text = data.mediaCount?.toString() ?: "0"

            Glide.with(itemView.context)
                .loadUrlImage(
                    data.video?.coverUrl,
                    imageSize = ImageSize.SMALL_VIDEO_THUMBNAIL)
                .b0(R.drawable.grey_rect_square_placeholder)
                .I0(binding.templatePreviewImage)
            // A null or empty header shows the literal "headerText".
            binding.promoPackTextTitle.text = data.headerText.let {
                if(it.isNullOrEmpty()) {
                    "headerText"
                } else {
                    it
                }
            }
            // Clears any highlight left on a reused holder; highlightSelection sets it again for
            // the current card.
            binding.setCardHighlight(false)
        }

    }

    override fun clearHolder(holder: CardViewHolder) {
        Glide.with(RizzleApplication.appContext).q(holder.binding.templatePreviewImage)
    }

    /**
     * All five views are toggled together, so a card is either fully marked or fully plain.
     */
    private fun ItemTemplateCardPromoPackBinding.setCardHighlight(show: Boolean) {
        if(show) {
            promoPackTextTitle.showView()
            promoPackViewWhiteBorder.showView()
            promoPackTextCount.showView()
            promoPackIcImageCount.showView()
            promoPackTextDuration.showView()
        } else {
            promoPackTextTitle.makeInvisible()
            promoPackViewWhiteBorder.makeInvisible()
            promoPackTextCount.makeInvisible()
            promoPackIcImageCount.makeInvisible()
            promoPackTextDuration.makeInvisible()
        }
    }

    override fun getItemCount(): Int {
        return promoCards.size
    }

    /**
     * The touch listener returns true for every event, so only the scaled scrolling from the card
     * list moves the video list.
     */
    fun attachRecyclerView(rv: RecyclerView) {
        recyclerView = rv
        if (recyclerView != null) {
            recyclerView!!.adapter = videoAdapter
            recyclerView!!.layoutManager = LinearLayoutManager(fragment.y2()).apply {
                this.L2(0)
            }
            // The video list only follows the cards; direct touches are consumed
            recyclerView!!.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Does nothing when there is no current video holder.
     */
    fun releaseCurrentVideo() {
        currentVideoHolder?.let { videoAdapter.clearHolder(it) }
    }

    /**
     * Does nothing when there is no current video binding or play button; setThumbnailVisible
     * behaves the same way.
     */
    fun setPlayIconVisible(show: Boolean) {
        val binding = currentVideoBinding
        if (binding != null) {
            val playBtn = binding.playButton
            if (playBtn != null) {
                if (show) {
                    playBtn.animatePopIn()
                } else {
                    playBtn.animatePopOut()
                }
            }
        }
    }

    fun setThumbnailVisible(show: Boolean) {
        val binding = currentVideoBinding
        if (binding != null) {
            val thumbnail = binding.promoPackThumbnail
            if (thumbnail != null) {
                thumbnail.run { if (show) showView() else makeInvisible() }
            }
        }
    }

    /**
     * Null until the video adapter has a current holder.
     */
    private val currentVideoBinding: PromoPackVideoBinding?
        get() = if (this.videoAdapter.currentHolder == null) null else this.videoAdapter.currentHolder!!.binding
}
