/*
 * Holds the foreground blend, frame count and per-layer position data for a template.
 */
package com.mivolix.mitania.models.responseModels

data class GarvivikTemplateConfig(
    var fgBlend: Int,
    var frames: Int,
    var layers: List<GarvivikPositionData>
)
