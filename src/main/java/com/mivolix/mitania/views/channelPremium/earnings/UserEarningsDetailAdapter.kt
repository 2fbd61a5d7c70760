/*
 * Shows a list of user earnings, each row with a formatted date and a local-currency amount,
 * followed by one loading footer row once any earnings exist. getItemCount, getItemViewType and
 * onCreateViewHolder agree on type 999 for the last position and type 1 for every other position.
 * addEarnings appends new items and redraws the whole list.
 */
package com.mivolix.mitania.views.channelPremium.earnings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nexus.math.DateUtils
import com.nexus.math.formatCurrency
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.UserEarning
import com.mivolix.mitania.views.baseViews.BaseAdapter

class UserEarningsDetailAdapter : BaseAdapter<UserEarningsDetailAdapter.ViewHolder>() {

    private val earnings = mutableListOf<UserEarning>()

    val itemViewType: Int = 1

    override fun getItemCount(): Int =
        if (earnings.size == 0) 0 else earnings.size + 1 // add 1 for footer

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            itemViewType -> {
                val earning = earnings[position]
                val layout = holder.itemView
                // A null time sets the date text to null instead of calling formatDate.
                layout.findViewById<TextView>(R.id.tv_date).text = earning.time?.let { DateUtils.formatDate(it) }
                layout.findViewById<TextView>(R.id.tv_earnings).text = formatCurrency(earning.earningsLocal)
            }
            // loading footer
            999 -> updateFooterHolder(holder)
        }
    }

    /**
     * The footer type depends on getItemCount adding one, so the last index, itemCount - 1, never
     * reads from earnings.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) 999 else itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = when (viewType) {
            itemViewType -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_earnings_details, parent, false)
            }
            999 -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading, parent, false)
            }
            else -> {
                // Any other view type falls back to the earnings row layout.
                LayoutInflater.from(parent.context).inflate(R.layout.item_user_earnings_details, parent, false)
            }
        }
        return ViewHolder(v)
    }

    fun addEarnings(list: List<UserEarning>) {
        earnings.addAll(list)
        // New items are appended, not swapped in, so repeated calls add up. The full redraw also
        // moves the footer to the new last position.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
