/*
 * Lets the user type a referral code, sends it through SignUpRefCodeViewModel and reports the
 * outcome on screen. A text watcher keeps the apply button enabled only while the field has text.
 * Tapping the button runs applyReferralCode, whose Rx subscription turns each reply or error into
 * a ReferralState. updateState then sets the button, the error text and the result dialogs. The
 * expired dialog feeds back into updateState with RETRY.
 */
package com.garsalor

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.dialog.DialogActionListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import com.zalvovel.SignUpRefCodeViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ApiErrorException
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_referral.*

class ReferralFragment : BaseUploadFragment() {

    // APPLYING is set when the request is subscribed, and RETRY only from the expired dialog's
    // positive button; the other three come from the request's outcome.
    private enum class ReferralState {
        APPLIED, EXPIRED, RETRY, APPLYING, ERROR
    }

    // The androidx viewModels delegate creates the view model lazily on first use, scoped to this
    // fragment.
    private val viewModel by viewModels<SignUpRefCodeViewModel>()

    override fun getScreenName(): String = "ReferralScreen"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_referral, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        right_icon.hideView()
        title_text.text = getString2(R.string.text_referral)
        left_icon.setDebouncedClickActionDefault {
            hostActivity?.onBackPressed()
        }
        // Starts disabled; until the first request, only the text watcher below can enable it.
        apply_code.disableView()
        referral_edit_text_view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Any edit hides the previous error. An empty field gets the disabled background at
            // half opacity, and any text restores the red ripple at full opacity.
            override fun afterTextChanged(editable: Editable?) {
                referral_error_text_view.hideView()
                if (editable.toString().isNullOrEmpty()) {
                    apply_code.background =
                        getDrawable(R.drawable.accent_button_disabled)
                    apply_code.disableView()
                    apply_code.alpha = 0.5f
                } else {
                    apply_code.background =
                        getDrawable(R.drawable.accent_red_button_ripple)
                    apply_code.alpha = 1f
                    apply_code.enableView()
                }
            }
        })
        apply_code.setTouchScaleFeedbackDefault {
            applyReferralCode()
        }
    }

    private fun applyReferralCode() {
        val codeText = referral_edit_text_view.text.toString()
        // Guards the direct call, since the button may still be tapped while enabled after the
        // field was cleared by other means.
        if (codeText.isEmpty()) {
            return
        }
        hideKeyboard(referral_edit_text_view)

        disposable.addItemSafely(
            viewModel.signUpWithRefCode(codeText)
                .doOnSubscribe {
                    // doOnSubscribe runs on the subscribing thread, before the observeOn below
                    // applies, so the view update is posted through mainHandler instead of done in
                    // place.
                    mainHandler.post { updateState(ReferralState.APPLYING) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // A null success counts as failure, so a reply without the flag is shown
                        // as EXPIRED.
                        if (it.success == true) {
                            updateState(ReferralState.APPLIED, message = it.message)
                        } else {
                            updateState(ReferralState.EXPIRED, message = it.message)
                        }
                    },
                    { e ->
                        (e as? ApiErrorException)?.error?.message.let {
                            // Only an ApiErrorException supplies a message; any other throwable
                            // passes null, and ERROR then falls back to the default string.
                            updateState(ReferralState.ERROR, message = it)
                        }
                    }
                )
        )
    }

    // Every state except APPLYING re-enables the button, so a finished request always allows
    // another try; message is read only by ERROR, EXPIRED and APPLIED.
    private fun updateState(state: ReferralState, message: String? = null) {
        when (state) {
            ReferralState.RETRY -> apply_code.enableView()
            ReferralState.APPLYING -> apply_code.disableView()
            ReferralState.ERROR -> {
                referral_error_text_view.showView()
                // For example, a network failure (not an ApiErrorException) shows the
                // enter_valid_referral_code text.
                referral_error_text_view.text = message ?: getString2(R.string.enter_valid_referral_code)
                apply_code.enableView()
            }
            ReferralState.EXPIRED -> {
                showExpiredDialog(message)
                apply_code.enableView()
            }
            ReferralState.APPLIED -> {
                // Hides the input section after success, so the code cannot be sent again from
                // this screen.
                referral_code_layout.hideView()
                showAppliedDialog(message)
                apply_code.enableView()
            }
        }
    }

    private fun showExpiredDialog(message: String?) {
        // No dialog is shown for a null message; EXPIRED then only re-enables the button.
        message?.let {
            StatusDialog.build(
                hostActivity,
                StatusType.ERROR
            )
                .setTitle(getString2(R.string.code_expired))
                .setMessage(it)
                .withCancelable(false)
                .setPositiveText(getString2(R.string.text_retry_now))
                .setHideNegativeText(true)
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(dialog: StatusDialog) {
                        dialog.onDestroy()
                        // RETRY only re-enables the button; the typed code stays in the field for
                        // another attempt.
                        updateState(ReferralState.RETRY)
                    }

                    override fun onNegativeAction(dialog: StatusDialog) {
                    }
                })
                .showInActivity()
        }
    }

    private fun showAppliedDialog(message: String?) {
        // The same null rule applies; with no message the user stays on the screen with the input
        // hidden.
        message?.let {
            StatusDialog.build(
                hostActivity,
                StatusType.NEUTRAL
            )
                .setTitle(getString2(R.string.applied_successfully))
                .setMessage(it)
                .withCancelable(false)
                .setPositiveText(getString2(R.string.text_go_back))
                .setHideNegativeText(true)
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(dialog: StatusDialog) {
                        dialog.onDestroy()
                        // Leaves the referral screen once the success dialog is confirmed.
                        hostActivity?.onBackPressed()
                    }

                    override fun onNegativeAction(dialog: StatusDialog) {
                    }
                })
                .showInActivity()
        }
    }
}
