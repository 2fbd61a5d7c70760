/*
 * Shows payout mode names as selectable rows and hands the chosen one back to the owning
 * PayoutModeActivity. The row whose name equals the activity's selectedPayoutMode gets a check
 * mark and a curved background, and every other row has both cleared. The list is filled with
 * ViewState constant names. Tapping a row whose name matches a ViewState constant dismisses the
 * activity's bottom sheet and switches the activity to that state with no transition.
 */
package com.mivolix.mitania.views.channelPremium.payout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.views.baseViews.BaseActivity

import kotlinx.android.synthetic.main.item_payout_mode_selection.view.*

class ChangePayoutModeAdapter(private val payoutActivity: PayoutModeActivity) : RecyclerView.Adapter<ChangePayoutModeAdapter.ViewHolder>() {
    // Holds ViewState constant names as plain strings, and setData replaces it as a whole.
    private val transferModeList = mutableListOf<String>()

    fun setData(list: List<String>) {
        transferModeList.clearAndAddAll(list)
        // Rebinds every row, so the highlight also picks up whatever selectedPayoutMode holds at
        // this moment.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return transferModeList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_payout_mode_selection, parent, false))
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set the checkbox and the background because a recycled holder still shows
        // the previous row's highlight.
        if (transferModeList[position] == payoutActivity.selectedPayoutMode) {
            holder.itemView.item_checkbox.show()
            with(holder.itemView.main_layout) {
                background = drawable(R.drawable.curved_channel_selection)
            }
        } else {
            holder.itemView.main_layout.background = null
            holder.itemView.item_checkbox.hide()
        }
        when {
            transferModeList[position] == PayoutModeActivity.ViewState.CASHFREE_UPI.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_upi)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upi, 0, 0, 0)

            }
            transferModeList[position] == PayoutModeActivity.ViewState.CASHFREE_PAYTM.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_paytm)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paytm, 0, 0, 0)
            }
            transferModeList[position] == PayoutModeActivity.ViewState.CASHFREE_AMAZON_PAY.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_amazon_pay)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_amazon_pay, 0, 0, 0)
            }
            transferModeList[position] == PayoutModeActivity.ViewState.CASHFREE_BANK_TRANSFER.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_account_transfer)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer, 0, 0, 0)
            }
            transferModeList[position] == PayoutModeActivity.ViewState.CASHFREE_CARD.name -> {
                holder.itemView.select_payout_item_name.setText(R.string.text_card)
                holder.itemView.select_payout_item_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer, 0, 0, 0)
            }
        }
        holder.itemView.click {
            // Reads adapterPosition when the tap happens, not the bound position, so the current
            // row is used. getOrNull returns null for NO_POSITION (-1) or an index past the end,
            // and null matches no constant, so the tap is ignored.
            val selectedMode = transferModeList.getOrNull(holder.adapterPosition)
            // Checking against values() first stops valueOf from throwing IllegalArgumentException
            // on a name that isn't a constant.
            if (PayoutModeActivity.ViewState.values().any { it.name == selectedMode }) {
                // The sheet is dismissed before the state changes, and the safe call skips this
                // when no sheet is set.
                payoutActivity.payoutModeSelectionBottomSheet?.dismiss()
                payoutActivity.setState(PayoutModeActivity.ViewState.valueOf(transferModeList[holder.adapterPosition]), BaseActivity.TRANSITION.NONE)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
