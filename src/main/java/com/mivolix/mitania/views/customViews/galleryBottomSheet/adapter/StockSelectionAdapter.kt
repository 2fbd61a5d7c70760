/*
 * Feeds a RecyclerView with stock media rows followed by one loading footer row, and reports taps
 * on a row through SelectionListener. updateItems is how data comes in: it either replaces the
 * list or appends a page, and it records hasMore. bind reads hasMore together with the parent
 * fragment's state to decide whether a row shows its crop control. The footer uses the same holder
 * class as the item rows and only toggles its progress bar, based on noMoreData.
 */
package com.mivolix.mitania.views.customViews.galleryBottomSheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.logging.Logger
import com.altezo.StockMediaFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.StockResource
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.nexus.math.ImageSize
import com.nexus.math.formatDurationMmSs
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.resetViewState
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTextOrHide
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import kotlinx.android.synthetic.main.item_loading.view.*
import kotlinx.android.synthetic.main.item_stock.view.*

class StockSelectionAdapter(val fragment: BaseFragment, private var listener: SelectionListener?) : BaseAdapter<StockSelectionAdapter.StockViewHolder>(fragment) {

    companion object

    // Row positions map one to one onto this list, and the footer sits at items.size.
    private val items = mutableListOf<StockResource>()
    // Rows that are already bound keep the crop visibility they got from the previous value until
    // they are bound again.
    private var hasMore = false

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the footer. Otherwise one extra row is the loading
        // footer, so 10 items give 11 rows.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position (one past the items) gets view type 999, so it is inflated from
        // item_loading and shown as the footer rather than bound to a stock item.
        return if (position == itemCount - 1) 999 else 0
    }

    // With the list empty, getItemCount returns 0, so the footer disappears as well.
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // Only positions below items.size get view type 0, so this index is always in
                // range.
                holder.bind(items[position])
            }
            999 -> {
                holder.itemView.apply {
                    // When noMoreData is true the spinner is made invisible; otherwise it is
                    // shown.
                    if (noMoreData)
                        makeInvisible(progress_bar)
                    else
                        showView(progress_bar)
                }
            }
        }
    }

    // Any type other than 0 (in practice 999) inflates item_loading, so footer holders have no
    // item_stock views.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_stock, parent, false)
            StockViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(com.mivolix.mitania.R.layout.item_loading, parent, false)
            StockViewHolder(view)
        }
    }

    // Example: with 10 items, appending 5 inserts rows 10 to 14, and the footer moves from row 10
    // to row 15. With append false, the list is replaced and the whole view refreshes.
    fun updateItems(resourceList: List<StockResource>, append: Boolean, hasMore: Boolean) {
        this.hasMore = hasMore
        if (append) {
            val start = this.items.size
            items.addAll(resourceList)
            // Going from empty also adds the footer row, which a range insert of resourceList.size
            // rows would not cover.
            if (start == 0) notifyDataSetChanged()
            else notifyItemRangeInserted(start, resourceList.size)
        } else {
            items.replaceAll(resourceList)
            notifyDataSetChanged()
        }
    }

    interface SelectionListener {
        /**
         * isCrop is true only when the tap comes from the crop control.
         */
        fun onStockSelected(stockResource: StockResource, isCrop: Boolean)
    }

    inner class StockViewHolder(itemView: View) : BaseViewHolder<StockResource>(itemView) {
        init {
            // adapterPosition is read at click time, not at bind time, so it follows later inserts
            // and moves. The footer holder shares this class and has no item: its tap does nothing.
            itemView.setDebouncedClickAction {
                items.getOrNull(adapterPosition)?.let { listener?.onStockSelected(it, false) }
            }
            // The safe call is needed because footer holders, inflated from item_loading, have no
            // crop view.
            itemView.stock_media_image_crop?.setDebouncedClickAction {
                items.getOrNull(adapterPosition)?.let { listener?.onStockSelected(it, true) }
            }
        }

        override fun bind(data: StockResource) {
            itemView.apply {
                resetViewState();
                when (data.type) {
                    MediaModel.Type.IMAGE -> {

                        // Image rows load the small URL, while video rows load the video thumbnail
                        // at the same size.
                        Glide.with(this)
                                .loadUrlImage(data.image?.small, size = ImageSize.TRACK_ALBUM_ART_LARGE)
                                .error(R.drawable.ic_media_placeholder)
                                .placeholder(R.drawable.stock_placeholder)
                                .centerCrop()
                                .into(ivMedia)
                        // Holders are recycled, so a row that last showed a video would otherwise
                        // keep its duration label.
                        hideView(video_duration)
                    }
                    MediaModel.Type.VIDEO -> {
                        Glide.with(this)
                                .loadUrlImage(data.video?.thumbnail, size = ImageSize.TRACK_ALBUM_ART_LARGE)
                                .error(R.drawable.ic_media_placeholder)
                                .placeholder(R.drawable.stock_placeholder)
                                .centerCrop()
                                .into(ivMedia)
                        // A missing duration passes null.
                        video_duration.setTextOrHide(data.video?.duration?.formatDurationMmSs())
                    }
                    else -> Logger.d("Cannot handle unknown type")
                }

                // The crop control is visible when the parent is a StockMediaFragment with
                // showBottomSelectedView true, or when hasMore is set. Any other parent counts as
                // false.
                stock_media_image_crop.setVisibilityStateDefault((fragment.parentFragment as? StockMediaFragment)?.showBottomSelectedView == true || hasMore)
            }
        }
    }
}
