// Stands in for Google sign-in's GoogleSignIn entry point (Play services are not available here).
// No Google account can sign in on this host: a result intent never carries an account, so
// getSignedInAccountFromIntent always fails with SIGN_IN_FAILED.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    internal const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(GoogleSignInStatusCodes.SIGN_IN_FAILED, "Google sign-in is not available"))

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null
}
