/*
 * Presents a payout form for the Amazon Pay transfer mode. It shows the available earnings from
 * the activity-scoped PayoutViewModel, requests the fees for that amount, and pre-fills name,
 * email and phone from the beneficiary data returned with them. Listeners on the three fields
 * enable the redeem button only while the form is complete. Redeem builds a PaymentRequest, sends
 * it through makePayment, and passes the outcome to applyState, which switches between the form
 * and the payout-initiated panel and drives the shared loader.
 */
package com.prilalin

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import com.app.resources.getDrawable
import com.app.resources.getString
import com.zalvovel.PayoutViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.formatCurrency
import com.nexus.math.hideView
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

class AmazonPayFragment : BaseUploadFragment() {
  /**
   * Scoped to the host activity, so earnings already loaded there are readable here without
   * another fetch.
   */
  private val viewModel by activityViewModels<PayoutViewModel>()
  private val payoutTitle = "AmazonPay"
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    val root = inflater.inflate(R.layout.fragment_amazon_pay, container, false)

    return root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<AppCompatImageView>(R.id.back_icon).setTouchScaleFeedbackDefault {
      getHostActivity()?.setResult(Activity.RESULT_CANCELED)
      getHostActivity()?.onBackPressed()
    }

    requireView().findViewById<TextView>(R.id.save_text_view).hideView()
    requireView()
        .findViewById<TextView>(R.id.title_text_view)
        .setText(R.string.text_amazon_pay.getString())
    // Null when the view model has no earnings, in which case the amount label gets null text.
    val availableAmount = viewModel.getEarnings()?.availablePayoutLocal
    requireView().findViewById<TextView>(R.id.amount_text_view).text =
        availableAmount?.formatCurrency()
    // A null amount becomes the string "null", which loadFees cannot parse and replaces with 0.0f,
    // so fees are then requested for zero.
    loadFees(availableAmount.toString())
    // The cast is safe-called, so under any host other than PayoutModeActivity this tap does
    // nothing.
    requireView().findViewById<TextView>(R.id.change_payout_mode).setTouchScaleFeedbackDefault {
      (this.getHostActivity() as? PayoutModeActivity)?.let {
        it.openState(PayoutModeActivity.PayoutState.CHANGE_PAYOUT_MODE)
      }
    }
    requireView().findViewById<TextView>(R.id.payout_mode_text_view).apply {
      text = R.string.text_amazon_pay.getString()
      setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_amazon_pay, 0, 0, 0)
    }

    // drop the multi-line flag so the name stays on a single line
    requireView().findViewById<EditText>(R.id.name_edit_text).setRawInputType(
        requireView().findViewById<EditText>(R.id.name_edit_text).inputType and
            0x00020000.inv())
    // All three fields get the same listener, and it re-checks every field, so an edit in any one
    // of them re-evaluates the whole form.
    requireView().findViewById<EditText>(R.id.name_edit_text).bindFormValidation()
    requireView().findViewById<EditText>(R.id.email_edit_text).bindFormValidation()
    requireView().findViewById<EditText>(R.id.phone_edit_text).bindFormValidation()
    // Email format is checked only when the field loses focus, and it drives just the error label,
    // not the button state.
    requireView().findViewById<EditText>(R.id.email_edit_text).validateEmail()
    requireView()
        .findViewById<TextView>(R.id.redeem_amount)
        .setTouchScaleFeedbackDefault(
            block =
                fun(v: View) {
                  // The loader is shown and the form kept visible before any field is read, so the
                  // user sees progress at once.
                  applyState(PayoutState.LOADING)
                  val payoutRequest = PaymentRequest()
                  payoutRequest.name =
                      requireView().findViewById<EditText>(R.id.name_edit_text).text.toString()
                  payoutRequest.email =
                      requireView().findViewById<EditText>(R.id.email_edit_text).text.toString()
                  payoutRequest.phone =
                      requireView().findViewById<EditText>(R.id.phone_edit_text).text.toString()
                  // The amount captured when the view was created is sent; a missing amount is
                  // sent as 0f.
                  payoutRequest.amount = availableAmount ?: 0f
                  payoutRequest.payoutType = "CASHFREE"
                  payoutRequest.transferMode = "CASHFREE_AMAZON_PAY"
                  // The button stays disabled while the request is pending; the lambda passed to j
                  // re-enables it.
                  v.disableView()
                  disposables.addItemSafely(
                      viewModel
                          .makePayment(payoutRequest)
                          .w(com.rp.b.e())
                          .j { v.enableView() }
                          .subscribe(
                              {
                                // success is nullable, so null is treated like false and goes to
                                // PAYOUT_ERROR with the server's message.
                                if (it.success == true) {
                                  applyState(PayoutState.LOADED, it.message)
                                } else {
                                  applyState(PayoutState.PAYOUT_ERROR, it.message)
                                }
                              },
                              { applyState(PayoutState.ERROR) }))
                })
    requireView()
        .findViewById<TextView>(R.id.goto_earning)
        .setTouchScaleFeedbackDefault(
            block =
                fun(v: View) {
                  (getHostActivity() as? PayoutModeActivity)?.let {
                    it.openState(PayoutModeActivity.PayoutState.EXIT)
                  }
                })
  }

  /**
   * On a fetch error a network error is shown; the fee label keeps its layout text and the form
   * fields stay blank.
   */
  private fun loadFees(availableAmount: String?) {
    disposables.addItemSafely(
        viewModel
            .getPayoutFees(
                availableAmount?.toFloatOrNull() ?: 0.0f, "CASHFREE", "CASHFREE_AMAZON_PAY")
            .w(com.rp.b.e())
            .subscribe(
                {
                  // The fee result is a pair: second carries the fee message and first the saved
                  // beneficiary details.
                  requireView().findViewById<TextView>(R.id.fees).text = it.second.message
                  // A null or empty message hides the fee label instead of leaving it blank.
                  if (it.second.message.isNullOrEmpty())
                      requireView().findViewById<TextView>(R.id.fees).hideView()
                  // Fields are filled only after a successful fee fetch, so the beneficiary data
                  // arrives with the fee response.
                  fillBeneficiaryFields(it.first)
                },
                { applyState(PayoutState.ERROR) }))
  }

  private fun fillBeneficiaryFields(benef: UserBeneficiaryResponse?) {
    // A null beneficiary sets every field to empty text.
    requireView().findViewById<EditText>(R.id.name_edit_text).setText(benef?.name)
    requireView().findViewById<EditText>(R.id.email_edit_text).setText(benef?.email)
    requireView().findViewById<EditText>(R.id.phone_edit_text).setText(benef?.phone)
  }

  /**
   * errorMsg is optional and is read only by LOADED and PAYOUT_ERROR.
   */
  private fun applyState(state: PayoutState, errorMsg: String? = null) {
    when (state) {
      PayoutState.LOADING -> {
        postShowCommonLoader()
        requireView().findViewById<ScrollView>(R.id.main_layout).showView()
        requireView().findViewById<LinearLayout>(R.id.payout_initiated).hideView()
      }
      PayoutState.LOADED -> {
        postHideCommonLoader()
        requireView().findViewById<ScrollView>(R.id.main_layout).hideView()
        requireView().findViewById<LinearLayout>(R.id.payout_initiated).showView()
        // In LOADED, errorMsg carries the server's success message, which is shown on the
        // initiated panel.
        requireView().findViewById<TextView>(R.id.payout_message_text_view).text = errorMsg
        (getHostActivity() as PayoutModeActivity).showAppRatingDialog()
      }
      // A transport failure restores the form so the user can try again, and shows a generic
      // network error.
      PayoutState.ERROR -> {
        requireView().findViewById<ScrollView>(R.id.main_layout).showView()
        requireView().findViewById<LinearLayout>(R.id.payout_initiated).hideView()
        postHideCommonLoader()
        showSnackWithResource(R.string.network_error_text, BaseActivity.SnackType.ERROR)
      }
      // Visibility is left as LOADING set it, so the form stays on screen. A null server message
      // falls back to the network error text.
      PayoutState.PAYOUT_ERROR -> {
        postHideCommonLoader()
        showSnackMessage(
            errorMsg ?: R.string.network_error_text.getString(),
            BaseActivity.SnackType.ERROR,
        )
      }
    }
  }

  override fun getScreenName(): String {
    return payoutTitle
  }

  /**
   * The callback reads email_edit_text by id instead of its receiver, so it always checks that
   * field whichever EditText it is attached to.
   */
  fun EditText.validateEmail() {
    setFocusChangeCallback { hasFocus ->
      if (!hasFocus) {
        if (!requireView()
            .findViewById<EditText>(R.id.email_edit_text)
            .text
            .toString()
            .isValidEmail())
            requireView().findViewById<TextView>(R.id.email_error_text_view).showView()
        else requireView().findViewById<TextView>(R.id.email_error_text_view).hideView()
      }
    }
  }

  /**
   * Screen-level states that applyState maps to visibility, loader and message changes; the host
   * activity has its own separate PayoutState.
   */
  enum class PayoutState {
    LOADING,
    LOADED,
    ERROR,
    PAYOUT_ERROR
  }

  /**
   * Like validateEmail, the listener looks the fields up by id, so the result does not depend on
   * which field it was attached to.
   */
  fun EditText.bindFormValidation() {
    setTextChangeListener {
      // all fields are required and the phone number needs at least 10 characters
      if (requireView().findViewById<EditText>(R.id.name_edit_text).text.isEmpty() ||
          requireView().findViewById<EditText>(R.id.email_edit_text).text.isEmpty() ||
          requireView().findViewById<EditText>(R.id.phone_edit_text).text.isEmpty() ||
          requireView().findViewById<EditText>(R.id.phone_edit_text).text.toString().length < 10) {
        // For example, phone "98765" has 5 characters, below 10, so the button gets the disabled
        // background and alpha 0.5 and is disabled.
        requireView()
            .findViewById<TextView>(R.id.redeem_amount)
            .setBackground(R.drawable.accent_button_disabled.getDrawable())
        requireView().findViewById<TextView>(R.id.redeem_amount).disableView()
        requireView().findViewById<TextView>(R.id.redeem_amount).alpha = 0.5f
      } else {
        // With all three fields filled and the phone at 10 or more characters, the button is
        // restored to full opacity and enabled.
        requireView()
            .findViewById<TextView>(R.id.redeem_amount)
            .setBackground(R.drawable.accent_red_button_ripple.getDrawable())
        requireView().findViewById<TextView>(R.id.redeem_amount).alpha = 1f
        requireView().findViewById<TextView>(R.id.redeem_amount).enableView()
      }
    }
  }

  companion object {
    /**
     * Takes no arguments, because the fragment reads everything it needs from the shared view
     * model.
     */
    fun create(): AmazonPayFragment {
      return AmazonPayFragment()
    }
  }
}
