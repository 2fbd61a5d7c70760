// Stand-in for Firebase Installations (com.google.firebase:firebase-installations), which needs
// Play services and a server: no installation token can be issued here, so getToken fails.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseInstallations private constructor() {

    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> =
        Tasks.forException(IllegalStateException("Firebase installations are not available"))

    companion object {
        private val shared by lazy { FirebaseInstallations() }

        @JvmStatic
        fun getInstance(): FirebaseInstallations = shared
    }
}

class InstallationTokenResult(val token: String, val tokenExpirationTimestamp: Long)
