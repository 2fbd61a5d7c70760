/*
 * Drives a feed list of ForYouFeed posts and marks one selected row with a white outline. items
 * holds the rows and selectedPosition the highlighted index. updatePosts either replaces
 * everything and scrolls the selection into place, or appends a page; removeCurrentItem drops the
 * selected row and shifts the selection. The supplied scroll listener is added on attach and
 * removed on detach, and click listeners are attached once per holder in onCreateViewHolder and
 * receive the adapter itself.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.JsonProvider
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ThumbnailSize
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.loadThumbnailWithOptions
import com.mivolix.mitania.helpers.setDebouncedClickListener
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.withThumbnailSize
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView
import com.mivolix.mitania.views.mainFeed.FeedFragment
import com.mivolix.mitania.views.mainFeed.ScrollDirection

class FeedResponseAdapter(
    val feedFragment: FeedFragment,
    val scrollListener: RecyclerView.OnScrollListener
) : BaseAdapter(feedFragment) {
    /**
     * Built once and reused for every thumbnail load instead of being rebuilt on each bind.
     */
    val requestOptions = RequestOptions().withThumbnailSize(ThumbnailSize.PROFILE_PIC_SMALL)
    /**
     * These drawables are shared across binds; the outline switches between transparentDrawable
     * and whiteDrawable.
     */
    val transparentDrawable = ColorDrawable(JsonProvider.getColor(R.color.transparent))
    val placeholderDrawable = ColorDrawable(JsonProvider.getColor(R.color.placeholder_transparent))
    val whiteDrawable = ColorDrawable(JsonProvider.getColor(R.color.white))

    val viewTypePrompt = 1
    val viewTypeResponse = 2

    /**
     * Starts with two empty posts, so the list shows two placeholder rows before any data arrives.
     */
    val items = mutableListOf<Any>(ForYouFeed(), ForYouFeed())
    /**
     * -1 matches no position, so no row is outlined until a selection is set.
     */
    var selectedPosition = -1
    var defaultFeed = ForYouFeed()

    /**
     * Pixel offset used when scrolling the selected row into place; each dimension is truncated to
     * Int before the two are added.
     */
    fun getScrollOffset() =
        JsonProvider.getDimension(R.dimen.item_secondary_feed_thumbnail_height).toInt() + JsonProvider.getDimension(
            R.dimen.item_response_feed_scroll_offset
        ).toInt()

    /**
     * selectedPosition must be a valid index, because removeAt throws otherwise. Example:
     * selection 3 is removed and the old row 4 becomes row 3. For the enum's first constant the
     * selection moves back to 2; otherwise it stays at 3 and now outlines the former next post. In
     * both cases that row is rebound so that its outline is drawn.
     */
    fun removeCurrentItem(scrollDirection: ScrollDirection) {
        items.removeAt(selectedPosition)
        notifyItemRemoved(selectedPosition)
        if (scrollDirection.ordinal == 0) {
            selectedPosition--
        }
        notifyItemChanged(selectedPosition)
    }

    fun updatePosts(
        posts: List<ForYouFeed>,
        scrollDirection: ScrollDirection,
        scrollToTop: Boolean,
        newPosition: Int
    ) {
        // Full reset: the old rows are dropped, the given position becomes the selection, and the
        // list jumps so that this row sits getScrollOffset pixels from the list's start edge.
        if (scrollToTop) {
            items.clear()
            selectedPosition = newPosition
            items.addAll(posts)
            notifyDataSetChanged()
            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                selectedPosition,
                getScrollOffset()
            )
        } else {
            when (scrollDirection) {
                ScrollDirection.DOWN -> {
                    // The old count is captured before addAll so that the inserted range starts at
                    // the old end, e.g. 10 rows plus 5 posts report 5 insertions at position 10.
                    val itemCount = itemCount
                    items.addAll(posts)
                    notifyItemRangeInserted(itemCount, posts.size)
                }
                // Posts passed with UP are ignored.
                ScrollDirection.UP -> {
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every item, whatever its class, is bound as a response row.
        return when (items[position]) {
            else -> viewTypeResponse
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Paired with the removal in onDetachedFromRecyclerView, so the listener stays registered
        // only while the adapter is attached.
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FeedViewHolder
        if (holder.itemViewType == viewTypeResponse) {
            val feedItem = items[position] as ForYouFeed
            // The episode label is shown only for posts with a valid episode number, and the
            // episode number is formatted into it as a string.
            if (feedItem.isValidEpNumber) {
                holder.itemView.findViewById<TextView>(
                    R.id.episodes_text
                ).text = JsonProvider.getString(R.string.episode_format_text).format(feedItem.episodeNum.toString())
                holder.itemView.findViewById<TextView>(R.id.episodes_text).show()
            } else {
                holder.itemView.findViewById<TextView>(R.id.episodes_text).hide()
            }
            // Both branches set the outline because holders are reused; only the row at
            // selectedPosition gets white.
            if (selectedPosition == position) {
                holder.itemView.findViewById<RoundRectCornerImageView>(
                    R.id.thumbnail_outline
                ).setImageDrawable(whiteDrawable)
            } else {
                holder.itemView.findViewById<RoundRectCornerImageView>(
                    R.id.thumbnail_outline
                ).setImageDrawable(transparentDrawable)
            }

            // A null postStatus counts as not new and hides the marker.
            if (feedItem.postStatus?.isNew == true) {
                holder.itemView.findViewById<View>(R.id.new_response_view).show()
            } else {
                holder.itemView.findViewById<View>(R.id.new_response_view).hide()
            }
            // Loads the cover with the shared small-size options at GRID_4_4 size and shows the
            // placeholder color until the image arrives.
            Glide.with(holder.itemView.findViewById<RoundRectCornerImageView>(R.id.thumbnail))
                .loadThumbnailWithOptions(
                    feedItem.video?.coverUrl,
                    requestOptions,
                    ThumbnailSize.GRID_4_4
                )
                .placeholder(placeholderDrawable)
                .into(holder.itemView.findViewById<RoundRectCornerImageView>(R.id.thumbnail))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            viewTypePrompt -> {
                FeedViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_respond_feed,
                        parent,
                        false
                    )
                )
            }
            else -> {
                FeedViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_response_feed,
                            parent,
                            false
                        )
                )
            }
        }
        // Listeners are attached here once per holder rather than on each bind; the response
        // listener also receives the holder.
        if (viewType == viewTypeResponse) {
            holder.itemView.setDebouncedClickListener(
                listener = ResponseClickListener(
                    this,
                    holder
                )
            )
        } else if (viewType == viewTypePrompt) {
            holder.itemView.setDebouncedClickListener(listener = PromptClickListener(this))
        }
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Removes the listener added in onAttachedToRecyclerView before the base class's detach
        // runs.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Views are looked up by id on each bind rather than cached in the holder.
     */
    class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
