/*
 * Builds and compares timed effect entries as a Realm object, each pairing a GarvivikPlusPreset
 * with a start time, an end time and the owning video's id. The companion mapper turns each preset
 * into one effect. It takes the time range from the preset's getDurationRange over the segment's
 * effects directory and tags both the effect and its preset with the segment id. Equality and
 * hashing use only id and startTime, so entries with the same id and start are equal even when
 * their end times differ.
 */
package com.mivolix.mitania.models.dataModels

import io.realm.RealmObject

open class GarvivikPlusEffect : RealmObject() {
    var id: String = ""
    var startTime: Long? = null
    var endTime: Long? = null
    var preset: GarvivikPlusPreset? = null
    var videoId: String = ""
    /**
     * Writes the id to this effect and, only when a preset is attached, to that preset as well.
     */
    private fun setDraftId(draftId: String){
        videoId = draftId
        preset?.videoId = draftId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes exactly, so an instance of a subclass never equals a base-class
        // instance.
        if (javaClass != other?.javaClass) return false

        other as GarvivikPlusEffect

        if (id != other.id) return false
        return startTime == other.startTime
    }

    companion object {
        fun mapEffectsToGarvivikPlusEffects(
            segmentWrapper: SegmentWrapper,
            garvivikPlusPresets: List<GarvivikPlusPreset>
        ): List<GarvivikPlusEffect> {
            // Keeps the presets' order and count: one effect per preset, and an empty list maps to
            // an empty list.
            return garvivikPlusPresets.map { preset ->
                val range =
                    preset.getDurationRange(segmentWrapper.getGarvivikPlusEffectsDirectoryPath(), preset.type)
                GarvivikPlusEffect().apply {
                    id = preset.id
                    startTime = range.start
                    endTime = range.end
                    this.preset = preset
                    // Runs after preset is assigned, so the segment id also reaches the preset.
                    setDraftId(segmentWrapper.id)
                    videoId = segmentWrapper.id
                }
            }
        }
    }

    /**
     * Duration will be 1000 if endTime is null
     */
    val duration: Float
        get() = ((endTime?.minus(startTime ?: 0) ?: 1000).toFloat())

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null startTime hashes as 0, which keeps hashing consistent with equals, where two null
        // start times count as equal.
        result = 31 * result + (startTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GarvivikData(id=$id, startTime=$startTime, endTime=$endTime, preset=$preset)"
    }
}
