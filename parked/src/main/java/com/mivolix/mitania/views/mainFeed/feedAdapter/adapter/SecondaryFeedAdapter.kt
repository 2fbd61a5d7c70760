/*
 * Shows related feed items as a list of cards and keeps one selected card in step with the main
 * feed fragment. items, selectedIndex and showChannel change through setPosts, setSelectedPosition
 * and removeSelected. Each change notifies only the affected positions, so onBindViewHolder
 * repaints the card background, transparent_view and episode label. A tap on a card goes through
 * selectItem, which moves the highlight, scrolls by getItemHeight and passes the index to the
 * fragment's scrollToPosition. The given scroll listener is registered only while the adapter is
 * attached.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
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
import kotlinx.android.synthetic.main.item_secondary_feed.view.*

class SecondaryFeedAdapter(private val fragment: MainFeedFragment, private val scrollListener: RecyclerView.OnScrollListener): BaseAdapter<SecondaryFeedAdapter.SecondaryViewHolder>(fragment) {
    // Seven blank entries fill the list until setPosts supplies posts, and resetItems restores the
    // same seven.
    var items = mutableListOf<ForYouFeed>(ForYouFeed(),ForYouFeed(),ForYouFeed(),ForYouFeed(),ForYouFeed(),ForYouFeed(),ForYouFeed())
    var selectedIndex = -1
    // Set on a reset from whether the selected post has a non-empty channel id. The episode label
    // is shown only while this is true.
    var showChannel = false
    // Holds the item view of the last row bound as selected. It is overwritten on each such bind
    // and is not cleared when the selection moves.
    var selectedView: View? = null

    val thumbnailOptions = ImageTransform()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        getRecyclerView()?.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int = items.size

    fun resetItems(){
        items.clear()
        selectedIndex = -1
        items = mutableListOf<ForYouFeed>(ForYouFeed(),ForYouFeed(),ForYouFeed(),ForYouFeed(),ForYouFeed(),ForYouFeed(),ForYouFeed())
        notifyDataSetChanged()
    }

    override fun T(holder: SecondaryViewHolder) {
        Glide.with(fragment).q(holder.itemView.thumbnail)
    }

    // This is the scroll offset for a selected card: thumbnail height plus bottom margin, e.g. 120
    // px + 8 px gives 128 px.
    fun getItemHeight(): Int{
        return getDimension2(R.dimen.item_secondary_feed_thumbnail_height).toInt() +
                getDimension2(R.dimen.item_secondary_feed_bottom_margin).toInt()
    }

    override fun onBindViewHolder(holder: SecondaryViewHolder, position: Int) {
        // The label needs showChannel and an episode number that is neither null nor 0.
        if(showChannel && items[position].episodeNum != null && items[position].episodeNum != 0){
            holder.itemView.episodes_text.text = String.format(getString2(R.string.episode_format_text), items[position].episodeNum.toString())
            holder.itemView.episodes_text.showView()
        }else{
            holder.itemView.episodes_text.hideView()
        }

        // The selected card gets a white background and hides transparent_view. Other cards get a
        // transparent background and show transparent_view only in SEMI_SECONDARY_FEED mode.
        if(selectedIndex == position){
            selectedView = holder.itemView
            holder.itemView.card_view.setCardBackgroundColor(getColor(R.color.white))
            holder.itemView.transparent_view.hideView()
        }else{
            holder.itemView.card_view.setCardBackgroundColor(getColor(R.color.transparent))

            if(fragment.feedMode == MainFeedFragment.FeedMode.SEMI_SECONDARY_FEED)
                holder.itemView.transparent_view.showView()
            else
                holder.itemView.transparent_view.hideView()
        }

        loadUrlImage(Glide.with(holder.itemView.thumbnail),items[position].video?.coverUrl,thumbnailOptions,
            ImageSize.GRID_4_4)
            .I0(holder.itemView.thumbnail)
        // The click action is attached on every bind rather than once per holder. The handler logs
        // the click and selects the row.
        holder.itemView.setDebouncedClickActionDefault {
            RizzleEvent.relative_item_click.log()
            selectItem(holder.k())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondaryViewHolder  = SecondaryViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_secondary_feed, parent, false)
    )

    // Moves the highlight for a selection coming from outside the tap path and scrolls to it in
    // every case, position 0 included. It does not call the fragment's scrollToPosition.
    fun setSelectedPosition(selectedPosition: Int){
        val oldSelectedPosition = selectedIndex
        if(selectedPosition == -1 || oldSelectedPosition == selectedPosition)
            return

        selectedIndex = selectedPosition

        notifyItemChanged(selectedPosition)

        if(oldSelectedPosition != -1)
            notifyItemChanged(oldSelectedPosition)

        (getRecyclerView()?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedPosition, getItemHeight())
    }

    private fun selectItem(selectedPosition: Int){
        val oldSelectedPosition = selectedIndex
        if(selectedPosition == -1 || oldSelectedPosition == selectedPosition)
            return

        // Rows whose id is empty cannot be selected.
        if(items[selectedPosition].id.isEmpty())
            return

        selectedIndex = selectedPosition

        notifyItemChanged(selectedPosition)

        if(oldSelectedPosition != -1)
            notifyItemChanged(oldSelectedPosition)

        (getRecyclerView()?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedPosition, getItemHeight())
        fragment.scrollToPosition(selectedPosition)
    }


    // With UP the selection moves back one row, e.g. 3 becomes 2. With DOWN it stays at 3, which
    // now holds the row that followed the removed one.
    fun removeSelected(scrollDirection: ScrollDirection){
        items.removeAt(selectedIndex)
        notifyItemRemoved(selectedIndex)
        when(scrollDirection){
            ScrollDirection.UP -> selectedIndex--
            ScrollDirection.DOWN -> {}
        }

        notifyItemChanged(selectedIndex)
    }

    // A reset replaces the list and reads posts[position] to set showChannel, so position must
    // index into posts. UP prepends the posts and shifts selectedIndex by the number added, e.g. 2
    // with 5 new posts becomes 7, so the same post stays selected. DOWN appends the posts after
    // the current count.
    fun setPosts(posts: List<ForYouFeed>, direction: ScrollDirection = ScrollDirection.DOWN, position: Int = -1, isReset: Boolean = false) {
        if(isReset){
            items.clear()
            items.addAll(posts)
            selectedIndex = position
            showChannel = posts[position].channel?.id.isNullOrEmpty().not()
            notifyDataSetChanged()
            (getRecyclerView()?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedIndex, getItemHeight())
        }else{
            when(direction){
                ScrollDirection.UP -> {
                    items.addAll(0,posts)
                    selectedIndex += posts.size
                    notifyItemRangeInserted(0, posts.size)
                }
                ScrollDirection.DOWN -> {
                    val count = itemCount
                    items.addAll(posts)
                    notifyItemRangeInserted(count, posts.size)
                }
            }
        }
    }

    // The base class handles the attach first, and the listener is added after it.
    // onDetachedFromRecyclerView removes the listener again.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    class SecondaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
