/*
 * Describes one overlay layer: the path to its per-frame transform text file, its mask channel,
 * its effects and its layer type. Factory methods build a Layer from several response and data
 * models. Each factory joins a directory with the model's file name and maps a missing channel to
 * N. Where the channel arrives as a string, MaskChannel.valueOf throws if the string names no
 * constant.
 */
package com.garvivik.render

import com.mivolix.mitania.models.dataModels.GarvivikPlusLayer
import com.mivolix.mitania.models.dataModels.TransitionPositionData
import com.mivolix.mitania.models.responseModels.GarvivikPositionData
import com.mivolix.mitania.models.responseModels.KeyPointFile
import com.mivolix.mitania.models.responseModels.LayerType
import com.mivolix.mitania.models.responseModels.MaskChannel

data class Layer(
    var txtFilePath: String? = null,
    var channel: MaskChannel = MaskChannel.N,
    var effects: List<LayerEffect>? = null,
    var type: LayerType = LayerType.N
) {

    /**
     * Only FF layers count as garvivik+ layers. LayerPlayer builds an extra cached renderer for them.
     */
    val isGarvivikPlusLayer: Boolean get() = type == LayerType.FF

    companion object LayerFactory {
        /**
         * This is the one factory that copies the layer type from its source; a null type becomes
         * N.
         */
        fun fromGarvivikPositionData(directoryPath: String, garvivikPositionData: GarvivikPositionData): Layer {
            return Layer(
                txtFilePath = "$directoryPath/${garvivikPositionData.file}",
                channel = MaskChannel.valueOf(garvivikPositionData.channel ?: "N"),
                effects = garvivikPositionData.effects?.map { LayerEffect.fromEffectData(directoryPath, it) },
                type = garvivikPositionData.type ?: LayerType.N
            )
        }

        /**
         * Every filter gets the layer's start and end time. type stays at its default N, so
         * isGarvivikPlusLayer is false for layers built here.
         */
        fun fromGarvivikPlusLayer(
            directoryPath: String,
            startTime: Long,
            endTime: Long,
            garvivikPlusLayer: GarvivikPlusLayer
        ): Layer {
            val path = "$directoryPath/${garvivikPlusLayer.file}"
            return Layer(
                txtFilePath = path,
                channel = MaskChannel.valueOf(garvivikPlusLayer.channel ?: "N"),
                effects = garvivikPlusLayer.filters?.map {
                    // Every filter gets the same start and end time as the layer, so all of them
                    // are active for the layer's whole span.
                    LayerEffect.fromGarvivikPlusFilter(
                        directoryPath,
                        startTime,
                        endTime,
                        it
                    )
                }
            )
        }

        /**
         * Here the channel is already a MaskChannel, so no string parsing happens, and type keeps
         * its default N.
         */
        fun fromKeyPointFile(directoryPath: String, keyPointFile: KeyPointFile): Layer {
            return Layer(
                txtFilePath = "$directoryPath/${keyPointFile.path}",
                channel = keyPointFile.channel ?: MaskChannel.N,
                effects = keyPointFile.effects?.map { LayerEffect.fromEffectData(directoryPath, it) }
            )
        }

        /**
         * The transform file is resolved against segmentPath, but effect files are resolved
         * against effectPath. type is set to N explicitly.
         */
        fun fromTransitionPosition(
            segmentPath: String,
            effectPath: String,
            transitionPositionData: TransitionPositionData
        ): Layer {
            return Layer(
                txtFilePath = "$segmentPath/${transitionPositionData.file}",
                channel = MaskChannel.valueOf(transitionPositionData.channel ?: "N"),
                effects = transitionPositionData.effects?.map { LayerEffect.fromEffectData(effectPath, it) },
                type = LayerType.N
            )
        }
    }
}
