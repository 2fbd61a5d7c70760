package com.mivolix.mitania.models.requestModels

/**
 * Element type of GarvivikPlusEffectsRequest.beats, pairing a time with a value.
 */
data class BeatsData(val time: Long, val value: Float)
