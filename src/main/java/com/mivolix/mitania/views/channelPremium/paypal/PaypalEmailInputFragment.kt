/*
 * Collects an email address for payouts, validates it while typing and on submit, and sends it
 * through PaypalViewModel.updatePayout. A text-change listener toggles an inline error and
 * restyles the submit button. The submit handler disables the button and subscribes to the update
 * with results delivered on the main thread. It then either finishes the hosting PaypalActivity
 * with RESULT_OK or re-enables the button and shows an error snackbar. The request's disposable is
 * added to the base fragment's subscriptions.
 */
package com.mivolix.mitania.views.channelPremium.paypal

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.drawable
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.isValidEmail
import com.mivolix.mitania.helpers.onChange
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.spannable
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.PaypalViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_paypal_email_input.*
import timber.log.Timber

class PaypalEmailInputFragment : BaseFragment() {

    /**
     * viewModels() scopes the model to this fragment's own store, so it is not shared with the
     * activity.
     */
    private val model: PaypalViewModel by viewModels()
    
    /**
     * Returning true reports the back press as handled. The activity finishes with RESULT_OK even
     * when no email was submitted.
     */
    override fun onBackPressed(): Boolean {
        (activity as? PaypalActivity)?.finishWithResult(Activity.RESULT_OK)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_paypal_email_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpTermsAndServicesLink()

        right_icon.hide()
        left_icon.click {
            activity?.onBackPressed()
        }
        header_text_view.setText(R.string.paypal_email_title)

        input_email.onChange {
            Timber.d("onViewCreated email id changed $it")
            // Empty input hides the status, so the error appears only once something invalid has
            // been typed.
            if(it.isNotEmpty() && !it.isValidEmail())
                text_email_status.show()
            else
                text_email_status.hide()

            // This only swaps the background while the field has focus; it does not re-enable a
            // disabled button.
            if(input_email.hasFocus())
                button_submit.background = drawable(R.drawable.accent_red_button_ripple)
        }

        button_submit.touch {
            if (input_email.text.toString().isValidEmail()) {
                // Disabling before the request blocks repeat submissions while it is in flight.
                setButtonState(SUBMIT_BUTTON_STATE.DISABLED)
                // The plusAssign helper adds the returned disposable to subscriptions, tying the
                // request to the base fragment's disposal handling.
                subscriptions += model.updatePayout(input_email.text.toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe (
                                {
                                    (activity as? PaypalActivity)?.finishWithResult(Activity.RESULT_OK)
                                },
                                {
                                    // On failure the button is restored so the user can retry
                                    // after the error snackbar.
                                    setButtonState(SUBMIT_BUTTON_STATE.ENABLED)
                                    showSnack(R.string.error_updating_payout)
                                }
                        )
            } else {
                Timber.d("onViewCreated valid email not entered")
                showSnack(R.string.error_invalid_email)
            }
        }
    }

    /**
     * Each state sets the enabled flag and a matching background together, so the look and the
     * behaviour stay in step.
     */
    private fun setButtonState(state: SUBMIT_BUTTON_STATE) {
        when(state) {
            SUBMIT_BUTTON_STATE.DISABLED -> {
                button_submit.disable()
                button_submit.background = drawable(R.drawable.accent_button_disabled)
            }
            SUBMIT_BUTTON_STATE.ENABLED -> {
                button_submit.enable()
                button_submit.background = drawable(R.drawable.accent_red_button_ripple)
            }
        }
    }

    enum class SUBMIT_BUTTON_STATE {
        ENABLED,
        DISABLED
    }

    private fun setUpTermsAndServicesLink() {
        terms_of_services_text.run {
            movementMethod = LinkMovementMethod.getInstance()
            // Builds text in which the terms-of-service substring is coloured and clickable and
            // opens the terms page in a browser tab. The LinkMovementMethod set above is what lets
            // the span receive taps.
            text = string(R.string.paypal_email_submit_tos).spannable(
                    string(R.string.terms_of_service_text),
                    color(R.color.colorPrimaryDark)
            ) {
                (activity as? BaseActivity)?.launchChromeTab("https://video-app.example/tos")
            }
        }
    }
}
