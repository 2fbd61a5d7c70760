/*
 * Pairs an effect kind and its file with the time window in which it is active, and builds the
 * matching renderer once, when the object is constructed. LUT, SHADER_TRANSITION and MEDIA each
 * get their own filter. SHADER and FILTER both fall to a TimeProgressFilter whose duration is the
 * length of the window. A MEDIA effect without a blend mode uses SCREEN.
 */
package com.garvivik.render

import com.mivolix.mitania.filters.LutFilter
import com.mivolix.mitania.filters.MediaEffectFilter
import com.mivolix.mitania.filters.TimeProgressFilter
import com.mivolix.mitania.models.dataModels.GarvivikPlusFilter
import com.mivolix.mitania.models.responseModels.EffectBlendMode
import com.mivolix.mitania.models.responseModels.EffectData
import com.weltefen.TransitionShader
import com.nexus.math.readFileText

data class LayerEffect constructor(
    var type: EffectType,
    var filePath: String,
    var startTime: Long,
    var endTime: Long,
    var blendMode: EffectBlendMode? = null
) {
    /**
     * The renderer is built once from the constructor values, so later changes to type, filePath
     * or the times do not rebuild it.
     */
    val renderer = when (type) {
        EffectType.LUT -> LutFilter(filePath, false)
        EffectType.SHADER_TRANSITION -> TransitionShader(filePath.readFileText(), false)
        EffectType.MEDIA -> MediaEffectFilter(
            filePath,
            blendMode ?: EffectBlendMode.SCREEN,
            false,
            true
        )
        else -> TimeProgressFilter(filePath.readFileText(), false).apply {
            // The duration is the window length in ms; for example, start 500 and end 1500 give
            // 1000f.
            setDuration((endTime - startTime).toFloat())
        }
    }

    companion object LayerEffectFactory {
        fun fromGarvivikPlusFilter(
            directoryPath: String,
            startTime: Long,
            endTime: Long,
            garvivikPlusFilter: GarvivikPlusFilter
        ): LayerEffect {
            return LayerEffect(
                type = EffectType.valueOf(garvivikPlusFilter.type ?: "SHADER"),
                filePath = "$directoryPath/" + (garvivikPlusFilter.file ?: ""),
                startTime = startTime,
                endTime = endTime
            )
        }

        fun fromEffectData(directoryPath: String, effectData: EffectData): LayerEffect {
            return LayerEffect(
                type = EffectType.valueOf(effectData.type?.name ?: "SHADER"),
                filePath = "$directoryPath/${effectData.file}",
                startTime = (effectData.startFrame * 33.333332f).toLong(),
                endTime = (effectData.endFrame * 33.333332f).toLong()
            )
        }
    }
}
