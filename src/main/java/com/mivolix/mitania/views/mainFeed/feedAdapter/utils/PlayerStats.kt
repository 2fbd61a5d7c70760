/*
 * Collects playback numbers for one feed post and turns them into a nested input map for a
 * view-post request. The constructor records the carrier, the network class and the buffering
 * start. initializePlayerStat then fixes the initial delay and turns on stall tracking for one
 * player position. setStallStartTime and setStallStopTime count and time stalls only after that
 * call, only for that position, and not when the network class is NO_INTERNET. setViewedDur,
 * incLoopCount and the public fields supply the values that toInputMap reads when the stats are
 * sent.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.utils

import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed

import timber.log.Timber

class PlayerStats(val post: ForYouFeed?) {
    private var stallsCount: Int = 0
    /**
     * Zero means no counted stall is open; setStallStopTime adds the span and resets this to zero.
     */
    private var stallTimeStart: Long = 0
    private var stallTimeStop: Long = 0
    private var totalStallDuration: Long = 0
    /**
     * Playback position within one pass, reported as duration and added to the loop total in
     * toInputMap.
     */
    var viewedDuration: Int = 0
    /**
     * Milliseconds from construction (the buffering start) to initializePlayerStat; it stays 0
     * until that call.
     */
    private var initialDelay: Long = 0
    private var timeWhenBufferingStarted: Long = 0
    private var timeWhenPlayingStarted: Long = 0
    /**
     * Index given at play start; stall calls with any other index are ignored.
     */
    private var playerPositionForReady: Int = 0
    private var hasPlayStarted = false
    private var hasVideoStartedPlaying = false
    private var carrierName: String = ""
    private var networkType: String = ""
    private var totalVideoBufferedDuration: Int = 0
    private var loopCount: Int = 0
    var isSent: Boolean = false

    var provenance: Queries.PROVENANCE_TYPE? = null
    var videoDownloaded: Boolean? = null
    var shareCompleted: Boolean? = null
    var shareInitiated: Boolean? = null
    var reason: String? = ""
    /**
     * Length of one full pass, multiplied by loopCount in toInputMap; it stays 0 unless a caller
     * sets it.
     */
    var totalDuration = 0L

    /**
     * Network facts are read only here, so a later network change does not appear in this object's
     * report.
     */
    init {
        Timber.d("initializing stats")

        carrierName = SystemUtils.carrierName
        networkType = SystemUtils.networkClass.name
        setBufferTimeStart(System.currentTimeMillis())
    }

    /**
     * A stall counts only for the position that started playing, after initializePlayerStat, and
     * while the recorded network is not NO_INTERNET.
     */
    private fun isValidForStallIncrement(index: Int): Boolean {
        return playerPositionForReady == index && hasVideoStartedPlaying && networkType != Constants.NETWORK_TYPE.NO_INTERNET.name
    }

    private fun isVideoAlreadyCached(): Boolean {
        return this.post?.isCached ?: false
    }

    private fun isVideoBuffered(): Boolean {
        return this.post?.isCached ?: false
    }

    private fun setBufferTimeStart(timeWhenBufferingStarted: Long) {
        Timber.d("setBufferTimeStart $timeWhenBufferingStarted")
        this.timeWhenBufferingStarted = timeWhenBufferingStarted
    }

    fun incLoopCount() {
        loopCount += 1
    }

    /**
     * Call when playback is ready. Calling it again measures initialDelay from the same
     * construction-time buffering start and moves stall tracking to the new position.
     */
    fun initializePlayerStat(playerPositionForReady: Int, forYouFeed: ForYouFeed, totalVideoBufferedDuration: Int) {
        hasPlayStarted = true
        timeWhenPlayingStarted = System.currentTimeMillis()
        // Example: buffering stamped at 1000 ms and playing at 1450 ms gives an initialDelay of
        // 450.
        initialDelay = timeWhenPlayingStarted - timeWhenBufferingStarted
        isSent = true
        this.playerPositionForReady = playerPositionForReady
        this.hasVideoStartedPlaying = true
        this.totalVideoBufferedDuration = totalVideoBufferedDuration
        reason = forYouFeed.context?.reason
    }

    fun setStallStartTime(index: Int) {
        if (!isValidForStallIncrement(index)) {
            return
        }
        // Each valid start raises the count, even when the previous stall was never stopped; in
        // that case the start time is overwritten.
        ++stallsCount
        stallTimeStart = System.currentTimeMillis()
    }

    fun setStallStopTime(index: Int) {
        if (!isValidForStallIncrement(index)) {
            return
        }
        stallTimeStop = System.currentTimeMillis()
        // stallTimeStart stays 0 until a stall start is counted, so a stop without a start adds
        // nothing. The spans of all counted stalls are summed.
        if (stallTimeStart > 0) { totalStallDuration += stallTimeStop - stallTimeStart; stallTimeStart = 0 }
    }

    fun setViewedDur(duration: Long) {
        // Long.toInt keeps only the low 32 bits, so values beyond the Int range wrap.
        viewedDuration = duration.toInt()
    }

    /**
     * Returns a one-key map whose "input" entry holds the fields. The optional flags, action and
     * provenance are added only when non-null, so a missing key is distinct from false.
     */
    fun toInputMap(action: Queries.ViewPostAction? = null): Map<String, Map<String, Any?>> {
        val input = mutableMapOf<String, Any?>(
            Pair("postId", this.post?.id),
            Pair("initialDelay", this.initialDelay),
            Pair("noOfStalls", this.stallsCount),
            Pair("totalStallDuration", this.totalStallDuration),
            Pair("networkProvider", this.carrierName),
            Pair("network", this.networkType),
            Pair("isCached", isVideoAlreadyCached()),
            Pair("isBuffered", isVideoBuffered()),
            Pair("bufferedDuration", this.totalVideoBufferedDuration),
            Pair("reason", reason)
        )
        shareCompleted?.also { input["shareCompleted"] = it }
        shareInitiated?.also { input["shareInitiated"] = it }
        videoDownloaded?.also { input["videoDownloaded"] = it }
        action?.also { input["action"] = it.name }
        provenance?.also { input["provenance"] = it.name }
        input["loopCount"] = loopCount
        // Example: loopCount 2, totalDuration 15000 and viewedDuration 4000 give 2 * 15000 + 4000
        // = 34000, computed as a Long.
        input["totalDuration"] = (loopCount * totalDuration + this.viewedDuration)
        input["duration"] = this.viewedDuration
        return mapOf(Pair("input", input))
    }


    /**
     * Debug text; the last two labels have no space before their values.
     */
    override fun toString(): String {
        return "postId ${post?.id} " +
                "viewedDuration $viewedDuration " +
                "initialDelay $initialDelay " +
                "stallsCount $stallsCount " +
                "totalStallDuration $totalStallDuration " +
                "carrierName $carrierName " +
                "networkType $networkType " +
                "isVideoAlreadyCached ${isVideoAlreadyCached()} "+
                "isVideoBuffered ${isVideoBuffered()} " +
                "totalVideoBufferedDuration" + totalVideoBufferedDuration +
                "totalDuration" + totalDuration
    }
}
