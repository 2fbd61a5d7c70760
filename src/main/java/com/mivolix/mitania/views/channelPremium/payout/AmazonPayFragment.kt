/*
 * Shows the screen for paying out a user's available earnings to an Amazon Pay transfer mode and
 * submits that payout through the shared PayoutViewModel. When the view is created, it shows the
 * balance and asks the view model for payout fees and saved beneficiary details, which pre-fill
 * the name, email and phone fields. Text listeners keep the redeem button enabled only while those
 * fields pass basic checks. Tapping redeem builds a PaymentRequest and sends it. setState then
 * turns the result into one of four visual states, and the success state hands control back to
 * PayoutModeActivity.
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

import kotlinx.android.synthetic.main.fragment_amazon_pay.*

class AmazonPayFragment : BaseFragment() {
    // LOADED means the payout went through, not that data loaded. ERROR is for stream failures,
    // and PAYOUT_ERROR is for a reply the server marked unsuccessful.
    enum class STATE { LOADING, LOADED, ERROR, PAYOUT_ERROR }

    companion object {
        @JvmStatic fun newInstance() = AmazonPayFragment()
    }

    // The view model is scoped to the activity, so userEarnings comes from the hosting activity
    // rather than from this fragment's arguments.
    private val model: PayoutViewModel by activityViewModels()

    // The amount arrives as a string and is parsed back to a Float. A null amount queries fees for
    // 0.0f.
    private fun getPayoutFees(amount: String?) {
        subscriptions += model.payoutFeesAndBeneficiary(
                amount?.toFloat() ?: 0.0f,
                Queries.PAYOUT_TYPE.CASHFREE.name,
                Queries.PAYOUT_TRANSFER_MODE_TYPE.CASHFREE_AMAZON_PAY.name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                {
                    // The result is a pair: second carries the fee message, and first carries the
                    // beneficiary used to pre-fill the form.
                    fees.text = it.second.message
                    if (it.second.message.isNullOrEmpty()) fees.gone()
                    updateUI(it.first)
                },{
                    setState(STATE.ERROR)
                })
    }

    private fun listenAndCheckValid(editText: EditText) {
        // Whichever field is passed in, only the email field's text is validated, and only when
        // focus leaves it.
        editText.hasFocusChange { hasFocus -> if (!hasFocus) { if (!email_edit_text.text.toString().isValidEmail()) email_error_text_view.show() else email_error_text_view.gone() } }
    }

    private fun listenAndEnableRedemption(editText: EditText) {
        editText.onChange {
            // Each change re-checks all three fields, so editing any one can flip the button. For
            // example, a phone of "98765" has length 5, which is under 10, so the button stays
            // disabled.
            val isTextNotOK = name_edit_text.text.isEmpty() || email_edit_text.text.isEmpty() ||
                    phone_edit_text.text.isEmpty() || phone_edit_text.text.toString().length < 10
            if (isTextNotOK) {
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

    fun setState(state: STATE, message: String? = null) {
        when (state) {
            // The form stays visible under the progress bar while a request is pending.
            STATE.LOADING -> {
                progress_bar.show()
                main_layout.show()
                payout_initiated.gone()
            }
            STATE.LOADED -> {
                progress_bar.gone()
                main_layout.gone()
                payout_initiated.show()
                // This hard cast throws if the fragment is hosted by any activity other than
                // PayoutModeActivity.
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
                // Layout visibility is left as it is, so the user can correct the form and retry.
                // The server's message is shown when present.
                progress_bar.gone()
                showSnack(message ?: string(R.string.network_error_text), BaseActivity.SNACK.NEUTRAL)
            }
        }
    }

    // A null response passes null to setText, which leaves the fields empty.
    private fun updateUI(response: UserBeneficiaryResponse?) {
        name_edit_text.setText(response?.name)
        email_edit_text.setText(response?.email)
        phone_edit_text.setText(response?.phone)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_amazon_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        back_icon.touch {
            // The canceled result is set before the back press, so the caller sees a cancel if
            // this exits the activity.
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.onBackPressed()
        }
        save_text_view.gone()
        header_label.setText(R.string.text_amazon_pay)
        val user = model.userEarnings
        // If userEarnings or availablePayoutLocal is null, the balance text is null, fees are
        // queried for zero, and a payout would request 0.0f.
        val amount = user?.availablePayoutLocal
        text_money.text = (amount?.let { getInCurrency(it) })
        getPayoutFees(amount?.toString())
        change_payout_mode.touch { (activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.CHANGE_PAYOUT_MODE) }
        mode_type.text = string(R.string.text_amazon_pay)
        mode_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_amazon_pay, 0, 0, 0)
        // Keep the name field on a single line
        name_edit_text.setRawInputType(name_edit_text.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv())
        listenAndEnableRedemption(name_edit_text)
        listenAndEnableRedemption(email_edit_text)
        listenAndEnableRedemption(phone_edit_text)
        listenAndCheckValid(email_edit_text)
        redeem_amount.touch { v ->
            setState(STATE.LOADING)
            val data: PaymentRequest = PaymentRequest()
            data.name = name_edit_text.text.toString()
            data.email = email_edit_text.text.toString()
            data.phone = phone_edit_text.text.toString()
            data.amount = amount ?: 0.0f
            data.payoutType = Queries.PAYOUT_TYPE.CASHFREE.name
            data.transferMode = Queries.PAYOUT_TRANSFER_MODE_TYPE.CASHFREE_AMAZON_PAY.name
            // The button is disabled before the request so another tap can't start a second payout
            // while this one is pending. doFinally re-enables it.
            v.disable()
            // Only success == true counts as success. False or null goes to PAYOUT_ERROR with the
            // server message.
            subscriptions += model.makePayout(data).observeOn(AndroidSchedulers.mainThread()).doFinally { v.enable() }
                    .subscribe({ if (it.success == true) setState(STATE.LOADED, it.message) else setState(STATE.PAYOUT_ERROR, it.message) },
                            { setState(STATE.ERROR) })
        }
        // EXIT is left to PayoutModeActivity to handle. The safe cast makes this a no-op under any
        // other host.
        goto_earning.touch { (activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.EXIT) }
    }
}
