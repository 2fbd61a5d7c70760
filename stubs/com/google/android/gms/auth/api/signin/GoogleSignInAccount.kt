// Stands in for Google sign-in's GoogleSignInAccount (Play services are not available here).
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(val idToken: String?, val email: String? = null)
