/*
 * Shows a bank-transfer payout form for the user's available local earnings and sends the payout
 * request. When the view is created, the available amount comes from the activity-scoped
 * PayoutViewModel, and one request fetches both the fee message and any saved beneficiary details,
 * which prefill the form. Text listeners turn the redeem button on only when every field is filled
 * in and the two account entries match. Focus-loss listeners show or hide the error labels.
 * Tapping redeem builds a PaymentRequest and calls makePayout, and setState swaps between the
 * form, the progress bar and the success panel.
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
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.getInCurrency
import com.mivolix.mitania.helpers.hasFocusChange
import com.mivolix.mitania.helpers.isValidEmail
import com.mivolix.mitania.helpers.isValidPhone
import com.mivolix.mitania.helpers.onChange
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import com.mivolix.mitania.viewModels.PayoutViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity.SNACK
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity.ViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_account_transfer.*

class AccountTransferFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = AccountTransferFragment()
    }

    // Scoped to the host activity, so userEarnings and the payout calls share state with
    // PayoutModeActivity and any sibling fragments.
    private val model by activityViewModels<PayoutViewModel>()

    enum class STATE {
        LOADING, LOADED, ERROR, PAYOUT_ERROR
    }

    // errmsg carries the server message in both outcomes: LOADED shows it as the success text, and
    // PAYOUT_ERROR shows it in a snack, falling back to the network error text when it is null.
    private fun setState(state: STATE, errmsg: String? = null) {
        when (state) {
            // The form stays visible under the progress bar, so PAYOUT_ERROR only has to hide the
            // bar to return the user to their filled-in fields.
            STATE.LOADING -> {
                progress_bar.show()
                main_layout.show()
                payout_initiated.gone()
            }
            STATE.LOADED -> {
                progress_bar.gone()
                main_layout.gone()
                payout_initiated.show()
                payout_success_msg.text = errmsg
                (baseActivity as PayoutModeActivity).askForReview()
            }
            STATE.ERROR->{
                main_layout.show()
                payout_initiated.gone()
                progress_bar.gone()
                showSnack(R.string.network_error_text, SNACK.NEUTRAL)

            }
            STATE.PAYOUT_ERROR -> {
                progress_bar.gone()
                showSnack(errmsg ?: string(R.string.network_error_text), SNACK.NEUTRAL)
            }
        }
    }

    // Null-safe on every field, so a null response clears all six inputs.
    private fun updateUI(response: UserBeneficiaryResponse?){
        name_edit_text.setText(response?.name)
        email_edit_text.setText(response?.email)
        account_edit_text.setText(response?.bankAccount)
        // The saved account number also fills the confirmation field, so a prefilled form already
        // passes the match check.
        reenter_account_edit_text.setText(response?.bankAccount)
        ifsc_edit_text.setText(response?.ifsc)
        phone_edit_text.setText(response?.phone)
    }

    // A null amount is sent as 0f. The amount is a Float rendered as a string by the caller and
    // parsed back here.
    private fun getPayoutFees(amount: String?) {
        subscriptions.plusAssign(
            model.payoutFeesAndBeneficiary(
                amount?.toFloat() ?: 0f,
                Queries.PAYOUT_TYPE.CASHFREE.name,
                Queries.PAYOUT_TRANSFER_MODE_TYPE.CASHFREE_BANK_TRANSFER.name
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // The message is assigned before the emptiness check, and the view is hidden
                    // only when the message is null or empty.
                    fees.text = it.second.message
                    if (it.second.message.isNullOrEmpty()) {
                        fees.gone()
                    }
                    // This prefill fires the onChange listeners on each field, which re-evaluate
                    // whether the redeem button is enabled.
                    updateUI(it.first)
                }, {
                    setState(STATE.ERROR)
                }
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_account_transfer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host gets RESULT_CANCELED before the back press, so it can tell that no payout was
        // made.
        back_icon.touch {
            baseActivity?.setResult(Activity.RESULT_CANCELED)
            baseActivity?.onBackPressed()
        }
        save_text_view.gone()
        header_label.setText(R.string.text_account_transfer)

        // This value is read once. The same captured value is shown here, used for the fee query
        // and sent as the payout amount, and it becomes 0f in the request if it is null.
        val money = model.userEarnings?.availablePayoutLocal
        text_money.text = money?.let { getInCurrency(it) }
        getPayoutFees(money?.toString())

        change_payout_mode.touch {
            (baseActivity as? PayoutModeActivity)?.setState(ViewState.CHANGE_PAYOUT_MODE)
        }

        mode_type.text = string(R.string.a_c_transfer)
        mode_type.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer,0,0, 0)

        // keep the name field on a single line
        name_edit_text.setRawInputType(name_edit_text.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv())

        // The same enable check is attached to all six fields, so whichever field changes, the
        // whole form is re-checked.
        name_edit_text.listenAndEnableRedemption()
        account_edit_text.listenAndEnableRedemption()
        reenter_account_edit_text.listenAndEnableRedemption()
        ifsc_edit_text.listenAndEnableRedemption()
        email_edit_text.listenAndEnableRedemption()
        phone_edit_text.listenAndEnableRedemption()
        // Only these three fields trigger validation, but each trigger re-checks email, phone and
        // account together.
        phone_edit_text.listenAndCheckValid()
        email_edit_text.listenAndCheckValid()
        reenter_account_edit_text.listenAndCheckValid()
        redeem_amount.touch {
            setState(STATE.LOADING)
            val request = PaymentRequest()
            request.name = name_edit_text.text.toString()
            request.email = email_edit_text.text.toString()
            request.phone = phone_edit_text.text.toString()
            request.bankAccount = account_edit_text.text.toString()
            request.ifsc = ifsc_edit_text.text.toString()
            request.amount = money ?: 0f
            request.payoutType = Queries.PAYOUT_TYPE.CASHFREE.name
            request.transferMode = Queries.PAYOUT_TRANSFER_MODE_TYPE.CASHFREE_BANK_TRANSFER.name
            // `it` here is the tapped button. It is disabled to block double submission, and
            // doFinally re-enables it after either success or error.
            it.disable()
            subscriptions.plusAssign(
                model.makePayout(request).observeOn(AndroidSchedulers.mainThread())
                    .doFinally { it.enable() }.subscribe({
                        // A null success counts as failure and goes to PAYOUT_ERROR.
                        if (it.success == true) {
                            setState(STATE.LOADED, it.message)
                        } else {
                            setState(STATE.PAYOUT_ERROR, it.message)
                        }
                    }, {
                        setState(STATE.ERROR)
                    })
            )
        }

        goto_earning.touch {
            (baseActivity as? PayoutModeActivity)?.setState(ViewState.EXIT)
        }
    }

    // Example: name "A", email "a@b", account and confirmation both "123", IFSC "X" and phone "9"
    // enable the button at full alpha. Changing the confirmation to "12" switches to the disabled
    // drawable at alpha 0.5.
    private fun EditText.listenAndEnableRedemption() {
        onChange {
            val nameEmpty = name_edit_text.text.length == 0
            val emailEmpty = email_edit_text.text.length == 0
            // The two account entries must be equal and the first must be non-empty.
            val accountNumberMatch = (account_edit_text.text.toString() == reenter_account_edit_text.text.toString()) && !account_edit_text.text.toString().isEmpty() && !reenter_account_edit_text.toString().isEmpty()
            val ifscEmpty = ifsc_edit_text.text.length == 0
            val phoneEmpty = phone_edit_text.text.length == 0
            if (nameEmpty || emailEmpty || !accountNumberMatch || ifscEmpty || phoneEmpty) {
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

    private fun EditText.listenAndCheckValid() {
        // Runs only when a watched field loses focus. Leaving the phone field while the email
        // field is still empty therefore also shows the email error.
        hasFocusChange { hasFocus ->
            if(!hasFocus){
                val isEmailValid = email_edit_text.text.toString().isValidEmail()
                if (!isEmailValid) email_error_text_view.show() else email_error_text_view.gone()
                val isPhoneValid = phone_edit_text.text.toString().isValidPhone()
                if(!isPhoneValid) phone_error_text_view.show() else phone_error_text_view.gone()
                // Unlike the enable check, this comparison ignores emptiness, so two empty account
                // fields show no error.
                val accountNumberMatch = (account_edit_text.text.toString() == reenter_account_edit_text.text.toString())
                if(!accountNumberMatch) account_error_text_view.show() else account_error_text_view.gone()
            }
        }
    }
}
