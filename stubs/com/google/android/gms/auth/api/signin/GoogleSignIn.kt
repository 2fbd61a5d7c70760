// Stands in for Google sign-in's GoogleSignIn entry point (Play services are not available here).
// No Google account chooser runs on this host. A result intent that carries the account picked
// (extra EXTRA_ACCOUNT: the account's email, as the chooser would hand it back) gives that
// account, whose id token the server stand-in reads as that email; any other result fails with
// SIGN_IN_FAILED.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    internal const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    const val EXTRA_ACCOUNT = "googleSignInAccount"

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        data?.getStringExtra(EXTRA_ACCOUNT)?.let { Tasks.forResult(GoogleSignInAccount(it, it)) }
            ?: Tasks.forException(ApiException(GoogleSignInStatusCodes.SIGN_IN_FAILED, "Google sign-in is not available"))

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null
}
