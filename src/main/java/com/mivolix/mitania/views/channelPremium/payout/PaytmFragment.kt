/*
 * Runs a Paytm payout form. When the view is created, it reads the available payout from the
 * activity-scoped PayoutViewModel, asks for fees and saved beneficiary details for that amount,
 * and fills in the name, email and phone fields. Text listeners turn the redeem button on or off,
 * and focus listeners show or hide an email error. Redeem builds a PaymentRequest from the fields
 * and submits it. setState then switches between the form, the progress bar and the success panel.
 * Every Rx result is observed on the main thread and added to the base fragment's subscriptions.
 */
package com.mivolix.mitania.views.channelPremium.payout

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.drawable
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.getInCurrency
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hasFocusChange
import com.mivolix.mitania.helpers.isValidEmail
import com.mivolix.mitania.helpers.onChange
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import com.mivolix.mitania.viewModels.PayoutViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_paytm.*

class PaytmFragment : BaseFragment() {

    // PAYOUT_ERROR is for a payout the server answered but did not accept, while ERROR covers a
    // failed request.
    enum class STATE {
        LOADING, LOADED, ERROR, PAYOUT_ERROR
    }

    // Scoped to the hosting activity, so userEarnings holds whatever that activity has already
    // loaded.
    private val model: PayoutViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance() = PaytmFragment()
    }

    // A null amount is sent as 0f. The string comes from a Float's toString, so toFloat parses it
    // back.
    private fun getPayoutFees(amount: String?) {
        subscriptions += model.payoutFeesAndBeneficiary(
            amount?.toFloat() ?: 0f, Queries.PAYOUT_TYPE.CASHFREE.name, Queries.PAYOUT_TRANSFER_MODE_TYPE.CASHFREE_PAYTM.name
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The pair's second item carries the fee message and its first item carries the
                // saved beneficiary.
                fees.text = it.second.message
                // The label is only ever hidden here and never shown again, so a later non-empty
                // message would stay hidden.
                if (it.second.message.isNullOrEmpty()) fees.gone()
                updateUI(it.first)
            }, {
                // If the lookup fails, the beneficiary fields are left unfilled and the form stays
                // visible with a network snack.
                setState(STATE.ERROR)
            })
    }

    // Whichever field loses focus, it is the email field's contents that get validated.
    private fun listenAndCheckValid(text: EditText) {
        text.hasFocusChange {
            if (!it) {
                if (!email_edit_text.text.toString().isValidEmail())
                    email_error_text_view.show()
                else
                    email_error_text_view.gone()
            }
        }
    }

    // Registered on all three fields because any edit can change the result. For example, a
    // 9-digit phone keeps the button disabled at alpha 0.5, and a 10th digit enables it at full
    // opacity.
    private fun listenAndEnableRedemption(text: EditText) {
        text.onChange {
            if (name_edit_text.text.isEmpty() || email_edit_text.text.isEmpty() || phone_edit_text.text.isEmpty()
                || phone_edit_text.text.toString().length < 10
            ) {
                redeem_amount.background = drawable(R.drawable.accent_button_disabled)
                redeem_amount.disable()
                redeem_amount.alpha = 0.5f
            } else {
                redeem_amount.background = drawable(R.drawable.accent_red_button_ripple)
                redeem_amount.alpha = 1f
                redeem_amount.enable()
            }
        }
    }

    // LOADING keeps the form visible under the progress bar. PAYOUT_ERROR only hides the progress
    // bar, so the form stays as LOADING left it.
    fun setState(state: STATE, message: String? = null) {
        when (state) {
            STATE.LOADING -> {
                progress_bar.show()
                main_layout.show()
                payout_initiated.gone()
            }
            STATE.LOADED -> {
                progress_bar.gone()
                main_layout.gone()
                payout_initiated.show()
                payout_success_msg.text = message
                (activity as PayoutModeActivity).askForReview()
            }
            STATE.ERROR -> {
                main_layout.show()
                payout_initiated.gone()
                progress_bar.gone()
                showSnack(R.string.network_error_text, BaseActivity.SNACK.NEUTRAL)
            }
            STATE.PAYOUT_ERROR -> {
                progress_bar.gone()
                // Shows the server's message if there is one, otherwise the generic network text.
                showSnack(message ?: string(R.string.network_error_text), BaseActivity.SNACK.NEUTRAL)
            }
        }
    }

    private fun updateUI(beneficiaryDetails: UserBeneficiaryResponse?) {
        // A null response passes null to setText, which leaves the fields empty.
        name_edit_text.setText(beneficiaryDetails?.name)
        email_edit_text.setText(beneficiaryDetails?.email)
        phone_edit_text.setText(beneficiaryDetails?.phone)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_paytm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        back_icon.touch {
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.onBackPressed()
        }
        save_text_view.gone()
        header_label.text = string(R.string.text_paytm)
        change_payout_mode.touch {
            (activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.CHANGE_PAYOUT_MODE)
        }
        // If earnings are unknown, the amount label is null and fees are requested for 0.
        val availablePayoutLocal = model.userEarnings?.availablePayoutLocal
        text_money.text = availablePayoutLocal?.let { getInCurrency(it) }
        getPayoutFees(availablePayoutLocal?.toString())
        mode_type.text = string(R.string.text_paytm)
        mode_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paytm, 0, 0, 0)
        // Keep the name field on a single line
        name_edit_text.setRawInputType(name_edit_text.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv())
        listenAndEnableRedemption(name_edit_text)
        listenAndEnableRedemption(email_edit_text)
        listenAndEnableRedemption(phone_edit_text)
        listenAndCheckValid(email_edit_text)
        listenAndCheckValid(phone_edit_text)
        // Reads the fields at tap time, so whatever the user edited is what gets sent.
        redeem_amount.touch {
            setState(STATE.LOADING)
            val paymentRequest = PaymentRequest()
            paymentRequest.name = name_edit_text.text.toString()
            // Sends the full available payout and falls back to 0 when it is unknown.
            paymentRequest.amount = availablePayoutLocal ?: 0f
            paymentRequest.email = email_edit_text.text.toString()
            paymentRequest.phone = phone_edit_text.text.toString()
            paymentRequest.payoutType = Queries.PAYOUT_TYPE.CASHFREE.name
            paymentRequest.transferMode = Queries.PAYOUT_TRANSFER_MODE_TYPE.CASHFREE_PAYTM.name
            // Disabling the tapped view blocks a second submit while this request is in flight.
            it.disable()
            // doFinally has no parameter, so its "it" is the tapped view. The button is re-enabled
            // after either success or error.
            subscriptions += model.makePayout(paymentRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { it.enable() }
                .subscribe({
                    // A null success flag counts as failure and goes to PAYOUT_ERROR.
                    if (it.success == true) {
                        setState(STATE.LOADED, it.message)
                    } else {
                        setState(STATE.PAYOUT_ERROR, it.message)
                    }
                }, { t ->
                    setState(STATE.ERROR)
                })
        }
        // Asks the host activity to leave the payout flow.
        goto_earning.touch {
            (activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.EXIT)
        }
    }
}
