/*
 * Shows a bank-account payout form for the amount available in the shared view model's earnings.
 * The fees for that amount are fetched with the beneficiary, which then fills the form. Listeners
 * on the fields keep the redeem button enabled only while the form looks complete, and show error
 * labels when a checked field loses focus. Tapping redeem sends a payment request built from the
 * fields and that same amount. The result goes to showState, which switches between the form and
 * the payout-initiated panel and shows loaders and error snackbars. Every subscription is added to
 * the base fragment's disposables.
 */
package com.prilalin

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.zalvovel.PayoutTransferViewModel
import com.quarevex.activityViewModels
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
import com.rp.AndroidSchedulers
import com.evvalia.BaseActivity.SnackType
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.requestModels.PaymentRequest
import com.mivolix.mitania.models.responseModels.UserBeneficiaryResponse
import com.mivolix.mitania.views.channelPremium.payout.PayoutModeActivity

class AccountTransferFragment : BaseUploadFragment() {
    override val screenName: String?
        get() = "AccountTransfer"

    companion object {
        fun create() = AccountTransferFragment()
    }

    /**
     * LOADING and ERROR show the form, and LOADED shows the confirmation panel instead.
     * PAYOUT_ERROR changes neither view, so the form that LOADING showed stays on screen for
     * correction.
     */
    enum class ScreenState {
        LOADING, LOADED, ERROR, PAYOUT_ERROR
    }

    /**
     * The same view model supplies the earnings, which are read once during view creation, and the
     * fee and payment streams.
     */
    private val viewModel: PayoutTransferViewModel by activityViewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_transfer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result is set to RESULT_CANCELED before going back, so the caller sees a
        // cancellation rather than the default result.
        view.findViewById<AppCompatImageView>(R.id.back_icon).setTouchScaleFeedbackDefault{
            hostActivity?.setResult(Activity.RESULT_CANCELED)
            hostActivity?.onBackPressed()
        }
        view.findViewById<TextView>(R.id.save_text_view).hideView()
        view.findViewById<TextView>(R.id.benificaryHeaderText).text = getString2(R.string.text_account_transfer)
        // When earnings or availablePayoutLocal is null, the limit text is cleared. Fees are then
        // requested for 0, and a payment would send 0f.
        val earnings = viewModel.getEarnings()
        val amount = earnings?.availablePayoutLocal
        view.findViewById<TextView>(R.id.payoutLimit).text = amount?.formatCurrency()
        // The Float goes through a String and back: 150.5f becomes "150.5" and is parsed to 150.5f
        // again in loadFees.
        loadFees(amount?.toString())
        view.findViewById<TextView>(R.id.change_payout_mode).setTouchScaleFeedbackDefault {
            val activity = hostActivity as? PayoutModeActivity
            activity?.navigateTo(PayoutModeActivity.PayoutState.CHANGE_PAYOUT_MODE)
        }
        view.findViewById<TextView>(R.id.payoutHeaderText).text = getString2(R.string.a_c_transfer)
        view.findViewById<TextView>(R.id.payoutHeaderText).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_transfer,0,0,0)
        // keep the name input on a single line
        view.findViewById<EditText>(R.id.name_edit_text).setRawInputType(view.findViewById<EditText>(R.id.name_edit_text).inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv())
        // Each of these six fields re-checks the whole form on a text change, so the button state
        // does not depend on which field changed.
        view.findViewById<EditText>(R.id.name_edit_text).attachRedeemEnabler()
        view.findViewById<EditText>(R.id.account_edit_text).attachRedeemEnabler()
        view.findViewById<EditText>(R.id.reenter_account_edit_text).attachRedeemEnabler()
        view.findViewById<EditText>(R.id.ifsc_edit_text).attachRedeemEnabler()
        view.findViewById<EditText>(R.id.email_edit_text).attachRedeemEnabler()
        view.findViewById<EditText>(R.id.phone_edit_text).attachRedeemEnabler()
        // These three fields share one focus-loss check, and it re-evaluates all three error
        // labels each time, not only the one for the field that lost focus.
        view.findViewById<EditText>(R.id.phone_edit_text).attachEmailPhoneValidation()
        view.findViewById<EditText>(R.id.email_edit_text).attachEmailPhoneValidation()
        view.findViewById<EditText>(R.id.reenter_account_edit_text).attachEmailPhoneValidation()
        view.findViewById<TextView>(R.id.redeem_amount).setTouchScaleFeedbackDefault {
            // The loader is shown before the request is built, and every outcome of the request
            // below goes through a showState call that hides it again.
            showState(ScreenState.LOADING)
            val pay = PaymentRequest()
                pay.let {
                    it.name =view.findViewById<EditText>(R.id.name_edit_text).text.toString()
                    it.email =view.findViewById<EditText>(R.id.email_edit_text).text.toString()
                    it.phone =view.findViewById<EditText>(R.id.phone_edit_text).text.toString()
                    it.bankAccount =view.findViewById<EditText>(R.id.account_edit_text).text.toString()
                    it.ifsc =view.findViewById<EditText>(R.id.ifsc_edit_text).text.toString()
                    // This uses the amount captured when the view was created, not a fresh read of
                    // earnings, so it matches the amount the fees were requested for.
                    it.amount = amount ?: 0f
                    // These two strings match the payout type and transfer mode that loadFees
                    // passes to getPayoutFees.
                    it.payoutType = "CASHFREE"
                    it.transferMode = "CASHFREE_BANK_TRANSFER"
                }
            // The tapped view is disabled before subscribing, and doFinally re-enables it after
            // either a response or an error.
            it.disableView()
            disposables.addItemSafely(viewModel.makePayment(pay).observeOn(AndroidSchedulers.mainThread()).doFinally { it.enableView() }
                .subscribe({
                    // Success is compared with true, so a null flag counts as a failed payout and
                    // its server message is shown in the snackbar.
                    if (it.success == true) showState(ScreenState.LOADED,it.message) else showState(ScreenState.PAYOUT_ERROR,it.message)
                }, { showState(ScreenState.ERROR) }))
        }
        view.findViewById<TextView>(R.id.goto_earning).setTouchScaleFeedbackDefault {
            val activity = hostActivity as? PayoutModeActivity
            activity?.navigateTo(PayoutModeActivity.PayoutState.EXIT)
        }
    }

    /**
     * A null amount is sent as 0f. The fee text is written first, and then the beneficiary from
     * the same response fills the form.
     */
    private fun loadFees(amount: String?) {
        // The pair holds the beneficiary first and the fees second; on error a network error is
        // shown, and the fee text and the form fields keep their layout values.
        disposables.addItemSafely(viewModel.getPayoutFees(amount?.toFloat() ?: 0f,"CASHFREE","CASHFREE_BANK_TRANSFER").observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                requireView().findViewById<TextView>(R.id.fees).text = it.second.message
                // An empty or null message hides the fee view. A non-empty message only sets the
                // text, so visibility stays as defined in the layout.
                if(it.second.message.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.fees).hideView()
               populateBeneficiary(it.first)
            }, { showState(ScreenState.ERROR) }))
    }


    /**
     * Runs only when focus is lost (b is false). Each check looks up its views again through
     * requireView at that moment.
     */
    private fun EditText.attachEmailPhoneValidation() {
        setFocusChangeCallback{ b:Boolean ->
            if(b.not()) {
            if (!requireView().findViewById<EditText>(R.id.email_edit_text).text.toString().isValidEmail())
                requireView().findViewById<TextView>(R.id.email_error_text_view).showView()
            else
                requireView().findViewById<TextView>(R.id.email_error_text_view).hideView()
            if (!requireView().findViewById<EditText>(R.id.phone_edit_text).text.toString().isTenDigits())
                 requireView().findViewById<TextView>(R.id.phone_error_text_view).showView()
            else
                requireView().findViewById<TextView>(R.id.phone_error_text_view).hideView()
            // The two account entries are compared as exact strings, so "1234" and "1234 " count
            // as a mismatch and show the error.
            if (requireView().findViewById<EditText>(R.id.account_edit_text).text.toString() != requireView().findViewById<EditText>(R.id.reenter_account_edit_text).text.toString())
                requireView().findViewById<TextView>(R.id.account_error_text_view).showView()
            else
                requireView().findViewById<TextView>(R.id.account_error_text_view).hideView()
            }
        }
    }

    /**
     * Disables the button while the name, email, account, IFSC or phone field is empty, or while
     * the two account entries differ. For example, a filled form whose re-entered account is
     * "1235" against "1234" stays disabled.
     */
    private fun EditText.attachRedeemEnabler() {
        setTextChangeListener {
            val shouldDisable =
                requireView().findViewById<EditText>(R.id.name_edit_text).text.isEmpty() || requireView().findViewById<EditText>(R.id.email_edit_text).text.isEmpty() || requireView().findViewById<EditText>(R.id.account_edit_text).text.toString() != requireView().findViewById<EditText>(R.id.reenter_account_edit_text).text.toString() ||  requireView().findViewById<EditText>(R.id.account_edit_text).text.toString().isEmpty() || requireView().findViewById<EditText>(R.id.reenter_account_edit_text).toString().isEmpty() || requireView().findViewById<EditText>(R.id.ifsc_edit_text).text.isEmpty() || requireView().findViewById<EditText>(R.id.phone_edit_text).text.isEmpty()
            if (shouldDisable) {
                requireView().findViewById<TextView>(R.id.redeem_amount).setBackground(
                    getDrawable(
                        R.drawable.accent_button_disabled
                    )
                )
                // The disabled state pairs a greyed drawable with alpha 0.5, and the enabled
                // branch below restores the ripple drawable and alpha 1.
                requireView().findViewById<TextView>(R.id.redeem_amount).disableView()
                requireView().findViewById<TextView>(R.id.redeem_amount).setAlpha(0.5f)
            } else {
                requireView().findViewById<TextView>(R.id.redeem_amount).setBackground(
                    getDrawable(
                        R.drawable.accent_red_button_ripple
                    )
                )
                requireView().findViewById<TextView>(R.id.redeem_amount).setAlpha(1f)
                requireView().findViewById<TextView>(R.id.redeem_amount).enableView()
            }
        }
    }

    /**
     * The message is used only by LOADED, where it becomes the request details text, and by
     * PAYOUT_ERROR, where it becomes the snackbar text.
     */
    fun showState(state: ScreenState, message:String?=null) {
        when (state) {
            ScreenState.LOADING -> {
                postShowCommonLoader()
                requireView().findViewById<ScrollView>(R.id.main_layout).showView()
                requireView().findViewById<LinearLayout>(R.id.payout_initiated).hideView()
            }
            ScreenState.LOADED -> {
                postHideCommonLoader()
                requireView().findViewById<ScrollView>(R.id.main_layout).hideView()
                requireView().findViewById<LinearLayout>(R.id.payout_initiated).showView()
                requireView().findViewById<TextView>(R.id.requestDetails).text = message
                (hostActivity as PayoutModeActivity).showAppRatingDialog()
            }
            // A network error brings back the form and hides the confirmation panel, then shows
            // the fixed network error snackbar.
            ScreenState.ERROR -> {
                requireView().findViewById<ScrollView>(R.id.main_layout).showView()
                requireView().findViewById<LinearLayout>(R.id.payout_initiated).hideView()
                postHideCommonLoader()
                showSnackWithResource(
                    R.string.network_error_text,
                    type = SnackType.ERROR
                )
            }
            // Falls back to the network error string when the response carries no message.
            ScreenState.PAYOUT_ERROR -> {
                postHideCommonLoader()
                showSnackMessage(
                    message?:getString2(R.string.network_error_text),
                    type = SnackType.ERROR
                )
            }

        }
    }

    /**
     * A null response writes null into every field. The bank account goes into both entries, so
     * the mismatch check passes whenever the account comes from here.
     */
    fun populateBeneficiary(data: UserBeneficiaryResponse?) {
        requireView().findViewById<EditText>(R.id.name_edit_text).setText(data?.name)
        requireView().findViewById<EditText>(R.id.email_edit_text).setText(data?.email)
        requireView().findViewById<EditText>(R.id.account_edit_text).setText(data?.bankAccount)
        requireView().findViewById<EditText>(R.id.reenter_account_edit_text).setText(data?.bankAccount)
        requireView().findViewById<EditText>(R.id.ifsc_edit_text).setText(data?.ifsc)
        requireView().findViewById<EditText>(R.id.phone_edit_text).setText(data?.phone)

    }
}
