/*
 * Collects UPI payout details, shows the payout fee for the available earnings, and submits the
 * payout request. onViewCreated reads earnings from the activity-scoped view model and requests
 * fees; their result prefills the form from the saved beneficiary. Text watchers on all five
 * fields enable the redeem button. A focus listener masks the UPI field and keeps the real value
 * in enteredUpi, and the redeem click builds the request from that value. setState switches
 * between the form, the loader, the confirmation panel and the error snackbars. Each subscription
 * is added to the inherited disposables.
 */
package com.prilalin

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.zalvovel.PayoutTransferViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.formatCurrency
import com.nexus.math.hideView
import com.nexus.math.isTenDigits
import com.nexus.math.isValidEmail
import com.nexus.math.setFocusChangeCallback
import com.nexus.math.setTextChangeListener
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_upi.*

class UpiPayoutFragment : BaseUploadFragment() {

    companion object {
        fun newInstance(): UpiPayoutFragment = UpiPayoutFragment()
    }

    // Chosen in setState: PAYOUT_ERROR only shows a message and leaves the layout alone, while
    // ERROR also brings the form back.
    enum class PayoutState {
        LOADING,
        LOADED,
        ERROR,
        PAYOUT_ERROR
    }

    private val paymentMode = "UPI"
    // Scoped to the host activity, so earnings loaded there are readable here.
    private val viewModel by activityViewModels<PayoutTransferViewModel>()

    // The unmasked UPI id. The entry field may show asterisks, so the match check and the request
    // read this instead of the field. It is set on focus loss and by fillBeneficiary.
    private var enteredUpi = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_upi, container, false)
    }

    override fun getScreenName(): String {
        return paymentMode;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // A null amount requests fees for 0. The Pair's second item carries the fee message and its
    // first the saved beneficiary. On an error a network error is shown and the form stays
    // unfilled.
    private fun requestFees(amount: String?) {
        // The payout type and mode here are the same ones the redeem request sends.
        disposables.addItemSafely(
            viewModel.getPayoutFees(amount?.toFloat() ?: 0f, "CASHFREE", "CASHFREE_UPI")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fees.apply {
                        text = it.second.message

                        // The text is assigned first, then the view is hidden if the message is
                        // null or empty.
                        if (it.second.message.isNullOrEmpty())
                            hideView()
                    }
                    // A null beneficiary clears every field and enteredUpi.
                    fillBeneficiary(it.first)
                }, { setState(PayoutState.ERROR) })
        )
    }

    // Masks the entered UPI id once the field loses focus.
    private fun onUpiFocusChanged(v: View, focus: Boolean) {
        // On focus the field shows the stored value again, so the mask is never read back.
        if (focus) {
            enter_upi_edit_text.setText(enteredUpi)
            return
        }
        // Captured before masking, so the stored value is the real id.
        enteredUpi = enter_upi_edit_text.text.toString()
        if (!focus && enter_upi_edit_text.text.isNotEmpty()) {
            // The whole length is masked, so "ab@upi" becomes "******".
            val l = enteredUpi.length
            enter_upi_edit_text.setText(
                maskDigits(
                    enteredUpi, 0,
                    l
                )
            )
        }
    }

    private fun fillBeneficiary(beneficiary: UserBeneficiaryResponse?) {
        name_edit_text.setText(beneficiary?.name)
        email_edit_text.setText(beneficiary?.email)
        phone_edit_text.setText(beneficiary?.phone)
        // Set before the fields so that watchers fired by the setText calls below compare against
        // the new id.
        enteredUpi = beneficiary?.vpa ?: ""
        enter_upi_edit_text.setText(beneficiary?.vpa)
        reenter_upi_edit_text.setText(beneficiary?.vpa)
    }

    // Replaces characters from start up to, but not including, end. Indices past the string's
    // length make setCharAt throw.
    private fun maskDigits(string: String, start: Int, end: Int): String {
        val maskedString = StringBuilder(string)

        for (i in start until end) {
            maskedString.setCharAt(i, '*')
        }

        return maskedString.toString()
    }

    private fun attachTextWatcher(et: EditText) {

        et.setTextChangeListener {

            // Compares enteredUpi with the text of whichever field changed.
            updateMatchIndicator(it)
            // A true value disables the redeem button. Any empty field sets it, as does a re-entry
            // that differs from enteredUpi: with "a@b" stored and "a@c" re-entered, the button
            // stays disabled.
            var show = false
            show = show || name_edit_text.text.isEmpty()
            show = show || email_edit_text.text.isEmpty()

            show = show || phone_edit_text.text.isEmpty()

            // enteredUpi changes only when the entry field loses focus, so text typed there counts
            // only after focus moves away.
            show = show || reenter_upi_edit_text.text.toString() != enteredUpi

            show = show || enteredUpi.isEmpty()
            show = show || reenter_upi_edit_text.text.toString().isEmpty()

            if (show) {
                redeem_amount.background = getDrawable(R.drawable.accent_button_disabled)
                redeem_amount.disableView()
                redeem_amount.alpha = 0.5f
            }
            else {
                redeem_amount.background = getDrawable(R.drawable.accent_red_button_ripple)
                redeem_amount.alpha = 1f
                redeem_amount.enableView()
            }

        }
    }

    private fun setState(state: PayoutState, message: String? = null) {
        when (state) {
            PayoutState.LOADING -> {
                // The form stays visible behind the loader.
                postShowCommonLoader()
                main_layout.showView()
                payout_initiated.hideView()
            }
            PayoutState.LOADED -> {
                postHideCommonLoader()
                main_layout.hideView()
                payout_initiated.showView()
                // The server message is shown on the confirmation panel, and the host is asked for
                // its rating dialog.
                tvUpcomingPayouts.text = message
                (getHostActivity() as PayoutModeActivity).showAppRatingDialog()
            }
            PayoutState.ERROR -> {
                main_layout.showView()
                postHideCommonLoader()
                payout_initiated.hideView()
                showSnackbar(R.string.network_error_text, BaseActivity.SnackType.ERROR)
            }

            PayoutState.PAYOUT_ERROR -> {
                postHideCommonLoader()
                // A null message falls back to the network error text.
                showSnackbarText(message ?: getString2(R.string.network_error_text), BaseActivity.SnackType.ERROR)
            }
        }
    }

    private fun updateMatchIndicator(s: String) {
        // Both strings must be non-empty, so two blank values never show a match.
        if (enteredUpi == s && enteredUpi.isNotEmpty() && s.isNotEmpty()) text_matched.showView()
        else text_matched.hideView()
    }

    // Runs only when focus is lost. Both the email and the phone are checked whichever field lost
    // focus, so any attached field refreshes both errors.
    private fun attachEmailPhoneValidation(et: EditText) {
        et.setFocusChangeCallback {
            if (!it) {
                if (!email_edit_text.text.toString().isValidEmail()) {
                    email_error_text_view.showView()
                } else {
                    email_error_text_view.hideView()
                }

                if (!phone_edit_text.text.toString().isTenDigits()) {
                    phone_error_text_view.showView()
                } else {
                    phone_error_text_view.hideView()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        back_icon.setTouchScaleFeedbackDefault {
            // The cancelled result is set before going back.
            getHostActivity()?.setResult(Activity.RESULT_CANCELED)
            getHostActivity()?.onBackPressed()
        }
        save_text_view.hideView()
        tvModeName.text = getString2(R.string.text_upi)
        change_payout_mode.setTouchScaleFeedbackDefault {
            (getHostActivity() as? PayoutModeActivity)?.navigate(PayoutModeActivity.PayoutState.CHANGE_PAYOUT_MODE)
        }

        // Null earnings leave the earnings label empty and request fees for 0.
        val boolean = viewModel.getEarnings()
        val amount = boolean?.availablePayoutLocal
        tvAvailableEarnings.text = amount?.formatCurrency()
        requestFees(amount?.toString())

        // Keep the name field single-line.
        name_edit_text.setRawInputType(name_edit_text.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv())

        // Masks the UPI id on focus loss and restores it on focus gain.
        enter_upi_edit_text.setOnFocusChangeListener(::onUpiFocusChanged)
        attachTextWatcher(name_edit_text)
        attachTextWatcher(email_edit_text)
        attachTextWatcher(phone_edit_text)
        attachTextWatcher(enter_upi_edit_text)
        attachTextWatcher(reenter_upi_edit_text)

        attachEmailPhoneValidation(phone_edit_text)
        attachEmailPhoneValidation(email_edit_text)
        // Leaving the re-entry field also reruns the email and phone checks.
        attachEmailPhoneValidation(reenter_upi_edit_text)

        redeem_amount.setTouchScaleFeedbackDefault {
            setState(PayoutState.LOADING)
            val paymentRequest = PaymentRequest()


            paymentRequest.name = name_edit_text.text.toString()
            paymentRequest.email = email_edit_text.text.toString()
            paymentRequest.phone = phone_edit_text.text.toString()
            // Uses the stored id, because the field text may be masked.
            paymentRequest.vpa = enteredUpi
            // The amount comes from the earnings read at view creation, falling back to 0.
            paymentRequest.amount = amount ?: 0.0f

            paymentRequest.payoutType = "CASHFREE"
            paymentRequest.transferMode = "CASHFREE_UPI"
            // Blocks repeat taps during the request; doFinally re-enables the button after success
            // or failure.
            redeem_amount.disableView()

            disposables.addItemSafely(

                viewModel.makePayment(paymentRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { redeem_amount.enableView() }
                    .subscribe({
                        // A null success counts as a failure.
                        if (it.success == true) {
                            setState(PayoutState.LOADED, it.message)
                        } else {
                            setState(PayoutState.PAYOUT_ERROR, it.message)
                        }

                    }) {
                        // A failed call shows the network error and brings the form back.
                        setState(PayoutState.ERROR)
                    }
            )
        }

        // Leaves the payout flow through the host's EXIT state.
        goto_earning.setTouchScaleFeedbackDefault {
            (getHostActivity() as? PayoutModeActivity)?.navigate(PayoutModeActivity.PayoutState.EXIT)
        }
    }

}
