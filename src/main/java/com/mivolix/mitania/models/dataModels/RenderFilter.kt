/*
 * Stores, through Realm, one filter or effect applied over a time range, given by startTime and
 * endTime in milliseconds. The @Ignore fields hold state that is not persisted: the live renderer,
 * timeline pixel positions, selection and gradient colors. The companion factories build instances
 * from a filter preset, an effect directory or a video effect, and copyFrom duplicates an instance
 * under a fresh id. Equality and hashing use only name, startTime and endTime, so entries with
 * different ids can still compare equal.
 */
package com.mivolix.mitania.models.dataModels

import com.camera.filter.FilterPresetType
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.GradientPalette
import com.mivolix.mitania.models.responseModels.EffectBlendMode
import com.mivolix.mitania.models.responseModels.EffectData
import com.mivolix.mitania.models.responseModels.VideoEffect
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.UUID

open class RenderFilter : RealmObject() {
    var id: String = ""

    var name: String = ""

    var type: String = ""

    /**
     * Not persisted, so an instance read back from Realm has no renderer until one is assigned.
     */
    @Ignore
    var filter: GlPreviewRenderer? = null

    var typeValue: String = ""

    var startTime: Long = 0L

    var endTime: Long = 0L

    @Ignore
    var startPosPx = 0f

    @Ignore
    var endPosPx = 0f

    @Ignore
    var widthPx = 0f

    @Ignore
    var selected = false

    @Ignore
    var color1: String = "#7875e1"

    @Ignore
    var color2: String = "#b0adf2"

    var speed: Float = 1f

    var fragmentShader: String = ""

    var overlayFilePath: String = ""

    /**
     * The factories fill this with an EffectBlendMode name, falling back to ALPHA when the source
     * gives none.
     */
    var blendMode: String? = null

    /**
     * The palette returns a pair for the index; its first value becomes color1 and its second
     * becomes color2.
     */
    fun setColor(colorIndex: Int) {
        val gradient = GradientPalette.getGradientPair(colorIndex)
        color1 = gradient.first
        color2 = gradient.second
    }

    /**
     * The javaClass comparison makes an instance of a subclass unequal to a RenderFilter. Fields
     * such as id, type, speed and shader are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if ((other == null) || (javaClass != other.javaClass)) {
            return false
        }
        other as RenderFilter

        if (name != other.name) {
            return false
        }

        if (startTime != other.startTime) {
            return false
        }

        if (endTime != other.endTime) {
            return false
        }

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "$name ${startTime}__$endTime"
    }

    companion object {
        /**
         * The new instance gets its own UUID but points at the same renderer object as the source.
         * widthPx and selected are not copied and keep their defaults of 0f and false.
         */
        fun copyFrom(renderFilter: RenderFilter): RenderFilter {
            return RenderFilter().apply {
                id = UUID.randomUUID().toString()
                name = renderFilter.name
                type = renderFilter.type
                typeValue = renderFilter.typeValue
                startTime = renderFilter.startTime
                endTime = renderFilter.endTime
                startPosPx = renderFilter.startPosPx
                endPosPx = renderFilter.endPosPx
                color1 = renderFilter.color1
                color2 = renderFilter.color2
                speed = renderFilter.speed
                fragmentShader = renderFilter.fragmentShader
                filter = renderFilter.filter
                overlayFilePath = renderFilter.overlayFilePath
                blendMode = renderFilter.blendMode
            }
        }

        /**
         * The display name comes from filterName, while typeValue stores the enum constant's name.
         */
        fun createFromVideoFilter(videoFilter: FilterPresetType): RenderFilter {
            return RenderFilter().apply {
                id = UUID.randomUUID().toString()
                name = videoFilter.filterName
                type = "FILTER"
                typeValue = videoFilter.name
                filter = FilterPresetType.create(videoFilter, true)
            }
        }

        /**
         * Unlike the other factories, this one assigns no id, name or type, so they keep their
         * empty-string defaults.
         */
        fun createFromDirectory(
            dirPath: String,
            effectData: EffectData,
            cacheFirstFrame: Boolean = true
        ): RenderFilter {
            return RenderFilter().apply {
                filter = effectData.getFilter(dirPath,cacheFirstFrame)
                // frame index to milliseconds at 30 fps
                startTime = (effectData.startFrame* (1000f / 30f)).toLong()
                endTime = (effectData.endFrame* (1000f / 30f)).toLong()
                blendMode = effectData.blendMode?.name ?: EffectBlendMode.ALPHA.name
            }
        }

        /**
         * Null name, type or shader on the source become empty strings. A missing blend mode
         * becomes "ALPHA".
         */
        fun createFromVideoEffect(videoEffect: VideoEffect): RenderFilter {
            return RenderFilter().apply {
                id = UUID.randomUUID().toString()
                name = videoEffect.name ?: ""
                type = videoEffect.type ?: ""
                fragmentShader = videoEffect.fragmentShader ?: ""
                filter = videoEffect.getGlEffect(true)
                speed = videoEffect.speed
                blendMode = videoEffect.blendMode ?: "ALPHA"
            }
        }
    }
}
