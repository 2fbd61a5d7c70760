/*
 * Lists payout modes as strings, labels each row with a text and an icon, and passes a tap on a
 * row to the host PayoutModeActivity as a PayoutState. updateItems replaces the whole list and
 * redraws every row. onBindViewHolder reads the items by position. The click handler set in
 * onCreateViewHolder reads the holder's current position at tap time, so recycled rows still
 * select the right mode.
 */
package com.prilalin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.extensions.replaceAll
import com.extensions.setDebouncedClickActionDefault
import com.app.resources.ViewIds
import com.quabetra.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity

class PayoutModeAdapter2(val fragment: PaymentSelectionFragment) : RecyclerView.Adapter<PayoutModeAdapter2.ItemViewHolder>() {
    /**
     * Holds the mode keys in display order; rows appear in the same order as the list given to
     * updateItems.
     */
    private val items = mutableListOf<String>()
      
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A string outside these cases leaves the row untouched, so a recycled row keeps the label
        // and icon it last showed.
        when (items[position]) {
            "CASHFREE_UPI" ->{
                holder.itemView.findViewById<TextView>(ViewIds.modeLabel).apply {
                    text = getString2(R.string.text_upi)
                    // Puts the icon on the left side at its own size; the three zeros leave the
                    // top, right and bottom empty.
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upi, 0, 0, 0)
                }
            }

            "CASHFREE_CARD" ->{
                holder.itemView.findViewById<TextView>(ViewIds.modeLabel).apply {
                    text = getString2(R.string.text_card)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer, 0, 0, 0)
                }
            }

            "CASHFREE_BANK_TRANSFER" ->{
                holder.itemView.findViewById<TextView>(ViewIds.modeLabel).apply {
                    text = getString2(R.string.text_account_transfer)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer, 0, 0, 0)
                }
            }

            "CASHFREE_AMAZON_PAY" ->{
                holder.itemView.findViewById<TextView>(ViewIds.modeLabel).apply {
                    text = getString2(R.string.text_amazon_pay)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_amazon_pay, 0, 0, 0)
                }
            }

            "CASHFREE_PAYTM" ->{
                holder.itemView.findViewById<TextView>(ViewIds.modeLabel).apply {
                    text = getString2(R.string.text_paytm)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paytm, 0, 0, 0)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = LayoutInflater.from(parent.context).inflate(R.layout.item_transfer_mode_selection, parent, false).let { ItemViewHolder(it) }
        // The listener is attached once per holder, so it looks up the item at tap time instead of
        // capturing a position.
        holder.itemView.setDebouncedClickActionDefault {
            // getOrNull turns a stale or NO_POSITION index into null, which matches no case. Any
            // other unmatched string also does nothing.
            when (items.getOrNull(holder.adapterPosition)) {
                "CASHFREE_UPI" ->{

                    // The mode is applied only when the fragment's host is a PayoutModeActivity;
                    // any other host, or no host, ignores the tap.
                    fragment.hostActivity?.let {
                        if (it is PayoutModeActivity) {
                            it.selectMode(PayoutModeActivity.PayoutState.CASHFREE_UPI)
                        }
                    }
                }

                "CASHFREE_BANK_TRANSFER" ->{
                    fragment.hostActivity?.let {
                        if (it is PayoutModeActivity) {
                            it.selectMode(PayoutModeActivity.PayoutState.CASHFREE_BANK_TRANSFER)
                        }
                    }
                }

                "CASHFREE_AMAZON_PAY" ->{
                    fragment.hostActivity?.let {
                        if (it is PayoutModeActivity) {
                            it.selectMode(PayoutModeActivity.PayoutState.CASHFREE_AMAZON_PAY)
                        }
                    }
                }

                "CASHFREE_PAYTM" ->{
                    fragment.hostActivity?.let {
                        if (it is PayoutModeActivity) {
                            it.selectMode(PayoutModeActivity.PayoutState.CASHFREE_PAYTM)
                        }
                    }
                }
            }
        }
        return holder
    }

    fun updateItems(newItems: List<String>) {
        items.replaceAll(newItems)
        // The whole list is redrawn because no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}
