// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): one config value.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String?, private val source: Int) {
    fun asString(): String = value ?: FirebaseRemoteConfig.DEFAULT_VALUE_FOR_STRING

    /**
     * Unparseable text gives the default here, where Firebase throws IllegalArgumentException, as
     * it also does in asDouble and asBoolean.
     */
    fun asLong(): Long = value?.trim()?.toLongOrNull() ?: FirebaseRemoteConfig.DEFAULT_VALUE_FOR_LONG

    fun asDouble(): Double = value?.trim()?.toDoubleOrNull() ?: FirebaseRemoteConfig.DEFAULT_VALUE_FOR_DOUBLE

    fun asBoolean(): Boolean = when (value?.trim()?.lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        else -> FirebaseRemoteConfig.DEFAULT_VALUE_FOR_BOOLEAN
    }

    fun getSource(): Int = source
}
