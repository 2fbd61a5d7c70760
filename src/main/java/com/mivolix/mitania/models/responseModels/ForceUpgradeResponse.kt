/*
 * Carries the minimum and recommended minimum Android version strings for an upgrade check.
 */
package com.mivolix.mitania.models.responseModels

data class ForceUpgradeResponse(
    val minAndroidVersion: String,
    val recommendedMinAndroidVersion: String
)
