/*
 * Carries a voice-over's start, duration and volume as request input, built from a VoiceOver
 * model.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.dataModels.VoiceOver

data class VoiceOverInput(val startTime: Int, val duration: Int, val volumeLevelFloat: Float){
    companion object{
        /**
         * Converts startTime and duration with toInt and swaps a null volumeLevel for 0f, so
         * volumeLevelFloat is never null.
         */
        fun getObj(voice: VoiceOver)=
            VoiceOverInput(voice.startTime.toInt(), voice.duration.toInt(), voice.volumeLevel ?: 0f)
    }
}
