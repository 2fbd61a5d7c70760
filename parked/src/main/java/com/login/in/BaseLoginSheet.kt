/*
 * Bottom sheet base that runs Google sign-in and passes the outcome to a LoginGate callback.
 * onViewCreated builds the Google client, startSignIn launches its intent under SIGN_IN, and
 * onActivityResult pulls out the account, which signInWithAccount hands to LoginViewModel. The
 * success or error branch of that stream then reports a login, a new registration, a network error
 * or a ban. The loginPending and showLeftWithoutInitiating flags carry the outcome into the
 * dismiss and stop analytics, and a companion flag keeps a second sheet from opening while one is
 * up.
 */
package com.login.`in`

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.app.resources.getString2
import com.zalvovel.LoginViewModel
import com.gt.Logger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.quarevex.viewModels
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.getApiErrorMessage
import com.rp.AndroidSchedulers
import com.evvalia.BaseActivity
import com.evvalia.BaseBottomSheetFragment
import com.evvalia.LoginGate
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.NewUser
import com.tp.Disposable
import java.net.UnknownHostException

/**
 * onActivityResult compares against this request code to pick the sign-in result out from other
 * activity results.
 */
private const val SIGN_IN = 1024

abstract class BaseLoginSheet : BaseBottomSheetFragment() {

    enum class SheetType {
        EARNING_BONUS, REFERRER, REGULAR
    }

    companion object {
        /**
         * Shared by every instance: show sets it and only onDestroyView clears it, so one open
         * sheet of this hierarchy blocks any other until its view is destroyed.
         */
        var isSheetShown = false
    }

    /**
     * Null until onViewCreated, so calls made earlier through ?. do nothing.
     */
    private var signInClient: com.m9.b? = null
    private var loginCallback: LoginGate? = null
    val viewModel: LoginViewModel by viewModels()
    private var signInDisposable: Disposable? = null
    private var onDismissCallback: (() -> Unit)? = null
    private var provenance: String? = null
    /**
     * Stays true unless startSignIn runs, and onStop reports it as left_without_initiating.
     */
    private var showLeftWithoutInitiating: Boolean = true
    open val sheetType: SheetType = SheetType.REGULAR

    /**
     * The setters return this so they can be chained before show.
     */
    fun setLoginCallback(loginCallback: LoginGate): BaseLoginSheet {
        this.loginCallback = loginCallback
        return this
    }

    fun setOnDismissCallback(callback: () -> Unit): BaseLoginSheet {
        this.onDismissCallback = callback
        return this
    }

    fun setProvenance(provenance: String): BaseLoginSheet {
        this.provenance = provenance
        return this
    }

    /**
     * Only a successful login, for an existing or a new user, clears this. onDismiss uses it to
     * pick the dismiss event and to decide whether onDismissCallback runs.
     */
    private var loginPending = true

    /**
     * Sets the initiated flag and the loading state before launching. If signInClient is still
     * null, no activity starts and loading stays on.
     */
    fun startSignIn() {
        updateLoading(true)
        showLeftWithoutInitiating = false
        log(
            ThirdPartyEvent.login_initiated, Bundle().apply {
                putString("provenance", provenance)
            }
        )
        signInClient?.q()?.let {
            startActivityForResult(it, SIGN_IN)
        }
    }

    open fun updateLoading(loading: Boolean) = Unit

    fun signInWithAccount(
        account: GoogleSignInAccount?
    ) {
        // Disposing the earlier subscription means only the latest account's login outcome reaches
        // the callbacks.
        signInDisposable?.dispose()
        signInDisposable = viewModel.loginWithGoogle(account, provenance)
            .v(AndroidSchedulers.mainThread())
            .i {
                onSignInCancelled()
            }.subscribe(
                {
                    onSignInSucceeded()
                },
                {
                    updateLoading(false)
                    // A NewUser error counts as a successful registration, so the callback gets
                    // true here, while an ordinary success in onSignInSucceeded passes false.
                    when (val ex = it) {
                        is NewUser -> {
                            log(ThirdPartyEvent.login_success)
                            log(ThirdPartyEvent.registration_success)
                            loginPending = false
                            loginCallback?.onLoginResult(true, sheetType)
                            dismissAllowingStateLoss()
                        }
                        is UnknownHostException -> {
                            loginCallback?.onLoginError(ex)
                            showSnackResId(R.string.error_no_network, BaseActivity.SnackType.ERROR)
                        }
                        else -> {
                            loginCallback?.onLoginError(ex)
                            // Only an ApiErrorException whose error code is 4031 opens
                            // BannedUserSheet. Every other failure logs login_api_failed and shows
                            // a snack built by getApiErrorMessage, with login_error passed in.
                            val isBanned =
                                (ex as? ApiErrorException)?.error?.code == 4031

                            if (isBanned) {
                                BannedUserSheet.attachToActivity(getBaseActivity()).showInActivity()
                            } else {
                                log(ThirdPartyEvent.login_api_failed)
                                showSnackMessage(
                                    ex.getApiErrorMessage(getString2(R.string.login_error)),
                                    BaseActivity.SnackType.ERROR
                                )
                            }
                        }
                    }
                }
            )
    }

    private fun onSignInCancelled() {
        signInClient?.s()
    }

    private fun onSignInSucceeded() {
        log(ThirdPartyEvent.login_success)
        loginPending = false
        loginCallback?.onLoginResult(false, sheetType)
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requesting an ID token for default_web_client_id along with the email means the account
        // reaching signInWithAccount carries a token for loginWithGoogle.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()
        signInClient = GoogleSignIn.getClient(requireActivity(), gso)
        log(ThirdPartyEvent.login_sheet_shown, Bundle().apply { putString("source", provenance) })
    }

    /**
     * Clearing isSheetShown lets show open a sheet again, and disposing the login stream keeps
     * late results from reaching a destroyed view.
     */
    override fun onDestroyView() {
        isSheetShown = false
        signInDisposable?.dispose()
        signInDisposable = null
        super.onDestroyView()
    }

    override fun dismiss() {
        signInDisposable?.dispose()
        signInDisposable = null

        super.dismiss()
    }

    /**
     * The flag and provenance are added to eventProperties first, so logAndResetEvents sends them
     * with in_login_sheet.
     */
    override fun onStop() {
        super.onStop()
        if (showLeftWithoutInitiating) {
            eventProperties.addJsonBoolean("left_without_initiating", true)
        }
        eventProperties.addJsonString("provenance", provenance)
        logAndResetEvents(RizzleEvent.in_login_sheet)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A second show while any sheet is marked shown is ignored silently.
        if (isSheetShown) return
        isSheetShown = true
        super.show(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismissCallback runs only after a login and is cleared afterwards, so it fires at most
        // once. onLoginSkipped is called on every dismiss, whatever the outcome.
        if (loginPending) {
            log(ThirdPartyEvent.login_sheet_dismiss_without_log_in)
        } else {
            onDismissCallback?.invoke()
            log(ThirdPartyEvent.login_sheet_dismiss_with_logged_in)
        }
        onDismissCallback = null
        loginCallback?.onLoginSkipped()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getResult throws ApiException when sign-in fails. The catch path reports the failure
        // through handleSignInError, turns off loading and notifies the callback.
        if (requestCode == SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                Logger.logger.log("handleSignInResult")
                signInWithAccount(account)
            } catch (e: ApiException) {
                Logger.logger.log("signInResult:failed code = ${e.b()} ")
                handleSignInError(e, this)
                updateLoading(false)
                loginCallback?.onLoginError(e)
            }
        }
    }
}
