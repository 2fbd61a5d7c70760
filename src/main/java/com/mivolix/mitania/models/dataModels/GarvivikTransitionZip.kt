/*
 * Reads a two-segment transition from an unpacked directory that holds bg.webp, fg.webp and the
 * folders segment1 and segment2, each with config.json and mask.webp. Both configs are parsed at
 * construction, so a missing or malformed file fails there. frames and fgBlend come from segment
 * one only.
 */
package com.mivolix.mitania.models.dataModels

import com.app.resources.gson
import com.garvivik.render.Layer
import com.garvivik.render.UnitAnimation
import com.nexus.math.readFileText

open class GarvivikTransitionZip(private val basePath: String) {

    private val segment1Path get() = "$basePath/segment1"
    private val segment2Path get() = "$basePath/segment2"

    private val config1: GarvivikTransitionConfig = gson.fromJson("${segment1Path}/config.json".readFileText(), GarvivikTransitionConfig::class.java)
    private val config2: GarvivikTransitionConfig = gson.fromJson("${segment2Path}/config.json".readFileText(), GarvivikTransitionConfig::class.java)

    /**
     * Relies on config1 being declared above this line; segment two's frames and fgBlend are
     * ignored.
     */
    var frames : Int = config1.frames

    var fgBlend : Int = config1.fgBlend

    val bgPath: String get() = "$basePath/bg.webp"
    val fgPath: String get() = "$basePath/fg.webp"

    /**
     * Builds a new UnitAnimation on every read.
     */
    val segment1UnitAnim: UnitAnimation get() {
        return UnitAnimation(
                config1.layers.map { Layer.fromTransitionPosition(segment1Path, basePath, it) },
                maskPath = "$segment1Path/mask.webp"
        )
    }

    val segment2UnitAnim: UnitAnimation get() {
        return UnitAnimation(
                config2.layers.map { Layer.fromTransitionPosition(segment2Path, basePath, it) },
                maskPath = "$segment2Path/mask.webp"
        )
    }
}
