// Stands in for Google sign-in's GoogleSignInClient (Play services are not available here).
// The sign-in intent names an action that nothing on this host handles; signOut completes at once.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {

    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(context.packageName)

    fun signOut(): Task<Void> = Tasks.forResult(null)
}
