/*
 * Describes one effect: its file, frame range, kind, optional blend mode and target photo id.
 * getFilter turns it into a preview renderer built from dirPath/file. LUT and MEDIA pass that path
 * to their filters, while the transition and the null-type fallback read the file's text.
 */
package com.mivolix.mitania.models.responseModels

import com.nexus.math.readFileText
import com.mivolix.mitania.filters.LutFilter
import com.mivolix.mitania.filters.MediaEffectFilter
import com.mivolix.mitania.filters.TimeProgressFilter
import com.camera.filter.GlPreviewRenderer
import com.weltefen.TransitionShader

data class EffectData(var file: String, var startFrame: Int, var endFrame: Int, var type: Type?, var blendMode: EffectBlendMode?, var toPhotoId: Int?) {

    enum class Type { LUT, MEDIA, SHADER_TRANSITION }

    // Frame count is converted to milliseconds at roughly 30 frames per second
    fun getFilter(dirPath: String, speed: Boolean = true): GlPreviewRenderer = when (type) {
        Type.LUT -> LutFilter("$dirPath/$file", speed)
        Type.SHADER_TRANSITION -> TransitionShader("$dirPath/$file".readFileText(), speed)
        // A MEDIA effect with no blend mode falls back to SCREEN.
        Type.MEDIA -> MediaEffectFilter("$dirPath/$file", blendMode ?: EffectBlendMode.SCREEN, speed, true)
        else -> TimeProgressFilter("$dirPath/$file".readFileText(), speed).apply { setDuration((endFrame - startFrame) * 33.333332f) }
    }
}
