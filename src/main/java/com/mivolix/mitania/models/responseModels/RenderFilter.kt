/*
 * Realm-stored model of one timed filter or effect entry, with its persisted name, type,
 * typeValue, shader and start and end times. The @Ignore fields hold screen state and the live
 * GlFilter, and Realm never saves them. The companion's copyFrom overloads build entries from four
 * sources: another entry, a VideoEffect, the data-model RenderFilter, or a VideoFilter. Each
 * overload picks the GlFilter for its source. Equality looks only at id and time range, so sets
 * and lists treat same-id entries at different times as different.
 */
package com.mivolix.mitania.models.responseModels

import com.mivolix.mitania.helpers.ColorHelper
import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.effect.GlShaderEffect
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.effect.GlTransitionEffect
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

import java.util.UUID

open class RenderFilter : RealmObject() {
    /**
     * Primary key. Every copyFrom draws a fresh random UUID, except the data-model copy, which
     * keeps the source id.
     */
    @PrimaryKey
    var id = ""
    var name = ""
    var type = ""
    var typeValue = "" // for filters, the VideoFilter enum name
    var fragmentShader = ""
    var startTime = 0L
    var endTime = 0L
    @Ignore
    var selected = false
    @Ignore
    var color1 = "#7875e1"
    @Ignore
    var color2 = "#b0adf2"
    @Ignore
    var startPosPx = 0f
    @Ignore
    var endPosPx = 0f
    @Ignore
    var widthPx = 0f
    /**
     * Live GL filter drawn for this entry. Copying one entry from another passes the same instance
     * on rather than building a new one.
     */
    @Ignore
    var filter : GlFilter? = null

    companion object {
        /**
         * Duplicates an entry under a new id, keeping times, pixel positions, colors, shader and
         * the same GlFilter object; selected and widthPx stay at their defaults.
         */
        fun copyFrom(renderFilter: RenderFilter): RenderFilter {
            val newFilter = RenderFilter()
            newFilter.id = UUID.randomUUID().toString()
            newFilter.name = renderFilter.name
            newFilter.type = renderFilter.type
            newFilter.typeValue = renderFilter.typeValue
            newFilter.startTime = renderFilter.startTime
            newFilter.endTime = renderFilter.endTime
            newFilter.startPosPx = renderFilter.startPosPx
            newFilter.endPosPx = renderFilter.endPosPx
            newFilter.color1 = renderFilter.color1
            newFilter.color2 = renderFilter.color2
            newFilter.fragmentShader = renderFilter.fragmentShader
            newFilter.filter = renderFilter.filter
            return newFilter
        }

        /**
         * Null name, type or shader become empty strings. typeValue and both times stay at "" and
         * 0.
         */
        fun copyFrom(videoEffect: VideoEffect): RenderFilter {
            val newFilter = RenderFilter()
            newFilter.id = UUID.randomUUID().toString()
            newFilter.name = videoEffect.name ?: ""
            newFilter.type = videoEffect.type ?: ""
            newFilter.fragmentShader = videoEffect.fragmentShader ?: ""
            // The effect's shader runs in the GlFilter chain; shader and transition effects get the
            // filters the preview's RenderManager drives with the effect time (an effect without a
            // shader gets none).
            newFilter.filter = videoEffect.fragmentShader?.let {
                when (videoEffect.type) {
                    VideoEffect.Type.SHADER.name -> GlShaderEffect(it)
                    VideoEffect.Type.TRANSITION.name -> GlTransitionEffect(it)
                    else -> GlFilter(fragmentShaderSource = it)
                }
            }
            return newFilter
        }

        /**
         * The preview renderer's form of a session filter: SHADER and TRANSITION entries draw
         * their fragment shader as shader effects, FILTER entries the camera filter named by
         * typeValue; other types get no filter here.
         */
        fun copyFrom(renderFilter: com.mivolix.mitania.models.dataModels.RenderFilter): RenderFilter {
            val newFilter = RenderFilter()
            newFilter.id = renderFilter.id
            newFilter.name = renderFilter.name
            newFilter.type = renderFilter.type
            newFilter.typeValue = renderFilter.typeValue
            newFilter.startTime = renderFilter.startTime
            newFilter.endTime = renderFilter.endTime
            newFilter.fragmentShader = renderFilter.fragmentShader
            newFilter.color1 = renderFilter.color1
            newFilter.color2 = renderFilter.color2
            // Any type string outside these three cases leaves filter null, so the entry draws
            // nothing.
            newFilter.filter = when (renderFilter.type) {
                FilterType.SHADER.name -> GlShaderEffect(renderFilter.fragmentShader)
                FilterType.TRANSITION.name -> GlTransitionEffect(renderFilter.fragmentShader)
                FilterType.FILTER.name -> VideoFilter.get(renderFilter.typeValue, true)
                else -> null
            }
            return newFilter
        }

        /**
         * Stores the enum name in typeValue, so the data-model path can later look the filter up
         * again with VideoFilter.get. A null filterName becomes "" and both times stay 0.
         */
        fun copyFrom(videoFilter: VideoFilter): RenderFilter {
            val rf = RenderFilter()
            rf.id = UUID.randomUUID().toString()
            rf.name = videoFilter.filterName ?: ""
            rf.type = FilterType.FILTER.name
            rf.typeValue = videoFilter.name
            rf.filter = VideoFilter.get(videoFilter, true)
            return rf
        }
    }

    /**
     * Requires the exact same runtime class, then matches only id, startTime and endTime; name,
     * type and shader play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false

        other as RenderFilter

        if (id != other.id) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        return true
    }

    /**
     * Hashes the same three fields equals compares, so equal entries always share a hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    fun setColor(color: Int) {
        val gradient = ColorHelper.obtainGradient(color)
        this.color1 = gradient.first
        this.color2 = gradient.second
    }

    /**
     * An entry named Blur spanning 0 to 1500 prints as "Blur 0__1500".
     */
    override fun toString(): String {
        return "$name ${startTime}__${endTime}"
    }
}
