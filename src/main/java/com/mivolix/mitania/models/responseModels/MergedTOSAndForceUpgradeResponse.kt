/*
 * Groups the terms, force-upgrade and overlay responses into one value.
 */
package com.mivolix.mitania.models.responseModels

data class MergedTOSAndForceUpgradeResponse (
    val termsAndCondition: TermsAndConditions,
    val forceUpgrade: ForceUpgradeResponse,
    val overlay: Overlay
)
