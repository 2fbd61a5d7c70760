/*
 * Builds a remix track by cutting segments of random length out of the time spans of several
 * posts. It fills the output range backward from its end, then reverses the list into play order.
 * When asked, it then adds a transition at each boundary between segments from different posts.
 * remixOutputRange gives the length of the track, and RemixData describes both the input spans and
 * the output segments.
 */
package com.mivolix.mitania.models.dataModels

import com.weltefen.TransitionRegistry
import com.logging.Logger
import com.lannonia.TimeRange
import com.mivolix.mitania.models.responseModels.VideoEffect

class Remix {

    companion object {

        /**
         * Segment lengths are drawn at random from this list: 3000 to 4000 ms in steps of 200 ms.
         */
        private val timesBag = listOf(
                3000L, // 3s
                3200L, // 3.2s
                3400L, // 3.4s
                3600L, // 3.6s
                3800L, // 3.8s
                4000L, // 4s
        )

        /**
         * A leftover shorter than this is added to the current segment, so it never becomes a
         * segment of its own.
         */
        private  const val MIN_SEGMENT_TIME = 2_000L

        fun remix(
            remixIn: List<RemixData>,
            maxDuration: Long,
            addTransitions: Boolean = true,
            effects: List<VideoEffect>?
        ): List<RemixData> {
            val remixInRanges = remixIn.map { TimeRange(it.startTime, it.endTime) }
            val range = remixOutputRange(remixInRanges, maxDuration)
            var remainingDuration = range.duration
            val remixOut = mutableListOf<RemixData>()
            var trackElapsed = 0L
            var prevPostId: String? = null
            // trackElapsed counts from the end of the range, so each pass picks the segment just
            // before the one chosen last.
            while (remainingDuration > 0) {
                // Set SegDuration or remaining track duration, whichever is smaller.
                var segDur = minOf(timesBag.random(), remainingDuration)

                // In backward stretch := (RemixEnd - Elapsed), c.f := (RemixData.RemixEnd - RemixData.RemixStart)
                // Loop to select a RemixData, such that:
                // CF in backward stretch < segDur< RemixData.RemixEnd
                val backwardStretch = range.end - trackElapsed
                // Example: with 5000 ms remaining and a draw of 4000, only 1000 would be left,
                // which is less than 2000. So segDur becomes 5000 and the loop ends after this
                // pass.
                if (remainingDuration - segDur < MIN_SEGMENT_TIME) {
                    segDur = remainingDuration
                }

                // Get a Segment of SegDur (milli), which starts at fwd bkwd of the Remix Segment.
                val slot = remixIn.filter { it.endTime >= backwardStretch && it.startTime <= backwardStretch - segDur }
                // Candidates from a different post than the segment that follows in play order are
                // preferred. The same post is used only when no other covers the window, and the
                // method throws when none does.
                val notTheSamePostList = slot.filter { it.postId != prevPostId }
                val theChosenOne = if (notTheSamePostList.isNotEmpty()) notTheSamePostList.random()
                else if (slot.isNotEmpty()) slot.random()
                else throw IllegalStateException(
                        "Invalid segment duration to extract from. " +
                                "Track max: ${range.end}. \n" +
                                "Remix list input ${remixIn}. " +
                                "Go figure."
                )

                remainingDuration -= segDur
                // Offset of the chosen post relative to the start of the output range
                val localStartTime = remainingDuration - (theChosenOne.startTime - range.start)
                remixOut.add(
                    RemixData(
                            postId = theChosenOne.postId,
                            startTime = localStartTime,
                            duration = segDur,
                            isOwnUserContent = theChosenOne.isOwnUserContent
                    )
                )
                prevPostId = theChosenOne.postId
                trackElapsed += segDur
            }

            // The segments were collected from the end backward, so reversing them gives play
            // order.
            val remixOutInPlayOrder = remixOut.reversed().toMutableList()
            if(addTransitions) {
                // Each index is paired with the segment before it, so a transition is placed at
                // the start of each later segment.
                for (i in 1 until remixOutInPlayOrder.size) {
                    val duration = 300L
                    // map returns the same effect objects it gets, so the caller's eligible
                    // effects get their duration set to 300 ms.
                    val eligibleEffects = effects?.filter { it.eligibleForRemix == true }?.map {
                        it.duration = duration
                        return@map it
                    }
                    // When no effect passed in is eligible, a random effect is taken from
                    // TransitionRegistry instead.
                    val randomEffect = if (eligibleEffects.isNullOrEmpty()) TransitionRegistry.getRemixEffects().random()
                    else eligibleEffects.random()
                    // Ensure no other transition is added for this Remix Segment slot
                    if(!remixOutInPlayOrder[i].isSamePost(remixOutInPlayOrder[i - 1]) && remixOutInPlayOrder[i].startTime - (randomEffect.duration ?: 0) >= 0) {
                        Logger.withTag("CAPTAIN_REMIX")
                            .debug("Rimix transition added with duration ${randomEffect.name} -> ${randomEffect.duration}")
                        // The transition is applied only when the two neighbors come from
                        // different posts and startTime would not drop below zero. The segment is
                        // moved back by the effect's length and its end stays put. Example: start
                        // 5000 and duration 3400 with a 300 ms effect give start 4700 and duration
                        // 3700, still ending at 8400.
                        remixOutInPlayOrder[i].transition = randomEffect
                        remixOutInPlayOrder[i].duration += randomEffect.duration ?: 0
                        remixOutInPlayOrder[i].startTime -= randomEffect.duration ?: 0
                    } else {
                        Logger.withTag("CAPTAIN_REMIX").debug("skipping adding transition at index $i because of same slot ")

                    }
                }
            }
            return remixOutInPlayOrder
        }

        /**
         * The start comes from the first input range, but the length comes from the duration of
         * the last range only, capped at maxDuration. Example: ranges 0–10000 and 0–20000 with a
         * maximum of 15000 give 0–15000.
         */
        fun remixOutputRange(inputRanges: List<TimeRange>, maxDuration: Long): TimeRange {
            val start = inputRanges.map { it.start }.firstOrNull() ?: 0
            val end = inputRanges.map { it.duration }.lastOrNull() ?: 0
            return TimeRange(start = start, end = minOf(maxDuration, end) + start)
        }
    }

    /**
     * For inputs, startTime is a position on the shared timeline. For output segments, it is an
     * offset into the post's own media.
     */
    data class RemixData(
        var postId: String,
        var startTime: Long,
        var duration: Long,
        val isOwnUserContent: Boolean
    ) {
        /**
         * This stays null unless remix attaches a transition to the segment.
         */
        var transition = null as VideoEffect?
        val endTime: Long get() = startTime + duration
        /**
         * Only postId is compared, so two segments from different times in one post count as the
         * same post.
         */
        fun isSamePost(other: RemixData): Boolean {
            return postId == other.postId
        }
    }

}
