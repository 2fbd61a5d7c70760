/*
 * Describes one animated property: its value type, unit, time-varying flag and typed keyframes.
 */
package com.mivolix.mitania.models.responseModels

data class AnimationData<T>(
    var type: PropertyValueType? = PropertyValueType.NO_VALUE,
    var unit: String = "",
    val isTimeVarying: Boolean = false,
    var keyFrames: List<KeyFrame<T>> = emptyList()
)
