/*
 * A Realm-stored effect preset that builds its zip download path and its mask and overlay file
 * paths, and works out its time range. zipData is not persisted, so it must be set before the path
 * or range methods return anything useful. getDurationRange asks for a mask or overlay duration
 * only when that entry exists.
 */
package com.mivolix.mitania.models.dataModels

import com.nexus.math.DeviceHelper
import com.nexus.math.getMediaDurationMs
import com.lannonia.TimeRange
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.io.File

open class GarvivikPlusPreset(
        var id: String = "",
        var videoId: String = "",
        var name: String? = null,
        var zipUrl: String? = null,
        var intensity: String? = null,
        var type: String? = null,
        var layerType: String? = null,
        var time: Long? = 0L,
        var version: Long? = 0L,
        @Ignore var zipData: GarvivikPlusZipData? = null,
) : RealmObject() {

    private fun getGarvivikEffectMaskDuration(path: String): Long {
        // Throws if there is no mask file, so callers check hasMask first.
        return maskPath(path)!!.getMediaDurationMs()
    }

    private fun getGarvivikEffectOverlayDuration(path: String): Long {
        return overlayPath(path)!!.getMediaDurationMs()
    }

    private val hasMask: Boolean
        get() = zipData?.mask != null
    private val hasOverlay: Boolean
        get() = zipData?.overlay != null

    // Range starts at [time]; a mask or overlay media length takes precedence over the frame-based length
    fun getDurationRange(effectAbstractPath: String, videoId: String?) : TimeRange {
        // time is nullable in storage, and a null value throws here.
        val startTime = time!!
        // Without a frame count, CONTINUOUS gets 4000 and any other id gets 1300; 12 frames give
        // 12 * 30 = 360.
        val pathLength = if(videoId == "CONTINUOUS"){
            val frames = zipData?.frames
            frames?.times(30) ?: 4000L
        }else{
            val frames = zipData?.frames
            frames?.times(30) ?: 1300L
        }
        val endTime = when{
            hasMask -> startTime + getGarvivikEffectMaskDuration(effectAbstractPath)
            hasOverlay -> startTime + getGarvivikEffectOverlayDuration(effectAbstractPath)
            else -> startTime + pathLength
        }

        return TimeRange(startTime, endTime)
    }

    val zipPath: String
        get() = "${DeviceHelper.fpcPath}/${version ?: 1L}".let {
            File(it).mkdirs()
            "$it/$id.zip"
        }

    fun maskPath(dir: String): String? {
        // Returns null instead of a path when zipData or its mask file is missing.
        return "$dir/$id/${zipData?.mask?.file ?: return null}"
    }

    fun overlayPath(dir: String): String? {
        return "$dir/$id/${zipData?.overlay?.file ?: return null}"
    }

    override fun toString(): String {
        return "Effect(id=$id, name=$name, type=$type, intensity=$intensity)"
    }
}
