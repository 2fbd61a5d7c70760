/*
 * Shows a list of payout-mode names as rows, each with a label and a left icon chosen by matching
 * the string against PayoutModeActivity.ViewState constant names. setData replaces the whole list
 * and redraws it, and onBindViewHolder maps each string to its text and drawable. A click handler,
 * set once per holder in onCreateViewHolder, reads the row's current position and tells the
 * hosting PayoutModeActivity which state to switch to. Binding and clicks share one list, so it
 * must hold enum names exactly as `name` produces them.
 */
package com.mivolix.mitania.views.channelPremium.payout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.click
import kotlinx.android.synthetic.main.item_transfer_mode_selection.view.*

class SelectTransferModeAdapter(private val fragment: PaymentModeSelectionFragment) : RecyclerView.Adapter<SelectTransferModeAdapter.ViewHolder>() {

    // Holds enum constant names as plain strings; a string that matches no ViewState name leaves
    // that row's views untouched in onBindViewHolder.
    private val transferModeList = mutableListOf<String>()
    
    override fun getItemCount(): Int {
        return transferModeList.count()
    }

    fun setData(list: List<String>) {
        // The list is refilled in place rather than reassigned, and a full change is notified so
        // every visible row rebinds. For example, setData(listOf("CASHFREE_UPI")) leaves a single
        // row.
        transferModeList.clearAndAddAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = transferModeList[position]
        when (data) {
            // Matching is by exact string against `.name`, so renaming an enum constant would stop
            // it matching strings already passed to setData.
            PayoutModeActivity.ViewState.CASHFREE_UPI.name  -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_upi)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upi,0,0,0)
            }
            PayoutModeActivity.ViewState.CASHFREE_PAYTM.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_paytm)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paytm,0,0,0)
            }
            PayoutModeActivity.ViewState.CASHFREE_AMAZON_PAY.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_amazon_pay)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_amazon_pay,0,0,0)
            }
            PayoutModeActivity.ViewState.CASHFREE_BANK_TRANSFER.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_account_transfer)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer,0,0,0)
            }
            PayoutModeActivity.ViewState.CASHFREE_CARD.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_card)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer,0,0,0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transfer_mode_selection, parent, false))

        // The listener is attached once per holder rather than on each bind, so the position is
        // read at click time. getOrNull turns a position of -1 during removal into null, which
        // matches no branch, so the click is ignored.
        holder.itemView.click {
            when(transferModeList.getOrNull(holder.adapterPosition)){
                // The as? cast gives null when the fragment has no activity or is hosted
                // elsewhere, and then no state change happens.
                PayoutModeActivity.ViewState.CASHFREE_UPI.name  -> (fragment.activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.CASHFREE_UPI)
                PayoutModeActivity.ViewState.CASHFREE_PAYTM.name -> (fragment.activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.CASHFREE_PAYTM)
                PayoutModeActivity.ViewState.CASHFREE_AMAZON_PAY.name -> (fragment.activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.CASHFREE_AMAZON_PAY)
                PayoutModeActivity.ViewState.CASHFREE_BANK_TRANSFER.name -> (fragment.activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.CASHFREE_BANK_TRANSFER)
            }
        }

        return holder
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
