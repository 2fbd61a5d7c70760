/*
 * Turns a Google sign-in ApiException into user feedback based on its status code. Cancellation
 * only logs an analytics event and shows no message. A network error shows the no-network
 * snackbar. Internal errors and failed sign-ins show the generic login error. Any other code is
 * reported as a non-fatal error and logged with its code before the generic error is shown.
 */
package com.login

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.log

object SignInErrorHandler {
    @JvmStatic
    fun handleSignInError(e: ApiException, fragment: BaseBottomSheetDialogFragment) {
        when (e.statusCode) {
            // cancelled, sign-in cancelled
            CommonStatusCodes.CANCELED, GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                ThirdPartyEvent.login_cancelled.log()
            }
            // network error
            CommonStatusCodes.NETWORK_ERROR -> {
                fragment.showSnackResId(R.string.error_no_network, BaseActivity.SnackType.ERROR)
            }
            // internal error, sign-in failed
            CommonStatusCodes.INTERNAL_ERROR, GoogleSignInStatusCodes.SIGN_IN_FAILED -> {
                fragment.showSnackResId(R.string.login_error, BaseActivity.SnackType.ERROR)
            }
            else -> {
                // Only unrecognized codes are sent to non-fatal error reporting; the listed cases
                // are expected outcomes.
                ThirdPartyAnalytics.logNonFatalError(e)
                ThirdPartyEvent.login_failed.log(Bundle().apply {
                    // The reason is the numeric status code as text; for example, 10 becomes "10".
                    putString("reason", e.statusCode.toString())
                })
                fragment.showSnackResId(R.string.login_error, BaseActivity.SnackType.ERROR)
            }
        }
    }
}
