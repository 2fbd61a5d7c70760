/*
 * Renders payout mode strings as selectable rows for PayoutModeActivity and sends a tap back to
 * it. addItems loads strings through replaceAll and redraws. onBindViewHolder highlights the row
 * whose string equals the activity's selectedPayoutMode, and picks a label and icon from the
 * string. A tap on a row whose string names a PayoutState dismisses the activity's bottom sheet
 * and passes that state to handleState. The activity owns the selection, while this adapter only
 * reads it.
 */
package com.prilalin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.ViewIds
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import com.evvalia.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity.PayoutState

class PayoutModeAdapter(private val payoutActivity: PayoutModeActivity) : RecyclerView.Adapter<PayoutModeAdapter.ViewHolder>() {

    /**
     * Raw mode strings, which also serve as PayoutState names when a row is tapped.
     */
    private val items = mutableListOf<String>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_payout_mode_selection, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set the background and the check icon, because a recycled row keeps
        // whatever its previous bind set.
        if (items[position] == payoutActivity.selectedPayoutMode) {
            holder.itemView.findViewById<ImageView>(ViewIds.W8).showView()
            holder.itemView.findViewById<RelativeLayout>(ViewIds.mb).background = getDrawable(R.drawable.curved_channel_selection)
        } else {
            holder.itemView.findViewById<RelativeLayout>(ViewIds.mb).background = null
            holder.itemView.findViewById<ImageView>(ViewIds.W8).makeInvisible()
        }
        // A string matching no branch sets no label or icon, so the row shows what this view last
        // held, or the layout defaults on first use.
        when (items[position]) {
            "CASHFREE_UPI" -> {
                holder.itemView.findViewById<TextView>(ViewIds.hi).text = getString2(R.string.text_upi)
                holder.itemView.findViewById<TextView>(ViewIds.hi).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upi, 0, 0, 0)
            }
            "CASHFREE_BANK_TRANSFER" -> {
                holder.itemView.findViewById<TextView>(ViewIds.hi).text = getString2(R.string.text_account_transfer)
                holder.itemView.findViewById<TextView>(ViewIds.hi).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer, 0, 0, 0)
            }
            "CASHFREE_CARD" -> {
                holder.itemView.findViewById<TextView>(ViewIds.hi).text = getString2(R.string.text_card)
                holder.itemView.findViewById<TextView>(ViewIds.hi).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer, 0, 0, 0)
            }
            "CASHFREE_AMAZON_PAY" -> {
                holder.itemView.findViewById<TextView>(ViewIds.hi).text = getString2(R.string.text_amazon_pay)
                holder.itemView.findViewById<TextView>(ViewIds.hi).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_amazon_pay, 0, 0, 0)
            }
            "CASHFREE_PAYTM" -> {
                holder.itemView.findViewById<TextView>(ViewIds.hi).text = getString2(R.string.text_paytm)
                holder.itemView.findViewById<TextView>(ViewIds.hi).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paytm, 0, 0, 0)
            }
        }
        // The listener reads bindingAdapterPosition at click time, so it follows the row after
        // list changes. For NO_POSITION (-1), getOrNull gives null, which matches no PayoutState
        // name, so the tap is ignored.
        holder.itemView.setDebouncedClickActionDefault {
            // close payout mode selection sheet
            if(PayoutState.values().any({ it.name == items.getOrNull(holder.bindingAdapterPosition) })) {
                payoutActivity.bottomSheet?.dismiss()
                // valueOf finds a constant here because the check above matched this exact name at
                // the same position.
                payoutActivity.handleState(PayoutState.valueOf(items[holder.bindingAdapterPosition]), BaseActivity.TransitionType.NONE)
            }
        }
    }

    fun addItems(list: List<String>) {
        items replaceAll list
        // Every row is rebound, which also refreshes the selection highlight against
        // selectedPayoutMode.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
