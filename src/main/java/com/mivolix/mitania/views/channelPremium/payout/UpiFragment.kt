/*
 * Shows a UPI payout form that pre-fills the saved beneficiary and sends the available earnings as
 * a Cashfree UPI payout. When the view is created it reads the amount from the activity-scoped
 * PayoutViewModel, then requests fees and the beneficiary and fills the fields from the reply.
 * Text and focus listeners enable the redeem button only while every field is filled and the
 * re-entered UPI id matches the stored one. They also mask the typed id once its field loses
 * focus. Redeeming builds a PaymentRequest, and setState then switches between the form, a
 * progress bar and the success panel.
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
import com.mivolix.mitania.helpers.isValidPhone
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
import kotlinx.android.synthetic.main.fragment_upi.*
import kotlinx.android.synthetic.main.fragment_upi.view.*

class UpiFragment : BaseFragment() {

    // Scoped to the host activity, so userEarnings and the payout calls come from the same
    // PayoutViewModel instance the activity uses.
    internal val model by activityViewModels<PayoutViewModel>()

    // Unmasked UPI id; the entry field shows asterisks while unfocused, so matching and the
    // request's vpa read this value instead of the field.
    internal var originalUPI = ""

    private fun getPayoutFees(amount: String?) {
        // A null amount is sent as 0f; the reply pairs the beneficiary (first) with a fee message
        // (second).
        subscriptions += model.payoutFeesAndBeneficiary(
                amount?.toFloat() ?: 0f,
                Queries.PAYOUT_TYPE.CASHFREE.name, Queries.PAYOUT_TRANSFER_MODE_TYPE.CASHFREE_UPI.name
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view!!.fees.text = it.second.message
                    // The text is assigned first, so an empty or null message leaves the label
                    // blank and also hides it.
                    if (it.second.message.isNullOrEmpty()) view!!.fees.gone()
                    updateUI(it.first)
                }, {
                    setState(STATE.ERROR)
                })
    }


    companion object {
        @JvmStatic
        fun newInstance() = UpiFragment()
    }

    private fun handleCheckMark(text: String) {
        // Compares against the text of whichever field changed; both sides being empty never
        // counts as a match.
        if( originalUPI == text && originalUPI.isNotEmpty() && text.isNotEmpty()) {
            view!!.text_matched.show()
        } else {
            view!!.text_matched.gone()
        }
    }

    private fun listenAndEnableRedemption(text: EditText) {
        text.onChange {
            handleCheckMark(it)
            view!!.redeem_amount.apply {
                // Only emptiness and the UPI match are checked here; email and phone format errors
                // are shown by listenAndCheckValid but do not disable the button.
                if (view!!.name_edit_text.text.isEmpty() || view!!.email_edit_text.text.isEmpty() || view!!.phone_edit_text.text.isEmpty() ||
                        originalUPI != view!!.reenter_upi_edit_text.text.toString() || originalUPI.isEmpty() || view!!.reenter_upi_edit_text.text.toString().isEmpty()) {
                    alpha = 0.5f
                    background = drawable(R.drawable.accent_button_disabled)
                    disable()
                } else {
                    alpha = 1f
                    background = drawable(R.drawable.accent_red_button_ripple)
                    enable()
                }
            }
        }
    }

    private fun listenAndCheckValid(text: EditText) {
        // Leaving any watched field rechecks both email and phone, so leaving the re-enter UPI
        // field also refreshes both error labels.
        text.hasFocusChange {
            if (!it) {
                if (!view!!.email_edit_text.text.toString().isValidEmail()) {
                    view!!.email_error_text_view.show()
                } else view!!.email_error_text_view.gone()
                if (!view!!.phone_edit_text.text.toString().isValidPhone()) {
                    view!!.phone_error_text_view.show()
                } else view!!.phone_error_text_view.gone()
            }
        }
    }

    // Replaces indices start until end (end exclusive) with '*'; for example "ab@x" with 0 and 4
    // gives "****". Indices outside the string make setCharAt throw.
    private fun replace(s: String, start: Int, end: Int): String {
        val sb = StringBuilder(s)
        for (i in start until end)
            sb.setCharAt(i, '*')
        return sb.toString()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_upi, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.back_icon.touch {
            // The cancelled result is set before going back, so the caller sees RESULT_CANCELED.
            this.activity?.setResult(Activity.RESULT_CANCELED)
            this.activity?.onBackPressed()
        }

        this.save_text_view.gone()
        this.header_label.text = getString(R.string.text_upi)

        this.change_payout_mode.touch {
            (this.activity as? PayoutModeActivity)?.setState(
                    PayoutModeActivity.ViewState.CHANGE_PAYOUT_MODE
            )
        }

        // May be null; the money label is then cleared, and both the fee query and the payout
        // request use 0.
        val availablePayoutLocal = model.userEarnings?.availablePayoutLocal


        view.text_money.text = availablePayoutLocal?.let { getInCurrency(it) }

        getPayoutFees(availablePayoutLocal?.toString())

        // Clears only the multi-line flag and keeps the other input flags, so the name stays on
        // one line.
        view.name_edit_text.setRawInputType(view.name_edit_text.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv())

        this.enter_upi_edit_text.setOnFocusChangeListener { _, hasFocus ->
            // On focus the field shows the unmasked id again, so the mask is never read back.
            if (hasFocus) {
                this.enter_upi_edit_text.setText(originalUPI)
                return@setOnFocusChangeListener
            }
            // Stored before masking; if the order were swapped, originalUPI would become the
            // asterisk string. Empty text stores "" and is left unmasked.
            originalUPI = this.enter_upi_edit_text.text.toString()

            // mask the entered UPI id once the field loses focus
            if (!hasFocus) {
                if (enter_upi_edit_text.text.isNotEmpty()) {
                    val length = originalUPI.length
                    this.enter_upi_edit_text.setText(replace(originalUPI, 0, length))
                }
            }
        }

        listenAndEnableRedemption(this.name_edit_text)
        listenAndEnableRedemption(this.email_edit_text)
        listenAndEnableRedemption(this.phone_edit_text)
        listenAndEnableRedemption(this.enter_upi_edit_text)
        listenAndEnableRedemption(this.reenter_upi_edit_text)
        listenAndCheckValid(this.phone_edit_text)
        listenAndCheckValid(this.email_edit_text)
        listenAndCheckValid(this.reenter_upi_edit_text)

        this.redeem_amount.touch {
            setState(STATE.LOADING)
            val request = PaymentRequest()
            request.name = this.name_edit_text.text.toString()
            request.email = this.email_edit_text.text.toString()
            request.phone = this.phone_edit_text.text.toString()
            // Uses the stored unmasked id, because the entry field may be showing only asterisks.
            request.vpa = this.originalUPI
            request.amount = availablePayoutLocal ?: 0.0f
            request.payoutType = Queries.PAYOUT_TYPE.CASHFREE.name
            request.transferMode = Queries.PAYOUT_TRANSFER_MODE_TYPE.CASHFREE_UPI.name
            // The button stays disabled while the payout request runs and is enabled again in
            // doFinally.
            it!!.disable()
            subscriptions += model.makePayout(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        it!!.enable()
                    }
                    .subscribe({
                        // success is compared to true, so both false and null are treated as a
                        // payout failure.
                        if( it.success == true) {
                            setState(STATE.LOADED, it.message)
                        }
                        else {
                            setState(STATE.PAYOUT_ERROR, it.message)
                        }
                    }, {

                        setState(STATE.ERROR)
                    })
        }

        this.goto_earning.touch {
            (this.activity as? PayoutModeActivity)?.setState(PayoutModeActivity.ViewState.EXIT)
        }

    }

    internal fun setState(state: STATE, message: String? = null) {
        when (state) {
            STATE.LOADING -> {
                // The form stays visible beneath the progress bar while the request runs.
                this.progress_bar.show()
                this.main_layout.show()
                this.payout_initiated.gone()
            }
            STATE.LOADED -> {
                this.progress_bar.gone()
                this.main_layout.gone()
                this.payout_initiated.show()
                this.payout_success_msg.text = message
                (this.activity as PayoutModeActivity).askForReview()
            }
            STATE.ERROR -> {
                this.main_layout.show()
                this.payout_initiated.gone()
                this.progress_bar.gone()
                this.showSnack(R.string.network_error_text, BaseActivity.SNACK.NEUTRAL)
            }
            // Leaves the form and the success panel as they are and shows the server message, or
            // the generic network text when there is none.
            STATE.PAYOUT_ERROR -> {
                this.progress_bar.gone()
                this.showSnack(message ?: string(R.string.network_error_text), BaseActivity.SNACK.NEUTRAL)
            }
        }
    }

    private fun updateUI(beneficiary: UserBeneficiaryResponse?) {
        view!!.name_edit_text.setText(beneficiary?.name)
        view!!.email_edit_text.setText(beneficiary?.email)
        view!!.phone_edit_text.setText(beneficiary?.phone)

        // Set before the fields are filled, so any change listener fired by the setText calls
        // below already compares against the new id. A missing vpa becomes "", which keeps the
        // button disabled.
        originalUPI = beneficiary?.vpa?:""

        // The id is shown unmasked here until the field first gains and then loses focus.
        view!!.enter_upi_edit_text.setText(beneficiary?.vpa)
        view!!.reenter_upi_edit_text.setText(beneficiary?.vpa)
    }

    // LOADING shows progress, LOADED shows the success panel, ERROR restores the form with a
    // network snack, and PAYOUT_ERROR shows the server's message.
    enum class STATE {
        LOADING, LOADED, ERROR, PAYOUT_ERROR
    }

}
