// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which needs Play
// services and the network: settings holder.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long
) {
    class Builder {
        private var minimumFetchInterval = 12 * 60 * 60L
        private var fetchTimeout = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchInterval = seconds }

        fun setFetchTimeoutInSeconds(seconds: Long): Builder = apply { fetchTimeout = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}
