/*
 * Binds payout records to the rows of a list. The fragment pushes records in with setData, and
 * each row shows the payout's date, a relative time, the amount with its currency symbol and a
 * status label. The status text and its color come from a fixed mapping over the payout status:
 * red for failed, denied and canceled, the under-process color for pending, processing and on
 * hold, and a muted color for returned and unclaimed. Rows keep no state of their own; every bind
 * reads straight from the adapter's list.
 */
package com.mivolix.mitania.views.channelPremium.earnings.pridaRo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.DateUtils
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.PayoutStatusEnum
import com.mivolix.mitania.models.responseModels.UserPayout

import kotlinx.android.synthetic.main.item_payout_history.view.*

class PridaRoAdapter(private val fragment: FragmentPridaRo) : RecyclerView.Adapter<PridaRoAdapter.ViewHolder>() {

    // Has no fields; rows reach their child views through the synthetic view properties on
    // itemView.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Backing list for all rows; it only grows, since nothing here removes items.
    private val data = ArrayList<UserPayout>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PridaRoAdapter.ViewHolder {
        return PridaRoAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payout_history, parent, false))
    }

    override fun getItemCount(): Int = data.size

    // Appends instead of replacing, so calling it twice shows both batches. notifyDataSetChanged
    // then redraws every row.
    fun setData(data: List<UserPayout>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // The divider must be shown again on other rows because a recycled view may still carry
        // the hidden divider from a former last row. With three items, only position 2 lacks it.
        if (position == data.size - 1) holder.itemView.divider.gone() else holder.itemView.divider.show()
        holder.itemView.date.text = DateUtils.getTransactionDate(item.timestamp)
        // A null timestamp is passed here as an empty string, while the date line above receives
        // it unchanged.
        holder.itemView.time.text = DateUtils.prettyTimeFromNow(item.timestamp ?: "")
        // Joins symbol and amount with no space; for example, "$" and an amount that prints as
        // 12.5 give "$12.5".
        holder.itemView.total_money.text = String.format("%s%s", item.currencySymbol, item.amount)
        when (item.paymentStatus) {
            PayoutStatusEnum.SUCCESS -> {
                holder.itemView.status.setText(R.string.text_successful)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_payout_successful))
            }
            PayoutStatusEnum.FAILED -> {
                holder.itemView.status.setText(R.string.text_failed)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_red_color))
            }
            PayoutStatusEnum.PENDING -> {
                holder.itemView.status.setText(R.string.text_pending)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_under_process))
            }
            PayoutStatusEnum.PROCESSING -> {
                holder.itemView.status.setText(R.string.text_processing)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_under_process))
            }
            PayoutStatusEnum.RETURNED -> {
                holder.itemView.status.setText(R.string.text_returned)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_common_sub_color_main))
            }
            PayoutStatusEnum.UNCLAIMED -> {
                holder.itemView.status.setText(R.string.text_unclaimed)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_common_sub_color_main))
            }
            PayoutStatusEnum.ONHOLD -> {
                holder.itemView.status.setText(R.string.text_on_hold)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_under_process))
            }
            PayoutStatusEnum.DENIED -> {
                holder.itemView.status.setText(R.string.text_denied)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_red_color))
            }
            PayoutStatusEnum.CANCELED -> {
                holder.itemView.status.setText(R.string.text_canceled)
                holder.itemView.status.setTextColor(color(R.color.dark_mode_red_color))
            }
            else -> {
                // Any other or null status clears the label but keeps whatever text color the
                // recycled view last had.
                holder.itemView.status.text = ""
            }
        }
    }

}
