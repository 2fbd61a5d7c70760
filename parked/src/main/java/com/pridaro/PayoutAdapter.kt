/*
 * Shows a list of payouts as rows that carry a date, a relative time, an amount with its currency
 * symbol and a status label in a status colour. The list only grows: each batch given to
 * addPayouts is appended and every row is redrawn. Rows come from the item_payout_history layout,
 * and each view holder is a bare wrapper. Bind code reaches the row's views through its itemView.
 */
package com.pridaro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.app.resources.getString2
import com.nexus.math.DateUtils
import com.nexus.math.hideView
import com.nexus.math.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.PayoutStatusEnum
import com.mivolix.mitania.models.responseModels.UserPayout
import kotlinx.android.synthetic.main.item_payout_history.view.*

class PayoutAdapter(private val fragment: PridaRoFragment) :
    RecyclerView.Adapter<PayoutAdapter.PayoutViewHolder>() {
    // The backing list for getItemCount and onBindViewHolder. It is only added to, never cleared
    // or reordered.
    private val payouts = ArrayList<UserPayout>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayoutViewHolder {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_payout_history,
            parent, false
        )
        return PayoutViewHolder(view)
    }

    override fun onBindViewHolder(holder: PayoutViewHolder, position: Int) {
        // The position always lies in 0 until payouts.size, because getItemCount reports that
        // size.
        val getItem = payouts[position]
        // No divider below the last row
        if (position == payouts.size - 1) {
            holder.itemView.divider.hideView()
        } else holder.itemView.divider.showView()
        holder.itemView.date_text.text = DateUtils.formatDate(getItem.timestamp)
        // A null timestamp reaches formatRelativeTime as an empty string, while formatDate gets
        // the raw value.
        holder.itemView.time_text.text = DateUtils.formatRelativeTime(getItem.timestamp ?: "")
        // The symbol is joined to the amount with no space, so "$" and "12.50" give "$12.50".
        holder.itemView.amount_text.text = String.format("%s%s", getItem.currencySymbol, getItem.amount)
        // Statuses share four colours: under-process for pending, on hold and processing; primary
        // dark for failed, denied and canceled; gray for returned and unclaimed; and successful
        // for success.
        when(getItem.paymentStatus) {
            PayoutStatusEnum.PENDING -> {
                holder.itemView.status_text.text = R.string.text_pending.getString2()
                holder.itemView.status_text.setTextColor(R.color.payout_under_process.getColor())
            }
            PayoutStatusEnum.FAILED -> {
                holder.itemView.status_text.text = R.string.text_failed.getString2()
                holder.itemView.status_text.setTextColor(R.color.colorPrimaryDark.getColor())
            }
            PayoutStatusEnum.SUCCESS -> {
                holder.itemView.status_text.text = R.string.text_successful.getString2()
                holder.itemView.status_text.setTextColor(R.color.payout_successful.getColor())
            }
            PayoutStatusEnum.RETURNED -> {
                holder.itemView.status_text.text = R.string.text_returned.getString2()
                holder.itemView.status_text.setTextColor(R.color.gray_lighter.getColor())
            }
            PayoutStatusEnum.ONHOLD -> {
                holder.itemView.status_text.text = R.string.text_on_hold.getString2()
                holder.itemView.status_text.setTextColor(R.color.payout_under_process.getColor())
            }
            PayoutStatusEnum.PROCESSING -> {
                holder.itemView.status_text.text = R.string.text_processing.getString2()
                holder.itemView.status_text.setTextColor(R.color.payout_under_process.getColor())
            }
            PayoutStatusEnum.DENIED -> {
                holder.itemView.status_text.text = R.string.text_denied.getString2()
                holder.itemView.status_text.setTextColor(R.color.colorPrimaryDark.getColor())
            }
            PayoutStatusEnum.CANCELED -> {
                holder.itemView.status_text.text = R.string.text_canceled.getString2()
                holder.itemView.status_text.setTextColor(R.color.colorPrimaryDark.getColor())
            }
            PayoutStatusEnum.UNCLAIMED -> {
                holder.itemView.status_text.text = R.string.text_unclaimed.getString2()
                holder.itemView.status_text.setTextColor(R.color.gray_lighter.getColor())
            }
            else -> {
                // Any other value, null included, blanks the label and leaves the text colour as
                // it was.
                holder.itemView.status_text.text = ""
            }
        }
    }

    fun addPayouts(data: List<UserPayout>) {
        payouts.addAll(data)
        // Every row is rebound, so after an append the old last row gets its divider back and only
        // the new last row hides it.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return payouts.size
    }

    class PayoutViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
