/*
 * Pairs a list of BeatsData beats with the effect ids to exclude, and both lists are required.
 */
package com.mivolix.mitania.models.requestModels

data class GarvivikPlusEffectsRequest(val beats: List<BeatsData>, val excludeEffectIds: List<String>)
