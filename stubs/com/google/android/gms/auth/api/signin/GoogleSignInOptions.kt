// Stands in for Google sign-in's GoogleSignInOptions (Play services are not available here).
// Holds the options the app sets; nothing reads them, because sign-in cannot run on this host.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(val requestEmail: Boolean, val serverClientId: String?) {

    class Builder(private val base: GoogleSignInOptions) {
        private var email = base.requestEmail
        private var idToken: String? = base.serverClientId

        fun requestEmail(): Builder = apply { email = true }

        fun requestIdToken(serverClientId: String): Builder = apply { idToken = serverClientId }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(email, idToken)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, null)
    }
}
