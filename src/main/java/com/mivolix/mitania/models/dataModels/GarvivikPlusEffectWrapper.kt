/*
 * Bundles a list of effects with calculated beat values and the ids of the applied effects.
 */
package com.mivolix.mitania.models.dataModels

class GarvivikPlusEffectWrapper(
    val effects: List<GarvivikPlusEffect>,
    val calculatedBeats: FloatArray,
    val appliedGarvivikEffectIds: List<String>
)
