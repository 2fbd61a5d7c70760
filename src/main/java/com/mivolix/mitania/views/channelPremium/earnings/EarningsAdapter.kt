/*
 * Drives the RecyclerView of the earnings screen. The list holds a header row with the user's
 * payout totals, one row per channel earning, and a last row that shows a spinner or an
 * end-of-data text. bindData stores the UserEarnings and channel list, and nothing is shown until
 * userEarnings is set. The header's payout button asks the fragment's view model for payout modes
 * and sends the user to PayoutModeActivity, PaypalActivity or fragment.authenticateUser.
 * showPayoutBottomSheet and submitPayout post the payout, clear the data and ask the fragment to
 * reload, and they keep the sheet in a field so each path can dismiss it.
 */
package com.mivolix.mitania.views.channelPremium.earnings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.briravo.EarningsFragment
import com.nexus.math.disableView
import com.nexus.math.dpToPx
import com.nexus.math.enableView
import com.nexus.math.formatCurrency
import com.nexus.math.getErrorMessageDefault
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.plusAssign
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.nexus.math.toSentenceCase
import com.logging.Logger
import com.app.resources.getDrawable
import com.app.resources.getString
import com.app.resources.gson
import com.mivolix.mitania.views.baseViews.BaseActivity.SnackType
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.responseModels.ChannelAndAgentEarningType
import com.mivolix.mitania.models.responseModels.UserEarnings
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.channelPremium.earnings.pridaRo.PridaRoActivity
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity
import com.mivolix.mitania.views.channelPremium.paypal.PaypalActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.item_channel_earning.view.*
import kotlinx.android.synthetic.main.item_channel_purchase.view.channelPremiumAmount
import kotlinx.android.synthetic.main.item_channel_purchase.view.channelPremiumText
import kotlinx.android.synthetic.main.item_channel_purchase.view.sub_title_text_view
import kotlinx.android.synthetic.main.item_loading.view.*
import kotlinx.android.synthetic.main.item_user_earnings.view.*
import kotlinx.android.synthetic.main.layout_paypal_bottom_sheet.view.button_payout_bottom_sheet
import kotlinx.android.synthetic.main.layout_paypal_bottom_sheet.view.textPaypalEmail
import kotlinx.android.synthetic.main.layout_paypal_bottom_sheet.view.text_change_email

internal class EarningsAdapter(
    private val fragment: EarningsFragment
) : BaseAdapter<EarningsAdapter.EarningsViewHolder>() {

    /**
     * When null, getItemCount returns 0, so the whole list, header included, stays empty. It is
     * also read at click time by the header listeners.
     */
    var userEarnings: UserEarnings? = null
    /**
     * Must stay different from itemViewType and 999, because onCreateViewHolder and
     * onBindViewHolder choose their branch by comparing against these values in that order.
     */
    var headerViewType = 0
    val itemViewType = 1
    /**
     * Adapter position p shows index p - 1, since position 0 is the header.
     */
    var channelEarnings = mutableListOf<ChannelAndAgentEarningType>()

    /**
     * Only the latest sheet is kept, and opening another one overwrites the reference.
     */
    var bottomSheetDialog: RizzleBottomSheet? = null

    class EarningsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Sends a payout of the whole availablePayoutLocal amount as a Float, and does nothing when
     * userEarnings or that amount is null. The subscription is added to fragment.disposables.
     * Success and error both dismiss the sheet.
     */
    fun submitPayout() {
        userEarnings?.availablePayoutLocal?.let {
            fragment.disposables += fragment.earningsViewModel.payout(it.toFloat())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Clearing first makes getItemCount return 0, so the old totals are not
                        // shown while the fragment reloads.
                        clearData()
                        fragment.loadEarnings()
                        fragment.showSnack(
                            it.message ?: getString(R.string.success_payout),
                            SnackType.SUCCESS
                        )
                        bottomSheetDialog?.dismiss()
                        AppReview.showRatingDialogIfApplicable(
                            fragment.activity,
                            AppReview.InAppRatingSource.FROM_PAYOUT
                        )
                    },
                    {
                        fragment.showSnack(R.string.error_payout)
                        bottomSheetDialog?.dismiss()
                    }
                )
        }
    }

    /**
     * userEarnings is always overwritten. An empty list sets noMoreData and keeps the existing
     * channel rows, while a non-empty list replaces them rather than appending. For example,
     * binding 3 channels gives 5 rows: header, 3 channels, footer.
     */
    fun bindData(userEarning: UserEarnings, list: List<ChannelAndAgentEarningType>) {
        this.userEarnings = userEarning
        if (list.isEmpty())
            this.noMoreData = true
        else
            this.channelEarnings.replaceAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        userEarnings = null
        channelEarnings.clear()
        notifyDataSetChanged()
    }

    /**
     * Does nothing when the fragment has no context. The amount and PayPal email shown come from
     * the current userEarnings.
     */
    fun showPayoutBottomSheet() {
        Logger.log("showBottomSheet")
        fragment.context?.let { context ->
            val sheetView =
                LayoutInflater.from(context).inflate(R.layout.layout_paypal_bottom_sheet, null, true)
            sheetView.apply {
                availablePayouts.text =
                    userEarnings?.availablePayoutLocal?.let {
                        formatCurrency(it)
                    }
                textPaypalEmail.text = userEarnings?.paypalEmail

                text_change_email.setDebouncedClickActionDefault {
                    bottomSheetDialog?.dismiss()
                    startPaypalActivity()
                }
                button_payout_bottom_sheet.setDebouncedClickActionDefault {
                    Logger.log("showBottomSheet fire payment api")
                    // The button is greyed and disabled before the request so extra taps cannot
                    // send a second payout. It is not re-enabled because the sheet is dismissed on
                    // both outcomes.
                    button_payout_bottom_sheet.setBackground(getDrawable(R.drawable.accent_button_disabled))
                    button_payout_bottom_sheet.disableView()
                    submitPayout()
                }
            }
            bottomSheetDialog = RizzleBottomSheet(context).also {
                it.setCustomView(sheetView)
                it.show()
            }
        }
    }

    /**
     * Listeners are attached once, when the holder is created. They read adapter.userEarnings when
     * clicked, so they use whatever data was bound last.
     */
    private fun createUserEarningsHolder(
        viewGroup: ViewGroup,
        adapter: EarningsAdapter
    ): EarningsViewHolder {
        val v =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_user_earnings, viewGroup, false)
        val holder = EarningsViewHolder(v)

        holder.itemView.payout_history.setTouchScaleFeedbackDefault {
            val intent = Intent(fragment.context, PridaRoActivity::class.java)
            // The whole earnings object is passed as JSON under "EARNING_OBJECT".
            intent.putExtra("EARNING_OBJECT", gson.toJson(adapter.userEarnings))
            fragment.startActivity(intent)
        }

        holder.itemView.button_payout.setTouchScaleFeedbackDefault {

            // Amounts go into the analytics bundle only when present. state is "ACTIVE" only when
            // isPayoutAllowed is true, so null counts as "DISABLED".
            val bundle = Bundle().apply {
                adapter.userEarnings?.totalEarningsLocal?.let {
                    putFloat("currentEarnings", it.toFloat())
                }
                adapter.userEarnings?.availablePayoutLocal?.let {
                    putFloat("currentPayoutLimit", it.toFloat())
                }
                putString("state", if (adapter.userEarnings?.isPayoutAllowed == true) "ACTIVE" else "DISABLED")
            }
            RizzleEvent.payout_pressed.log(bundle)
            // Set on every press, whether or not payout is allowed.
            fragment.payoutClicked = true
            if (adapter.userEarnings?.isPayoutAllowed == true) {
                // The button stays disabled while the modes request runs. doFinally re-enables it
                // after success, error or disposal.
                it.disableView()
                // Only the first mode in the returned list decides the route. An empty list, or a
                // value other than "CASHFREE" or "PAYPAL", does nothing. Errors show the
                // throwable's default message.
                fragment.disposables += fragment.earningsViewModel.availablePayoutModes().observeOn(AndroidSchedulers.mainThread()).doFinally { it.enableView() }.subscribe({ list ->
                when(list.firstOrNull()) {
                    "CASHFREE" -> {
                        // The result comes back to the fragment's onActivityResult with request
                        // code 24.
                        val intent = Intent(fragment.context, PayoutModeActivity::class.java)
                        intent.putExtra("EARNING_OBJECT", gson.toJson(adapter.userEarnings))
                        fragment.startActivityForResult(intent, 24)
                    }
                    "PAYPAL" -> {
                        // With no PayPal email stored, the user is first sent to enter one.
                        // Otherwise the fragment's authenticateUser step runs.
                        if (adapter.userEarnings?.paypalEmail.isNullOrEmpty())
                            adapter.startPaypalActivity()
                        else
                            fragment.authenticateUser()
                    }
                }
                },{
                    fragment.showSnack(it.getErrorMessageDefault(), SnackType.NEUTRAL)
                })
            } else {
                // When payout is not allowed, the server's message is shown, or an empty string if
                // there is none.
                fragment.showSnack(
                    adapter.userEarnings?.messageLocal ?: "",
                    SnackType.NEUTRAL
                )
            }
        }
        return holder
    }

    private fun createChannelEarningHolder(viewGroup: ViewGroup): EarningsViewHolder {
        return EarningsViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_channel_earning, viewGroup, false))
    }

    /**
     * Opens PaypalActivity in email-input mode. The result returns to the fragment with request
     * code 8.
     */
    fun startPaypalActivity() {
        val intent = Intent(fragment.context, PaypalActivity::class.java)
        intent.putExtra("PAYPAL_LAUNCH_KEY", "PAYPAL_EMAIL_INPUT")
        fragment.startActivityForResult(intent, 8)
    }

    private fun createLoadingHolder(viewGroup: ViewGroup): EarningsViewHolder {
        return EarningsViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_loading, viewGroup, false))
    }

    override fun getItemCount(): Int {
        // The header and footer add two rows, so 3 channels give 5 items and 0 channels give 2.
        // While userEarnings is null the count is 0, even if channelEarnings still holds rows.
        return if (userEarnings == null) 0 else channelEarnings.size + 2
    }

    /**
     * The first position is the header and the last is the footer (999), with everything between a
     * channel row. With 0 channels, position 1 is already the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> headerViewType
            position == itemCount - 1 -> 999
            else -> itemViewType
        }
    }

    /**
     * Any unknown type falls back to the loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningsViewHolder {
        return when {
            viewType == headerViewType -> createUserEarningsHolder(parent, this)
            viewType == itemViewType -> createChannelEarningHolder(parent)
            viewType == 999 -> createLoadingHolder(parent)
            else -> createLoadingHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: EarningsViewHolder, position: Int) {
        when (holder.itemViewType) {
            headerViewType -> {
                // set user/channels/payout information
                holder.itemView.availablePayouts.text =
                    userEarnings?.availablePayoutLocal?.let {
                        formatCurrency(it)
                    }
                holder.itemView.totalPayout.text =
                    userEarnings?.totalPayoutsLocal?.let {
                        formatCurrency(it)
                    }
                holder.itemView.totalEarnings.text = userEarnings?.totalEarningsLocal?.let {
                    formatCurrency(it)
                }
                // This only styles the button. Clicks still reach the listener, which checks
                // isPayoutAllowed again and shows the message when payout is not allowed.
                if (userEarnings?.isPayoutAllowed == true) {
                    holder.itemView.button_payout.background =
                        getDrawable(R.drawable.accent_red_button_ripple)
                    holder.itemView.button_payout.alpha = 1f
                } else {
                    holder.itemView.button_payout.background =
                        getDrawable(R.drawable.accent_button_disabled)
                    holder.itemView.button_payout.alpha = 0.7f
                }
            }
            // Position 1 maps to channelEarnings[0], because the header occupies position 0.
            itemViewType -> {
                // individual channel information
                val channelEarning = channelEarnings[position - 1]

                holder.itemView.channelHeader.channelPremiumText.text =
                    channelEarning.channel?.title ?: ""
                // "ONHOLD" gets a fixed string. Other levels are shown in sentence case, and a
                // null level gives null text.
                if (channelEarning.channel?.premiumLevel == "ONHOLD") {
                    holder.itemView.channelHeader.sub_title_text_view.text =
                        getString(R.string.text_premium_onhold)
                } else {
                    holder.itemView.channelHeader.sub_title_text_view.text =
                        channelEarning.channel?.premiumLevel?.toSentenceCase()
                }

                // Holders are recycled, so rows from a previously bound channel must be removed
                // first. Without this, purchase rows would pile up.
                holder.itemView.membersContainer.removeAllViews()
                channelEarning.earningsLocal?.forEach {
                    // Inflated without a parent, so LinearLayout params are set by hand: full
                    // width, wrapped height and a 16dp bottom margin.
                    val view =
                        LayoutInflater.from(fragment.context).inflate(R.layout.item_channel_purchase, null)
                    view.channelPremiumText.text = it.text
                    view.channelPremiumAmount.text = formatCurrency(it.earnings)
                    view.sub_title_text_view.text = it.premiumLevel?.name?.toSentenceCase()
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val margin16 = dpToPx(16f)
                    params.setMargins(0, 0, 0, margin16)
                    view.layoutParams = params
                    holder.itemView.membersContainer.addView(view)
                }

                // The total row reuses the purchase layout, with its subtitle hidden.
                holder.itemView.row_total.channelPremiumText.text = getString(R.string.text_total)
                holder.itemView.row_total.channelPremiumAmount.text = channelEarning.lifeTimeEarningsLocal?.let {
                    formatCurrency(it)
                }
                holder.itemView.row_total.sub_title_text_view.hideView()
            }
            999 -> {
                Logger.log("onBindViewHolder showing loading icon at bottom")
                // Once noMoreData is set, the footer swaps the spinner for the end-of-data text.
                if (noMoreData) {
                    holder.itemView.progress_bar.makeInvisible()
                    holder.itemView.text_no_more_data.showView()
                } else {
                    holder.itemView.progress_bar.showView()
                    holder.itemView.text_no_more_data.makeInvisible()
                }
            }
        }
    }
}
