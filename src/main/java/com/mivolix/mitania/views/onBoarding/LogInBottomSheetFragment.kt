/*
 * Shows a bottom sheet that runs Google sign-in and passes the chosen account to the onboarding
 * view model's login, then reports the outcome to a parent BaseFragment. onViewCreated builds the
 * sign-in client and wires the button. A tap launches the sign-in activity, and onActivityResult
 * extracts the account and calls login. login subscribes on the main thread, and its doFinally
 * signs the client out and restores the button. loginDisposable is the shared handle to the
 * pending login, released in dismiss and onDestroy; show and onDismiss forward lifecycle events to
 * baseFragment.
 */
package com.mivolix.mitania.views.onBoarding

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.NewUser
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.OnBoardingViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_login_sheet.*
import java.net.UnknownHostException
import timber.log.Timber

class LogInBottomSheetFragment: BaseBottomSheetDialogFragment() {
    /**
     * Obtained from the parent fragment's ViewModelProvider, so the sheet and its parent share one
     * OnBoardingViewModel instance.
     */
    private var model: OnBoardingViewModel? =null
    /**
     * Handle to the in-flight login subscription; replaced on each login and disposed in dismiss
     * and onDestroy so results stop reaching a closed sheet.
     */
    private var loginDisposable: Disposable? =null
    /**
     * Receives every login outcome and show/dismiss callback; when it is null those callbacks are
     * simply skipped.
     */
    private var baseFragment: BaseFragment? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the sign-in result.
         */
        private const val G_SIGN_IN_REQUEST = 1024

        fun newInstance(): LogInBottomSheetFragment {
            return LogInBottomSheetFragment()
        }

        /**
         * Finds each phrase case-insensitively from index 0 and covers the same range with a
         * clickable span and a colour span; e.g. a phrase found at 10 with length 16 is spanned
         * over 10 until 26, the end being exclusive.
         */
        private fun getTermsSpanStrBuilder(activity: FragmentActivity?): SpannableStringBuilder {
            val termsText = string(R.string.terms_of_services)
            val spanBuilder = SpannableStringBuilder(termsText)
            val tosStartIndex = spanBuilder.indexOf(string(R.string.terms_of_service_text), 0, true)
            spanBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Taps do nothing when no activity was passed or it is not a BaseActivity,
                    // since the browser tab is opened through BaseActivity.
                    if(activity==null) return
                    val myActivity = (activity as? BaseActivity)
                    myActivity?.launchChromeTab("https://videoapp.example/tos")
                }

                // The empty override skips the default link styling; the visible colour comes from
                // the ForegroundColorSpan added below.
                override fun updateDrawState(ds: TextPaint) {
                    // Leaves the link text without underline or link colour
                }
            }
                    , tosStartIndex, tosStartIndex + string(R.string.terms_of_service_text).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val policyStartIndex = spanBuilder.indexOf(string(R.string.privacy_policy_text), 0, true)
            spanBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if(activity==null) return
                    val myActivity = (activity as? BaseActivity)
                    myActivity?.launchChromeTab("https://videoapp.example/policy")
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Leaves the link text without underline or link colour
                }
            }
                    , policyStartIndex, policyStartIndex + string(R.string.privacy_policy_text).length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spanBuilder.setSpan(ForegroundColorSpan(color(R.color.dark_mode_blue)), tosStartIndex,
                    tosStartIndex + string(R.string.terms_of_service_text).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanBuilder.setSpan(ForegroundColorSpan(color(R.color.dark_mode_blue)), policyStartIndex,
                    policyStartIndex + string(R.string.privacy_policy_text).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spanBuilder
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requireParentFragment throws if the sheet is not shown from inside a fragment, so it
        // must be hosted by one.
        model = ViewModelProvider(requireParentFragment()).get(OnBoardingViewModel::class.java)
        // A fragment given earlier through setBaseFragment wins; otherwise the parent is used only
        // if it is a BaseFragment.
        if (baseFragment == null) baseFragment = parentFragment as? BaseFragment
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        loginDisposable?.dispose()
        loginDisposable = null
        super.onDestroy()
    }

    /**
     * super is not called, so the sheet keeps no saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved for this sheet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_login_sheet,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Email and an ID token for the web client id are requested; the token travels inside the
        // account handed to login.
        val gso = com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()

        val context = requireContext()
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        setUpTermsText()
        // Starts with the button visible and enabled and the progress bar hidden.
        updateLoading(false)

        // Hides and disables the button while sign-in is pending, so a second sign-in cannot start
        // until updateLoading(false) runs.
        sign_in_button.touch {
            ThirdPartyAnalytics.log(ThirdPartyEvent.login_initiated)
            updateLoading(true)
            mGoogleSignInClient?.let {
                val signInIntent = it.signInIntent
                startActivityForResult(signInIntent, G_SIGN_IN_REQUEST)
            }
        }

        ThirdPartyAnalytics.log(ThirdPartyEvent.login_sheet_shown)
    }

    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getResult throws ApiException when sign-in fails or is cancelled; that path goes to
        // handleError and re-enables the button without calling login.
        if(requestCode == G_SIGN_IN_REQUEST) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(com.google.android.gms.common.api.ApiException::class.java)
                // Logs only whether the ID token is present, never the token itself.
                Timber.w("handleSignInResult access token " + if (account?.idToken != null) "present" else "null")
                login(account)
            } catch (e: com.google.android.gms.common.api.ApiException) {
                Timber.w("signInResult:failed code = " + e.statusCode+" ")
                baseFragment?.let { handleError(e, it) }
                updateLoading(false)
            }
        }
    }

    /**
     * Any earlier login is disposed first, so only the latest request can deliver results.
     */
    private fun login(account: com.google.android.gms.auth.api.signin.GoogleSignInAccount? = null) {
        loginDisposable?.dispose()
        loginDisposable = model?.login(account)?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.doFinally {
                mGoogleSignInClient?.signOut()
                updateLoading(false)
            }
            ?.subscribe({
                ThirdPartyAnalytics.log(ThirdPartyEvent.login_success)
                baseFragment?.onLoginSuccess(false)
                dismissAllowingStateLoss()
            }, {
                    // NewUser arrives on the error path but is handled as a successful
                    // registration: both events are logged and onLoginSuccess(true) is called.
                    when (it) {
                        is NewUser -> {
                            ThirdPartyAnalytics.log(ThirdPartyEvent.login_success)
                            ThirdPartyAnalytics.log(ThirdPartyEvent.registration_success)
                            baseFragment?.onLoginSuccess(true)
                            dismissAllowingStateLoss()
                        }
                        is UnknownHostException ->
                            baseFragment?.showSnack(R.string.error_no_network, BaseActivity.SNACK.ERROR)
                        else -> {
                            // Only ApiErrorException carries a code; any other error yields null
                            // and falls through to the generic message.
                            val code = (it as? ApiErrorException)?.error?.code
                            // 4031 marks a banned user
                            if(code == 4031) {
                                BannedUserDialog.newInstance(activity).show()
                            } else {
                                ThirdPartyAnalytics.log(ThirdPartyEvent.login_api_failed)
                                // Uses the error's own message when getErrorMsg finds one, else
                                // the login_error string.
                                baseFragment?.showSnack(it.getErrorMsg(string(R.string.login_error)), BaseActivity.SNACK.NEUTRAL)
                            }
                        }
                    }
                }
            )
    }

    private fun setUpTermsText() {
        // LinkMovementMethod is required for the ClickableSpans to receive taps; the transparent
        // highlight hides the press highlight.
        privacy_policy.movementMethod = LinkMovementMethod.getInstance()
        privacy_policy.text = getTermsSpanStrBuilder(activity)
        privacy_policy.highlightColor = Color.TRANSPARENT
    }

    private fun updateLoading(isLoading: Boolean) {
        // Returns early once the context is invalid, so results arriving after the sheet is
        // detached do not touch its views.
        if(isContextValid.not()) return
        if(isLoading) {
            progress_bar.show()
            sign_in_button.gone()
            sign_in_button.disable()
        } else {
            progress_bar.gone()
            sign_in_button.show()
            sign_in_button.enable()
        }
    }

    override fun dismiss() {
        loginDisposable?.dispose()
        loginDisposable = null
        super.dismiss()
    }

    /**
     * Returns this so it can be chained after newInstance().
     */
    fun setBaseFragment(fragment: BaseFragment): LogInBottomSheetFragment {
        baseFragment = fragment
        return this
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Notified after super.show, once the sheet has been handed to the manager.
        baseFragment?.onLoginShown()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called on every dismissal, whichever way the sheet was closed.
        baseFragment?.onLoginDismiss()
    }
}
