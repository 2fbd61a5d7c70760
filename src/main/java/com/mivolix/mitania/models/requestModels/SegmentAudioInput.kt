/*
 * Holds optional audio settings for a segment: its sample rate and channel type.
 */
package com.mivolix.mitania.models.requestModels

data class SegmentAudioInput(val sampleRate: Int? = null, val channelType: String? = null)
