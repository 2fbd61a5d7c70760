/*
 * Every field is optional; GarvivikPlusPreset uses the mask first, then the overlay, then frames
 * to set the duration.
 */
package com.mivolix.mitania.models.dataModels

class GarvivikPlusZipData(
        var frames: Long? = null,
        var layers: List<GarvivikPlusLayer>? = null,
        var overlay: GarvivikPlusOverlay? = null,
        var mask: GarvivikPlusMask? = null
)
