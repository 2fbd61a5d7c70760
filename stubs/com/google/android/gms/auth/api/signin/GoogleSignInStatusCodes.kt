// Stands in for Google sign-in's GoogleSignInStatusCodes (Play services are not available here).
package com.google.android.gms.auth.api.signin

object GoogleSignInStatusCodes {
    const val SIGN_IN_FAILED = 12500
    const val SIGN_IN_CANCELLED = 12501
}
