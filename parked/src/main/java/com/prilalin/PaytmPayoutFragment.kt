/*
 * Runs the Paytm payout form. On view creation it reads the available earnings from the view model
 * shared with the host activity, shows that amount and requests payout fees; the fee reply fills
 * the fee text and pre-fills the name, email and phone fields. Text listeners on those three
 * fields decide whether the redeem button is enabled. Tapping redeem builds a PaymentRequest from
 * the fields and the earnings amount and submits it, and every outcome goes through showState,
 * which switches between the form, the loader and the confirmation view. Both network
 * subscriptions are added to compositeDisposable, and navigation is handed to the host when it is
 * a PayoutModeActivity.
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
import com.zalvovel.PayoutViewModel
import com.nexus.addItemSafely
import com.nexus.disableView
import com.nexus.enableView
import com.nexus.formatCurrency
import com.nexus.hideView
import com.nexus.isValidEmail
import com.nexus.setFocusChangeCallback
import com.nexus.setTextChangeListener
import com.nexus.setTouchScaleFeedback
import com.nexus.showView
import com.quabetra.getDrawable
import com.quabetra.getStringResource
import com.evvalia.BaseActivity.SnackType
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity
import kotlinx.android.synthetic.main.fragment_paytm.*

class PaytmPayoutFragment : BaseUploadFragment() {

    companion object {
        /**
         * Takes no arguments because all the data the screen needs comes from the activity-scoped
         * view model.
         */
        fun create(): PaytmPayoutFragment = PaytmPayoutFragment()
    }

    // activityViewModels scopes the instance to the host activity, so earnings and payment calls
    // share state with anything else in that activity that asks for PayoutViewModel.
    private val viewModel by activityViewModels<PayoutViewModel>()
    private val payoutModeName = "Paytm"

    /**
     * Screen States
     */
    enum class PayoutState {
        /**
         * LOADING and LOADED bracket a payout request, ERROR covers failure of either network
         * call, and PAYOUT_ERROR is a reply whose success flag is not true.
         */
        LOADING,
        LOADED,
        ERROR,
        PAYOUT_ERROR
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        back_icon.setTouchScaleFeedback {
            // The cancelled result is set before going back, so the caller sees a cancellation
            // instead of the default result.
            hostActivity?.setResult(Activity.RESULT_CANCELED)
            hostActivity?.onBackPressed()
        }
        save_text_view.hideView()
        payout_mode_text.text = getStringResource(R.string.text_paytm)
        // The safe cast means the tap does nothing if the host is not a PayoutModeActivity.
        change_payout_mode.setTouchScaleFeedback {
            (hostActivity as? PayoutModeActivity)?.handlePayoutState(
                PayoutModeActivity.PayoutState.CHANGE_PAYOUT_MODE
            )
        }

        // If earnings are null, the amount text is set to null and the fees are requested for 0f,
        // because loadPayoutFees maps a null string to 0f.
        val earnings = viewModel.getEarnings()
        val amount = earnings?.availablePayoutLocal
        available_payout_text.text = amount?.formatCurrency()
        loadPayoutFees(
            amount?.toString()
        )

        payout_mode_name.text = getStringResource(R.string.text_paytm)
        payout_mode_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paytm, 0, 0, 0)

        // Clearing the multi-line flag bit from the raw input type keeps the name to a single line
        // while leaving the other input flags as they are.
        name_edit_text
            .apply { setRawInputType(this.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv()) }
            .watchFormFields()
        email_edit_text
            .watchFormFields()
        phone_edit_text
            .watchFormFields()
        // On focus loss this shows or hides the error view based on the email field's text.
        email_edit_text
            .validateEmail()

        phone_edit_text
            .validateEmail()

        redeem_amount.apply {
            setTouchScaleFeedback {
                showState(PayoutState.LOADING)
                // The request is read at tap time from the current field text. The amount falls
                // back to 0.0f without earnings, and the type and mode strings match the ones used
                // for the fee lookup.
                val payoutRequest = PaymentRequest().apply {
                    name = name_edit_text.text.toString()
                    email = email_edit_text.text.toString()
                    phone = phone_edit_text.text.toString()
                    this.amount = amount ?: 0.0f
                    this.payoutType = "CASHFREE"
                    this.transferMode = "CASHFREE_PAYTM"
                }

                // Disabling the tapped view keeps repeated taps from sending duplicate requests
                // while one is in flight.
                it.disableView()
                compositeDisposable.addItemSafely(
                    viewModel.makePayment(payoutRequest)
                        .w(com.rp.b.e())
                        .j { it.enableView() }
                        .subscribe({
                            // success is nullable, so both null and false count as a failed payout
                            // and show the server's message.
                            if (it.success == true) {
                                showState(PayoutState.LOADED, it.message)
                            } else showState(PayoutState.PAYOUT_ERROR, it.message)
                        }, {
                            showState(PayoutState.ERROR)
                        })
                )
            }
        }

        goto_earning.apply {
            setTouchScaleFeedback {
                (hostActivity as? PayoutModeActivity)?.handlePayoutState(
                    PayoutModeActivity.PayoutState.EXIT,
                )
            }
        }
    }

    // The amount string comes from Float.toString, so toFloat turns it back into the same value.
    // The pair's first part is the beneficiary and its second part carries the fee message.
    private fun loadPayoutFees(amount: String?) {
        compositeDisposable.addItemSafely(
            viewModel
                .getPayoutFees(
                    amount?.toFloat() ?: 0f,
                    "CASHFREE", "CASHFREE_PAYTM"
                )
                .w(com.rp.b.e())
                .subscribe({ pair ->
                    fees.apply {
                        text = pair.second.message
                        // The text is set first and the view is hidden when it is empty. Nothing
                        // here shows it again.
                        if (pair.second.message.isNullOrEmpty()) {
                            hideView()
                        }
                    }
                    fillBeneficiaryFields(pair.first)
                }, {
                    showState(PayoutState.ERROR)
                })
        )
    }

    // A null response clears all three fields, because setText(null) sets empty text.
    private fun fillBeneficiaryFields(it: UserBeneficiaryResponse?) {
        name_edit_text.setText(it?.name)
        email_edit_text.setText(it?.email)
        phone_edit_text.setText(it?.phone)
    }

    private fun EditText.validateEmail() = this.setFocusChangeCallback {
        // Acts only when focus is lost, and it always checks email_edit_text whichever field it is
        // attached to.
        if (!it) {
            if (!email_edit_text.text.toString().isValidEmail()) {
                email_error_text_view.showView()
            } else email_error_text_view.hideView()
        }
    }

    private fun EditText.watchFormFields() = this.setTextChangeListener {
        // A change in any watched field re-checks all three. For example, a phone value of "98765"
        // has 5 characters, so the button is greyed to alpha 0.5 and disabled. The email format is
        // not checked here.
        if (name_edit_text.text.isEmpty() ||
            email_edit_text.text.isEmpty() ||
            phone_edit_text.text.isEmpty() ||
            phone_edit_text.text.toString().length < 10
        ) {
            redeem_amount.run {
                background = getDrawable(R.drawable.accent_button_disabled)
                disableView()
                alpha = 0.5f
            }
        } else {
            redeem_amount.run {
                background = getDrawable(R.drawable.accent_red_button_ripple)
                alpha = 1f
                enableView()
            }
        }
    }

    private fun showState(state: PayoutState, message: String? = null) {
        when (state) {
            // The form stays visible while the loader runs, so a later failure can go back to it.
            PayoutState.LOADING -> {
                postShowCommonLoader()
                payout_initiated.hideView()
                main_layout.showView()
            }
            // Replaces the form with the confirmation view showing the server message, then asks
            // the host to show the rating dialog.
            PayoutState.LOADED -> {
                postHideCommonLoader()
                main_layout.hideView()
                payout_initiated.showView()
                payout_message.text = message
                (hostActivity as PayoutModeActivity).showAppRatingDialog()
            }
            PayoutState.ERROR -> {
                payout_initiated.hideView()
                main_layout.showView()
                postHideCommonLoader()
                showSnackWithResource(R.string.network_error_text, SnackType.ERROR)
            }
            // The layouts are left unchanged, so the form stays editable for a retry. A null
            // message falls back to the network error string.
            PayoutState.PAYOUT_ERROR -> {
                postHideCommonLoader()
                showSnackMessage(
                    message ?: getStringResource(R.string.network_error_text),
                    SnackType.ERROR
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to its container.
        return inflater.inflate(R.layout.fragment_paytm, container, false)
    }

    override fun getScreenName(): String {
        return payoutModeName
    }
}
