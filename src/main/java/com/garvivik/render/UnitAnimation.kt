/*
 * Describes one effect for EffectRenderer: its layers, optional foreground, mask and background
 * file paths, foreground blend mode, and time window. One factory reads a template's JSON config
 * file and takes its paths from the template. The other builds the same fields from a plus
 * effect's preset. Both rethrow any failure wrapped with the effect name and
 * getFileHierarchyInfo(2) for its directory.
 */
package com.garvivik.render

import com.app.resources.gson
import com.nexus.math.getFileHierarchyInfo
import com.nexus.math.readFileText
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.GarvivikTemplateConfig

/**
 * EffectRenderer reads a null startTime or endTime as 0.
 */
data class UnitAnimation(
    var layers: List<Layer>? = null,
    var fgPath: String? = null,
    var fgBlendMode: Int? = null,
    var maskPath: String? = null,
    var bgPath: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null
) {
    companion object Factory {
        fun fromTemplate(garvivikTemplate: GarvivikTemplate): UnitAnimation {
            try {
                // A missing file or bad JSON lands in the catch below and is rethrown with the
                // template's title.
                val config = gson.fromJson(garvivikTemplate.configPath.readFileText(), GarvivikTemplateConfig::class.java)
                val layers= config.layers
                // Template effects leave startTime and endTime null.
                return UnitAnimation(
                    layers = layers.map { Layer.fromGarvivikPositionData(garvivikTemplate.localDirPath, it) },
                    fgPath = garvivikTemplate.fgPath,
                    fgBlendMode = config.fgBlend,
                    bgPath = garvivikTemplate.bgPath,
                    maskPath = garvivikTemplate.maskPath
                )
            } catch (e: Exception) {
                throw Exception(
                    "Effect=${garvivikTemplate.title}, directoryDetails=${
                        garvivikTemplate.configPath.getFileHierarchyInfo(2)
                    }",
                    e
                )
            }
        }

        fun fromPlusEffect(directoryPath: String, garvivikPlusEffect: GarvivikPlusEffect): UnitAnimation {
            val baseDir = "$directoryPath/${garvivikPlusEffect.id}"
            val preset = garvivikPlusEffect.preset

            try {
                // layers is null when the preset, its zipData or the zipData's layers are missing,
                // and EffectRenderer then creates no layer players.
                val layers =
                    preset?.zipData?.layers?.map {
                        Layer.fromGarvivikPlusLayer(
                            baseDir,
                            garvivikPlusEffect.startTime ?: 0, garvivikPlusEffect.endTime ?: Long.MAX_VALUE, it
                        )
                    }
                return UnitAnimation(

                    layers = layers,
                    fgPath = preset?.overlayPath(directoryPath),
                    fgBlendMode = preset?.zipData?.overlay?.blendMode,
                    maskPath = preset?.maskPath(directoryPath),
                    bgPath = null,
                    startTime = garvivikPlusEffect.startTime,
                    endTime = garvivikPlusEffect.endTime

                )
            } catch (e: Exception) {
                throw Exception(
                    "Effect=${garvivikPlusEffect.preset?.name}, directoryDetails=${baseDir.getFileHierarchyInfo(2)}", e
                )
            }
        }
    }
}
