/*
 * Groups a transition's file with its optional channel and effects.
 */
package com.mivolix.mitania.models.dataModels

import com.mivolix.mitania.models.responseModels.EffectData

data class TransitionPositionData(val channel: String?, val file: String, val effects: List<EffectData>?)
