/*
 * Holds an optional list of GarvivikPlusPreset effects with an optional Long time.
 */
package com.mivolix.mitania.models.responseModels

import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset

data class GarvivikPlusEffectsResponse(
    val effects: List<GarvivikPlusPreset>? = null,
    val time: Long? = null)
