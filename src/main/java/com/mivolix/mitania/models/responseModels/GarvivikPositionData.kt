/*
 * Describes one layer by its type, channel, file and optional effects.
 */
package com.mivolix.mitania.models.responseModels

data class GarvivikPositionData(
    var type: LayerType?,
    var channel: String?,
    var file: String,
    var effects: List<EffectData>?) {
    /**
     * True only when type is LayerType.FF, so a null type gives false.
     */
    val isFreezeFrame: Boolean
        get() = type == LayerType.FF
}
