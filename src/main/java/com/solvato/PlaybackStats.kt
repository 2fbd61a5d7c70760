/*
 * Collects playback metrics for one feed item and turns them into request input maps for view-post
 * and promo events. The constructor records carrier and network type and starts the buffer clock.
 * bindFeed marks when the video is ready, which gives the initial delay. Stall callbacks add to
 * the stall count and time only for the bound position. Setters fill in the share, download,
 * provenance, CTA, card position and duration fields. Both to*Input methods read the collected
 * state without clearing it.
 */
package com.solvato

import com.logging.Logger
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.nexus.math.DeviceHelper

class PlaybackStats(
    val feed: ForYouFeed?,
) {
    /**
     * Set only through setViewedDuration, which truncates the Long to Int. FeedStatsValidator
     * accepts the stats only when this value is above 0.
     */
    var viewedDuration = 0
        private set
    /**
     * The constructor sets this to the creation time. A caller can set it again before bindFeed to
     * restart the initial delay measurement. Each assignment is logged.
     */
    var bufferStartTime = 0L
        set(value) {
            Logger.log("setBufferTimeStart $value")
            field = value
        }
    private var readyTime = 0L
    private var carrierName = ""
    private var networkType = ""
    private var totalStallDuration = 0L
    private var stallsCount = 0
    private var initialDelay = 0L
    private var isFeedLoaded = false
    private var bufferedDuration = 0
    private var totalDuration = 0L
    private var feedPosition = 0
    private var isStarted = false
    var isBound = false
        private set
    private var lastStallStart = 0L
    private var lastStallEnd = 0L
    private var reason: String? = ""
    /**
     * The three nullable flags stay null until set. Null means the key is left out of the
     * view-post map instead of being sent as false.
     */
    private var shareCompleted: Boolean? = null
    private var shareInitiated: Boolean? = null
    private var videoDownloaded: Boolean? = null
    private var provenance: Queries.PROVENANCE_TYPE? = null
    private var loopCount = 0
    private var isCtaClicked = false
    private var cardPosition: Int? = null

    init {
        Logger.log("initializing stats")
        // Carrier and network type are read once here and never refreshed, so matchesFeedIndex
        // keeps using the network type seen at creation.
        carrierName = DeviceHelper.getNetworkOperatorName()
        networkType = DeviceHelper.getNetworkType().name
        bufferStartTime = System.currentTimeMillis()
    }

    /**
     * Both this and isVideoBuffered read feed.isCached and give false when there is no feed.
     */
    val isVideoAlreadyCached: Boolean
        get() = feed?.isCached ?: false

    val isVideoBuffered: Boolean
        get() = feed?.isCached ?: false

    fun getCardPosition(): Int? = cardPosition

    fun incrementLoopCount() {
        loopCount += 1
    }

    /**
     * initialDelay is the time from the buffer start to binding. For example, created at 1000 ms
     * and bound at 1450 ms gives 450. The duration argument is stored as bufferedDuration.
     */
    fun bindFeed(position: Int, data: ForYouFeed, duration: Int) {
        isStarted = true
        readyTime = System.currentTimeMillis()
        initialDelay = readyTime - bufferStartTime
        isBound = true
        feedPosition = position
        isFeedLoaded = true
        bufferedDuration = duration

        // For cardType "PROMO" the reason comes from the promo card's context, otherwise from the
        // feed's own context. The match is exact and case-sensitive, and either path can give
        // null.
        reason =
            if (data.cardType == "PROMO") data.promoCard?.context?.reason else data.context?.reason
    }

    /**
     * Guards the stall callbacks: events for another position, events before bindFeed, and
     * sessions created with network type "NO_INTERNET" are ignored.
     */
    fun matchesFeedIndex(index: Int): Boolean =
        (feedPosition == index && isFeedLoaded && networkType != "NO_INTERNET")

    fun setCtaClicked(clicked: Boolean) {
        isCtaClicked = clicked
    }

    fun setCardPosition(position: Int?) {
        cardPosition = position
    }

    fun setProvenance(type: Queries.PROVENANCE_TYPE?) {
        provenance = type
    }

    fun setShareCompleted(flag: Boolean?) {
        shareCompleted = flag
    }

    fun setShareInitiated(flag: Boolean?) {
        shareInitiated = flag
    }

    /**
     * Each start counts a stall and stamps its time. A second start before an end counts again and
     * overwrites the stamp.
     */
    fun onStallStart(index: Int) {
        if (matchesFeedIndex(index)) {
            stallsCount += 1
            lastStallStart = System.currentTimeMillis()
        }
    }

    fun onStallEnd(index: Int) {
        if (matchesFeedIndex(index)) {
            lastStallEnd = System.currentTimeMillis()
            // Time is added only when a start is pending, and the stamp is then cleared, so a
            // repeated end adds nothing. A start at 5000 ms and an end at 5800 ms add 800.
            if (lastStallStart > 0) {
                totalStallDuration += lastStallEnd - lastStallStart
                lastStallStart = 0
            }
        }
    }

    fun setTotalDuration(duration: Long) {
        totalDuration = duration
    }

    fun setVideoDownloaded(flag: Boolean?) {
        videoDownloaded = flag
    }

    fun setViewedDuration(duration: Long) {
        viewedDuration = duration.toInt()
    }

    override fun toString(): String =
        "postId ${feed?.id} viewedDuration $viewedDuration initialDelay $initialDelay stallsCount $stallsCount totalStallDuration $totalStallDuration carrierName $carrierName networkType $networkType isVideoAlreadyCached $isVideoAlreadyCached isVideoBuffered $isVideoBuffered totalVideoBufferedDuration$bufferedDuration" +
                "totalDuration$totalDuration"

    fun toPromoInput(): Map<String, Map<String, Any?>> {
        val input = mutableMapOf<String, Any?>(
            "promoId" to feed?.promoCard?.id,
            "reason" to reason,
        ).apply {
            put("loopCount", loopCount)
            // Counts full loops plus the current partial play. For example, totalDuration 10000,
            // loopCount 2 and viewedDuration 3500 give 23500.
            put("totalDuration", (totalDuration * loopCount) + viewedDuration)
            put("duration", viewedDuration)
            put("isCTAClicked", isCtaClicked)
        }
        return mapOf("input" to input)
    }

    /**
     * The fixed keys are always present even when their value is null, for example postId when
     * there is no feed. The optional flags, action and provenance are added only when non-null,
     * and the enums are sent by name.
     */
    fun toViewPostInput(action: Queries.ViewPostAction? = null): Map<String, Map<String, Any?>> {
        val input = mutableMapOf<String, Any?>(
            "postId" to feed?.id,
            "initialDelay" to initialDelay,
            "noOfStalls" to stallsCount,
            "totalStallDuration" to totalStallDuration,
            "networkProvider" to carrierName,
            "network" to networkType,
            "isCached" to isVideoAlreadyCached,
            "isBuffered" to isVideoBuffered,
            "bufferedDuration" to bufferedDuration,
            "reason" to reason
        ).apply {
            shareCompleted?.let {
                put("shareCompleted", it)
            }
            shareInitiated?.let {
                put("shareInitiated", it)
            }
            videoDownloaded?.let {
                put("videoDownloaded", it)
            }
            action?.let {
                put("action", it.name)
            }
            provenance?.let {
                put("provenance", it.name)
            }
            put("loopCount", loopCount)
            put("totalDuration", (totalDuration * loopCount) + viewedDuration)
            put("duration", viewedDuration)
        }
        return mapOf("input" to input)
    }
}
