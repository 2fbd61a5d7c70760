/*
 * The shape of each segment's config.json, as parsed by GarvivikTransitionZip.
 */
package com.mivolix.mitania.models.dataModels

data class GarvivikTransitionConfig(
        val fgBlend: Int,
        val frames: Int,
        val layers: List<TransitionPositionData>
)
