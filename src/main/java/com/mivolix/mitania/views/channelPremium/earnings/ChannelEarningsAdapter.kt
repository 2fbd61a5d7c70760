/*
 * Feeds a RecyclerView with a channel's earning rows, followed by one extra loading-footer row for
 * paging. Data arrives through setData, which either appends a page or replaces the list, then
 * redraws everything. getItemCount adds the footer only when there is at least one earning. The
 * row types 0 and 999 decide which layout onCreateViewHolder inflates and how onBindViewHolder
 * fills it. Clicks on an earning row are passed back to the owning fragment's onEarningClicked.
 */
package com.mivolix.mitania.views.channelPremium.earnings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.app.resources.getString
import com.nexus.math.formatCurrency
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.showView
import com.mivolix.mitania.models.responseModels.Earnings
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_earning_by_channel.view.*
import kotlinx.android.synthetic.main.item_loading.view.*
import timber.log.Timber

class ChannelEarningsAdapter(val fragment: ChannelEarningsFragment) :
    BaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * Held as a read-only List that setData swaps out whole rather than mutating, and the
     * mutableListOf start is only an empty default.
     */
    var earnings: List<Earnings> = mutableListOf()

    override fun getItemCount(): Int {
        // The extra slot is the footer, so 3 earnings give 4 rows, while 0 earnings give 0 rows
        // and no footer either.
        return if (earnings.isNotEmpty()) earnings.size + 1 else 0
    }

    // The last row is the loading footer (999), every other row is an earning (0)
    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) {
            return 999
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            999 -> {
                Timber.d("onBindViewHolder showing loading icon at bottom")
                // noMoreData comes from BaseAdapter, and when it is set the footer is shrunk to
                // 0x0 so it leaves no gap at the end of the list.
                if (noMoreData) {
                    holder.itemView.hideView()
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                } else {
                    // The size must be restored here because a recycled footer may still carry the
                    // 0x0 params set above.
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    holder.itemView.showView()
                    holder.itemView.progress_bar.showView()
                    holder.itemView.text_no_more_data.makeInvisible()
                }
            }
            0 -> {
                // Indexing is in range because only the last row is type 999, so positions
                // 0..size-1 map directly onto earnings.
                val earning = earnings[position]
                holder.itemView.amount_text_view.text =
                    formatCurrency(earning.earningsLocal)

                // A null user or an empty id makes the row anonymous: dimmed text and amount, and
                // an invisible arrow.
                val isItemListDeleted = earning.user?.id.isNullOrEmpty()
                if (isItemListDeleted) {
                    holder.itemView.title_text_view.text =
                        getString(R.string.anonymous)
                    holder.itemView.title_text_view.alpha = 0.5f
                    holder.itemView.right_arrow_icon.alpha = 0.5f
                    holder.itemView.amount_text_view.alpha = 0.5f
                } else {
                    // Alphas are reset on every bind because holders are recycled and may still be
                    // dimmed from an anonymous row.
                    holder.itemView.title_text_view.alpha = 1f
                    holder.itemView.right_arrow_icon.alpha = 1f
                    holder.itemView.amount_text_view.alpha = 1f

                    // A user with an id but no name shows the deleted-account message instead.
                    holder.itemView.title_text_view.text =
                        earning.user?.name ?: getString(R.string.error_deleted_account)
                }

                if (isItemListDeleted)
                    holder.itemView.right_arrow_icon.makeInvisible()
                else
                    holder.itemView.right_arrow_icon.showView()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            999 -> {
                return createLoadingViewHolder(parent)
            }
            0 -> {
                val holder =
                    ItemViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.item_earning_by_channel,
                                parent,
                                false
                            )
                    )

                // adapterPosition is read at click time, so the listener follows whatever the
                // holder is currently bound to; getOrNull drops clicks with no valid index, such
                // as NO_POSITION (-1) during a layout change.
                holder.itemView.setDebouncedClickAction {
                    earnings.getOrNull(holder.adapterPosition)?.let { fragment.onEarningClicked(it) }
                }

                return holder
            }
            else -> {
                return createLoadingViewHolder(parent)
            }
        }
    }

    /**
     * With addToEarnings the rows are appended to the ones shown; otherwise they replace them.
     */
    fun setData(list: List<Earnings>, addToEarnings: Boolean) {
        // Appending builds a new list, so 20 shown plus a 20-item page gives 40;
        // notifyDataSetChanged then rebinds every row, including the footer.
        earnings = if (addToEarnings) earnings + list else list
        notifyDataSetChanged()
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        fun createLoadingViewHolder(parent: ViewGroup): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_loading,
                        parent,
                        false
                    )
            )
        }
    }
}
