/*
 * Describes one source clip's frame size, audio format, rotation and trim window, and derives
 * display sizes, microsecond trim bounds and whether the audio must be resampled. It is
 * Serializable, so it can be passed around as a value object.
 */
package com.mivolix.mitania.models.dataModels

import com.media.playback.AudioConfig
import com.lannonia.ColorAdjustments
import com.mivolix.mitania.models.graphql.Queries.POST_AUDIO_CHANNEL_TYPE
import java.io.Serializable

data class SegmentInfo(var width:Int? = 720,
                       var height:Int? = 1280,
                       var sampleRate:Int? = -1,
                       var channelType: POST_AUDIO_CHANNEL_TYPE? = POST_AUDIO_CHANNEL_TYPE.UNKNOWN,
                       var originalPath:String? = null,
                       var rotation:Int = 0,
                       val trimStartTime:Long = 0, val trimEndTime:Long = 0, val videoProjection: ColorAdjustments? = null) : Serializable {

    /**
     * A 90 or 270 degree rotation swaps the axes. For example, width 720, height 1280 and rotation
     * 90 give an original height of 720 and an original width of 1280.
     */
    val originalVideoHeight: Int?
        get() = if(rotation == 90 || rotation == 270) width else height

    val originalVideoWidth: Int?
        get() = if(rotation == 90 || rotation == 270) height else width

    /**
     * The trim fields are in milliseconds, and these getters multiply by 1000 to give
     * microseconds.
     */
    val trimEndTimeUs: Long
        get() = trimEndTime * 1000
    val trimStartTimeUs: Long
        get() = trimStartTime * 1000

    /**
     * A sampleRate of -1 skips the rate check. Any channel type other than STEREO, including the
     * UNKNOWN default, always needs resampling.
     */
    fun isResamplingNeeded(): Boolean{
        return (sampleRate != -1 && sampleRate != AudioConfig.getSampleRate()) || channelType != POST_AUDIO_CHANNEL_TYPE.STEREO
    }

    override fun toString(): String {
        return "Width $width Height $height Sample rate $sampleRate Channels $channelType Rotation $rotation Original path $originalPath Trim $trimStartTime $trimEndTime "
    }
}
