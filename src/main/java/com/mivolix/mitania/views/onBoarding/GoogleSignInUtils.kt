/*
 * Maps the status code of a sign-in ApiException to user feedback and analytics on the given
 * fragment. Cancellations only log an event. Internal errors and sign-in failures show a login
 * error and log a wrapped non-fatal. Network errors only show a snack. Any other code logs the raw
 * exception and a login_failed event, then shows the login error.
 */
package com.mivolix.mitania.views.onBoarding

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.views.baseViews.BaseFragment

fun handleError(e: ApiException, fragment: BaseFragment) {
    when (e.status.statusCode) {
        CommonStatusCodes.CANCELED,
        GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
            ThirdPartyAnalytics.log(ThirdPartyEvent.login_cancelled)
        }
        CommonStatusCodes.INTERNAL_ERROR,
        GoogleSignInStatusCodes.SIGN_IN_FAILED -> {
            fragment.showSnack(R.string.login_error)
            // The wrapper adds the status and its code to the message and keeps e as the cause.
            ThirdPartyAnalytics.logNonFatalError(RuntimeException("Unrecoverable error ${e.status}: ${e.status.statusCode}", e))
        }
        CommonStatusCodes.NETWORK_ERROR -> fragment.showSnack(R.string.error_no_network)
        else -> {
            ThirdPartyAnalytics.logNonFatalError(e)
            ThirdPartyAnalytics.log(ThirdPartyEvent.login_failed)
            fragment.showSnack(R.string.login_error)
        }
    }
}
