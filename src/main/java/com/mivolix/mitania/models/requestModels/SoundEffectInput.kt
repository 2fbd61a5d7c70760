/*
 * Converts a SoundEffect into its request form. The original sound effect id is used ahead of the
 * effect's own id, start time and trimmed duration are converted with toInt, and a missing volume
 * is sent as 0f.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.dataModels.SoundEffect

data class SoundEffectInput(
        val id: String,
        val startTime: Int,
        val duration: Int,
        val volumeLevelFloat: Float
) {
    companion object {
        fun getObj(soundEffect: SoundEffect): SoundEffectInput {
            return SoundEffectInput(
                    soundEffect.originalSoundEffectId ?: soundEffect.id,
                    soundEffect.startTime.toInt(),
                    soundEffect.trimmedDuration.toInt(),
                    soundEffect.volumeLevel ?: 0f
            )
        }
    }
}
