/*
 * Lets the user type a referral code, submit it through ReferralViewModel, and see the result as a
 * dialog or an inline error. onViewCreated sets up the header, a TextWatcher that enables the
 * apply button only while the field holds text, and a touch handler that calls applyReferralCode.
 * That method subscribes to the view model's request and sends every outcome through setState.
 * setState changes whether the apply button is enabled and shows the matching dialog or error
 * text. The subscription is added to the base fragment's subscriptions.
 */
package com.mivolix.mitania.views.referralCode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.viewModels.ReferralViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

import io.reactivex.android.schedulers.AndroidSchedulers

class ReferralFragment : BaseFragment() {
    /**
     * States handled by setState; RETRY comes only from the expired-code dialog's button, and it
     * only re-enables the apply button.
     */
    enum class STATE {
        APPLIED, EXPIRED, RETRY, APPLYING, ERROR
    }

    private val model: ReferralViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_referral, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header's right icon is hidden, and its left icon acts as back.
        requireView().findViewById<ImageView>(R.id.right_icon).gone()
        requireView().findViewById<TextView>(R.id.header_text_view).text = string(R.string.text_referral)
        requireView().findViewById<ImageView>(R.id.left_icon).click { activity?.onBackPressed() }
        // The button stays disabled until the watcher below sees text in the field.
        requireView().findViewById<TextView>(R.id.apply_code).disable()
        requireView().findViewById<EditText>(R.id.referral_edit_text_view).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Any edit hides an earlier error message. Clearing the field greys out and
                // disables the button, while any non-empty text, even only spaces, brings back the
                // enabled red button.
                requireView().findViewById<TextView>(R.id.referral_error_text_view).gone()
                if(s.toString().isEmpty()){
                    requireView().findViewById<TextView>(R.id.apply_code).apply {
                        background = drawable(R.drawable.accent_button_disabled)
                        disable()
                        alpha = 0.5f
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.apply_code).apply {
                        background = drawable(R.drawable.accent_red_button_ripple)
                        alpha = 1f
                        enable()
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Submission goes through applyReferralCode, which also returns early when the field is
        // empty.
        requireView().findViewById<TextView>(R.id.apply_code).touch {
            applyReferralCode()
        }
    }

    private fun applyReferralCode() {
        val text = requireView().findViewById<EditText>(R.id.referral_edit_text_view)
        val code = text.text.toString()
        // Empty input sends nothing, so a press that arrives here with no text changes no state.
        if (code.isEmpty()) return
        hideKeyBoard(text)
        // APPLYING is set through handler from doOnSubscribe, which disables the button
        // while the request is pending.
        subscriptions += model.applyCouponCode(code).doOnSubscribe {
            handler.post {
                setState(STATE.APPLYING)
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.success == true) {
                setState(STATE.APPLIED, it.message)
            } else {
                setState(STATE.EXPIRED, it.message)
            }
        }, {
            // Any failure leads to ERROR. Only an ApiErrorException supplies a message; other
            // errors show the generic invalid-code text chosen in setState.
            setState(STATE.ERROR, (it as? ApiErrorException)?.error?.message)
        })
    }

    /**
     * Every branch except APPLYING re-enables the apply button, so the user can submit again after
     * each outcome. APPLIED also hides the code entry layout.
     */
    private fun setState(state: STATE, message: String? = null) {
        when (state) {
            STATE.APPLIED -> {
                requireView().findViewById<LinearLayout>(R.id.referral_code_layout).gone()
                showReferralSuccessDialog(message)
                requireView().findViewById<TextView>(R.id.apply_code).enable()
            }
            STATE.EXPIRED -> {
                showCodeExpiredDialog(message)
                requireView().findViewById<TextView>(R.id.apply_code).enable()
            }
            STATE.RETRY -> {
                requireView().findViewById<TextView>(R.id.apply_code).enable()
            }
            STATE.APPLYING -> {
                requireView().findViewById<TextView>(R.id.apply_code).disable()
            }
            STATE.ERROR -> {
                requireView().findViewById<TextView>(R.id.referral_error_text_view).apply {
                    show()
                    text = message ?: string(R.string.enter_valid_referral_code)
                }
                requireView().findViewById<TextView>(R.id.apply_code).enable()
            }
        }
    }

    private fun showCodeExpiredDialog(status: String?) {
        // With a null message no dialog appears, and only the button is re-enabled.
        if (status != null) {
            RizzleDialog.newInstance(requireActivity())
                    .setTitle(string(R.string.code_expired))
                    .setMessage(status)
                    .setCancellable(false)
                    .setPositiveText(string(R.string.text_retry_now))
                    .hideNegativeText(true)
                    .setIcon(R.drawable.ic_code_expired)
                    .setListener(object : DialogListener {
                        override fun onPositiveAction(dialog: RizzleDialog) {
                            // Retry closes the dialog and re-enables the button; the entered code
                            // stays in the field.
                            dialog.dismiss()
                            setState(STATE.RETRY)
                        }

                        override fun onNegativeAction(dialog: RizzleDialog) {}
                    })
                    ?.show()
        }
    }

    private fun showReferralSuccessDialog(status: String?) {
        // With a null message, APPLIED only hides the entry layout, with no dialog and no return
        // to the previous screen.
        if (status != null) {
            RizzleDialog.newInstance(requireActivity())
                    .setTitle(string(R.string.applied_successfully))
                    .setMessage(status)
                    .setCancellable(false)
                    .setPositiveText(string(R.string.text_go_back))
                    .hideNegativeText(true)
                    .setIcon(R.drawable.ic_coupon_applied_successfully)
                    .setListener(object : DialogListener {
                        override fun onPositiveAction(dialog: RizzleDialog) {
                            dialog.dismiss()
                            // Confirming success leaves the screen through the activity's back
                            // handling.
                            activity?.onBackPressed()
                        }

                        override fun onNegativeAction(dialog: RizzleDialog) {}
                    })
                    ?.show()
        }
    }
}
