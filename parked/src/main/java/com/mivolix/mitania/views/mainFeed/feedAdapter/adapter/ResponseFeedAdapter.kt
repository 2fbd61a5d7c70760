/*
 * Shows response feed items as a list of thumbnails and keeps one selected position in step with
 * the fragment's feed. The fragment drives the list through setPosts, setSelectedPosition and
 * removeSelected. A tap on a row goes through selectItem, which highlights the row, scrolls it
 * into place by getScrollOffsetPx and passes the index to the fragment's scrollToPosition. items
 * and selectedIndex are the shared state, and each method that changes them notifies the affected
 * positions so onBindViewHolder repaints the overlay, episode label and new badge. The supplied
 * scroll listener is registered only while the adapter is attached to a recycler view.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.addJsonString
import com.extensions.applyImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import com.imaging.ImageTransform
import com.melsadex.MainFeedFragment
import com.app.resources.getColor
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseAdapter.ScrollDirection
import kotlinx.android.synthetic.main.item_response_feed.view.*

class ResponseFeedAdapter(private val fragment: MainFeedFragment, private val scrollListener: RecyclerView.OnScrollListener): BaseAdapter<ResponseFeedAdapter.ResponseViewHolder>(fragment) {
    // Starts with two blank ForYouFeed entries, so two rows exist before setPosts supplies data.
    // The list is typed Any, so code that reads an entry checks or casts it to ForYouFeed.
    var items = mutableListOf<Any>(ForYouFeed(),ForYouFeed())
    // -1 means no row is selected, and the selection methods treat -1 as nothing to clear or
    // redraw.
    var selectedIndex = -1

    val thumbnailOptions = applyImageSize(ImageTransform(), ImageSize.PROFILE_PIC_SMALL)
    // These drawables are built once and reused on every bind. The selection overlay swaps between
    // whiteDrawable and transparentDrawable, and placeholderDrawable is handed to each thumbnail
    // image request.
    val transparentDrawable = ColorDrawable(getColor(R.color.transparent))
    val placeholderDrawable = ColorDrawable(getColor(R.color.placeholder_transparent))
    val whiteDrawable = ColorDrawable(getColor(R.color.white))
    private var placeholderFeed = ForYouFeed()

    // Removes the listener before the base class handles the detach, mirroring
    // onAttachedToRecyclerView, which adds it after the base class handles the attach.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        getRecyclerView()?.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int = items.size
    // Every position reports view type 2 whatever the item holds, so binding and click wiring
    // follow the type-2 branches.
    override fun getItemViewType(position: Int): Int {
        return when(items[position]){
            else -> 2
        }
    }

    // Drops the old contents and the selection, puts back the two blank entries and redraws the
    // whole list.
    fun resetItems(){
        items.clear()
        selectedIndex = -1
        items = mutableListOf<Any>(ForYouFeed(),ForYouFeed())
        notifyDataSetChanged()
    }

    // This is the offset used when scrolling a selected row into view: thumbnail height plus the
    // extra scroll offset, e.g. 120 px + 16 px gives 136 px.
    fun getScrollOffsetPx(): Int{
        return (getDimension2(R.dimen.item_secondary_feed_thumbnail_height).toInt() +
                getDimension2(R.dimen.item_response_feed_scroll_offset).toInt())
    }

    // Records the reason for leaving in the fragment's event params, then asks its current feed
    // adapter to open the respond screen. If that adapter is null, only the param is written.
    private fun openResponses(id: String){
        fragment.eventParams.addJsonString("reason_left", "respond_item_click")
        fragment.currentFeedAdapter?.openRespondScreen(feedId = id)
    }

    override fun onBindViewHolder(holder: ResponseViewHolder, position: Int) {
        when(holder.itemViewType){
            2 -> {
                // The cast assumes that a type-2 row holds a ForYouFeed.
                val feed = items[position] as ForYouFeed

                if (feed.isValidEpNumber()){
                    holder.itemView.episodes_text.text = String.format(getString2(R.string.episode_format_text), feed.episodeNum.toString())
                    holder.itemView.episodes_text.showView()
                }else{
                    holder.itemView.episodes_text.hideView()
                }


                // Rebinding after notifyItemChanged is what moves the white overlay from the
                // previously selected row to the new one.
                if (selectedIndex == position)
                    holder.itemView.selection_overlay.setImageDrawable(whiteDrawable)
                else
                    holder.itemView.selection_overlay.setImageDrawable(transparentDrawable)

                if (feed.postStatus?.isNew == true)
                    holder.itemView.new_response_view.showView()
                else
                    holder.itemView.new_response_view.hideView()

                loadUrlImage( Glide.with(holder.itemView.thumbnail),feed.video?.coverUrl,thumbnailOptions,
                    ImageSize.GRID_4_4)
                    .d0(placeholderDrawable)
                    .I0(holder.itemView.thumbnail)
            }
        }

    }

    // Clicks are wired once per holder here rather than on each bind. A type-2 row logs the click
    // and selects the holder's row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResponseViewHolder {
        val holder = when (viewType) {
            1 -> {
                ResponseViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_respond_feed, parent, false)
                )
            }
            else -> {
                ResponseViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_response_feed, parent, false)
                )
            }
        }

        when (viewType){
            1-> {
                holder.itemView.setDebouncedClickActionDefault {
                    openResponses(placeholderFeed.id)
                }
            }
            2-> {
                holder.itemView.setDebouncedClickActionDefault {
                    RizzleEvent.response_item_click.log()
                    selectItem(holder.k())
                }
            }
        }

        return holder
    }

    // Handles a selection change coming from outside the tap path. It redraws the new and the
    // previous row and scrolls to the new one unless it is position 0. Unlike selectItem, it does
    // not call the fragment's scrollToPosition.
    fun setSelectedPosition(selectedPosition: Int){
        val oldSelectedPosition = selectedIndex
        if(selectedPosition == -1 || oldSelectedPosition == selectedPosition)
            return

        selectedIndex = selectedPosition

        notifyItemChanged(selectedPosition)

        if(oldSelectedPosition != -1)
            notifyItemChanged(oldSelectedPosition)

        if(selectedPosition != 0)
            (getRecyclerView()?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedPosition, getScrollOffsetPx())
    }

    private fun selectItem(selectedPosition: Int){
        val oldSelectedPosition = selectedIndex
        // Ignores a missing position, a repeat tap on the row already selected and entries that
        // are not ForYouFeed. The next check also skips items with an empty id.
        if(selectedPosition == -1 || oldSelectedPosition == selectedPosition || items[selectedPosition] !is ForYouFeed)
            return

        if((items[selectedPosition] as ForYouFeed).id.isEmpty())
            return

        selectedIndex = selectedPosition

        notifyItemChanged(selectedPosition)

        if(oldSelectedPosition != -1)
            notifyItemChanged(oldSelectedPosition)

        (getRecyclerView()?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedPosition, getScrollOffsetPx())
        fragment.scrollToPosition(selectedPosition)
    }


    // Removes the selected row and decides which row is selected next. With UP the index moves
    // back one, e.g. 3 becomes 2. With DOWN it stays 3, which now points at the row that followed
    // the removed one. The newly selected row is then redrawn.
    fun removeSelected(scrollDirection: ScrollDirection){
        items.removeAt(selectedIndex)
        notifyItemRemoved(selectedIndex)
        when(scrollDirection){
            ScrollDirection.UP -> selectedIndex--
            ScrollDirection.DOWN -> {}
        }

        notifyItemChanged(selectedIndex)
    }

    // With isReset, the list is replaced, position becomes the selection and the view jumps to it.
    // Otherwise only DOWN appends posts after the current last row, and any other direction leaves
    // the list unchanged.
    fun setPosts(posts: List<ForYouFeed>, direction: ScrollDirection = ScrollDirection.DOWN, isReset: Boolean = false, position: Int = -1) {
        if(isReset){
            items.clear()
            selectedIndex = position
            items.addAll(posts)
            notifyDataSetChanged()
            (getRecyclerView()?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedIndex, getScrollOffsetPx())
        }else{
            when(direction){
                ScrollDirection.DOWN -> {
                    val count = itemCount
                    items.addAll(posts)
                    notifyItemRangeInserted(count, posts.size)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    companion object

    class ResponseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
