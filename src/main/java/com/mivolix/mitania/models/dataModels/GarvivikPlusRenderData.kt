/*
 * Groups the effects to render with one absolute path.
 */
package com.mivolix.mitania.models.dataModels

class GarvivikPlusRenderData(
        val effects: List<GarvivikPlusEffect>,
        val absolutePath: String
)
