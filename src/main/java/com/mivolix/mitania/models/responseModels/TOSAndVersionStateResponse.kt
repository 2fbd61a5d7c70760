/*
 * Bundles terms acceptance, version status and an optional overlay into one response.
 */
package com.mivolix.mitania.models.responseModels

import com.nexus.math.VersionStatus

data class TOSAndVersionStateResponse(
    val isTOSAccepted: Boolean,
    val versionState: VersionStatus,
    val overlay: Overlay?
)
