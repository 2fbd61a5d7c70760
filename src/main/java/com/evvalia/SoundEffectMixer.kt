/*
 * Plays timed sound effects on four separate players, called layers, so that effects with
 * overlapping time windows can sound together. updateEffects clears all placements and loaded
 * media, then puts each effect on the first layer where its window overlaps none already placed,
 * and records that layer on the effect. updatePosition then receives the playback clock and starts
 * each effect whose window holds it. Per-layer ready flags, set by playEffect and by each player's
 * state listener, keep a started layer from restarting, and the suspended flag blocks every start.
 */
package com.evvalia

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player.STATE_READY
import com.nexus.math.PlayerEventListener
import com.nexus.math.MediaSourceFactory
import com.mivolix.mitania.models.dataModels.SoundEffect
import kotlin.math.abs

class SoundEffectMixer {
    /**
     * While true, playEffect starts nothing.
     */
    private var suspended = false
    /**
     * Last position given to updatePosition; setVolume does nothing while it is still null.
     */
    private var position: Long? = null

    /**
     * Windows (start, end) placed on each layer, in placement order; findLayer tests them for
     * overlap and nearestGap scans them in this order.
     */
    private val layer1Ranges = ArrayList<Pair<Long, Long>>()
    private val layer2Ranges = ArrayList<Pair<Long, Long>>()
    private val layer3Ranges = ArrayList<Pair<Long, Long>>()
    private val layer4Ranges = ArrayList<Pair<Long, Long>>()

    private var layer1Player = MediaSourceFactory.createSimplePlayer()
    private var layer2Player = MediaSourceFactory.createSimplePlayer()
    private var layer3Player = MediaSourceFactory.createSimplePlayer()
    private var layer4Player = MediaSourceFactory.createSimplePlayer()
    /**
     * Set true by playEffect as it starts a layer, then overwritten on every player state change,
     * true only for STATE_READY; releaseAll resets all four.
     */
    private var layer1Ready = false
    private var layer2Ready = false
    private var layer3Ready = false
    private var layer4Ready = false

    private val layer1Listener = object : PlayerEventListener() {
        override fun onPlaybackStateChanged(i: Int) {
            super.onPlaybackStateChanged(i)
            layer1Ready = i == STATE_READY
        }
    }

    private val layer2Listener = object: PlayerEventListener() {
        override fun onPlaybackStateChanged(i: Int) {
            super.onPlaybackStateChanged(i)
            layer2Ready = i == STATE_READY
        }
    }

    private val layer3Listener = object : PlayerEventListener() {
        override fun onPlaybackStateChanged(i: Int) {
            super.onPlaybackStateChanged(i)
            layer3Ready = i == STATE_READY
        }
    }

    private val layer4Listener = object: PlayerEventListener() {
        override fun onPlaybackStateChanged(i: Int) {
            super.onPlaybackStateChanged(i)
            layer4Ready = i == STATE_READY
        }
    }

    /**
     * Must stay below the listener properties, since properties and init blocks run in declaration
     * order.
     */
    init {
        layer1Player.addListener(layer1Listener)
        layer2Player.addListener(layer2Listener)
        layer3Player.addListener(layer3Listener)
        layer4Player.addListener(layer4Listener)
    }

    /**
     * Effects that findLayer could not place are absent; an effect whose item is null stays in the
     * map but never plays.
     */
    private val effectMediaItems = mutableMapOf<SoundEffect, MediaItem?>()

    /**
     * True only when every effect found a layer.
     */
    fun updateEffects(soundEffects: List<SoundEffect>): Boolean = distributeEffects(soundEffects)

    /**
     * Empties ranges, player media and the effect map together, so a new distribution starts from
     * empty layers.
     */
    private fun clearLayers() {
        layer1Ranges.clear()
        layer2Ranges.clear()
        layer3Ranges.clear()
        layer4Ranges.clear()
        layer1Player.clearMediaItems()
        layer2Player.clearMediaItems()
        layer3Player.clearMediaItems()
        layer4Player.clearMediaItems()
        effectMediaItems.clear()
    }

    /**
     * Returns 0 if any layer has no ranges. Otherwise each layer is walked in order: a range
     * already passed sets the value to 0, and a range still ahead raises it to its distance if
     * that is larger. Example: layer 1 holds (100,200),(500,600) at position 300, giving 0 then
     * 200; a layer 2 range (250,350) covers 300, so 200 stays.
     */
    fun nearestGap(currentPosition: Long): Long {
        if (layer1Ranges.isEmpty() || layer2Ranges.isEmpty() || layer3Ranges.isEmpty() || layer4Ranges.isEmpty()) {
            return 0
        }
        // Stays -1 if nothing moves it, e.g. when each layer's first range covers the position.
        var minimumGap = -1L
        // A layer with a range covering the position keeps the gap it started with
        run layer1@{
            val previousGap = minimumGap
            layer1Ranges.forEach {
                when {
                    // Inclusive: a position equal to start or end counts as covered.
                    currentPosition in it.first..it.second-> {
                        minimumGap = previousGap
                        return@layer1
                    }
                    currentPosition < it.first -> {
                        if (minimumGap < it.first - currentPosition) minimumGap = it.first - currentPosition
                    }
                    // The loop goes on, so a later range ahead can raise the value again.
                    currentPosition > it.second -> minimumGap = 0
                }
            }
        }

        run layer2@{
            val previousGap = minimumGap
            layer2Ranges.forEach {
                when {
                    currentPosition in it.first..it.second-> {
                        minimumGap = previousGap
                        return@layer2
                    }
                    currentPosition < it.first -> {
                        if (minimumGap < it.first - currentPosition) minimumGap = it.first - currentPosition
                    }
                    currentPosition > it.second -> minimumGap = 0
                }
            }
        }

        run layer3@{
            val previousGap = minimumGap
            layer3Ranges.forEach {
                when {
                    currentPosition in it.first..it.second-> {
                        minimumGap = previousGap
                        return@layer3
                    }
                    currentPosition < it.first -> {
                        if (minimumGap < it.first - currentPosition) minimumGap = it.first - currentPosition
                    }
                    currentPosition > it.second -> minimumGap = 0
                }
            }
        }

        run layer4@{
            val previousGap = minimumGap
            layer4Ranges.forEach {
                when {
                    currentPosition in it.first..it.second-> {
                        minimumGap = previousGap
                        return@layer4
                    }
                    currentPosition < it.first -> {
                        if (minimumGap < it.first - currentPosition) minimumGap = it.first - currentPosition
                    }
                    currentPosition > it.second -> minimumGap = 0
                }
            }
        }
        return minimumGap
    }

    /**
     * The ready flags keep their values here; only releaseAll resets them.
     */
    fun recreatePlayers(soundEffects: List<SoundEffect>) {
        layer1Player = MediaSourceFactory.createSimplePlayer()
        // Each new player gets its layer's listener, as the players created at construction do.
        layer1Player.addListener(layer1Listener)
        layer2Player = MediaSourceFactory.createSimplePlayer()
        layer2Player.addListener(layer2Listener)
        layer3Player = MediaSourceFactory.createSimplePlayer()
        layer3Player.addListener(layer3Listener)
        layer4Player = MediaSourceFactory.createSimplePlayer()
        layer4Player.addListener(layer4Listener)

        // With a placement already present the layout is kept, and the new players get media when
        // playEffect next loads them.
        if (effectMediaItems.isEmpty()) {
            distributeEffects(soundEffects)
        }
    }

    /**
     * Drops the media on each layer whose ready flag is set, leaving the flags unchanged.
     */
    fun releaseReadyPlayers() {
        if (layer1Ready)
            layer1Player.clearMediaItems()
        if (layer2Ready)
            layer2Player.clearMediaItems()
        if (layer3Ready)
            layer3Player.clearMediaItems()
        if (layer4Ready)
            layer4Player.clearMediaItems()
    }

    /**
     * Inclusive: windows that only touch count as overlapping, e.g. 0..100 and 100..200; the four
     * checks also cover either window containing the other.
     */
    private fun overlaps(effect: SoundEffect, range: Pair<Long, Long>): Boolean {
        val start = effect.startTime
        val end = effect.endTime
        val rangeStart = range.first
        val rangeEnd = range.second
        return (rangeStart in start..end || rangeEnd in start .. end
                || start in rangeStart..rangeEnd || end in rangeStart .. rangeEnd)
    }

    fun suspend() {
        suspended = true
        pauseAll()
    }

    private fun pauseAll() {
            layer1Player.pause()
            layer2Player.pause()
            layer3Player.pause()
            layer4Player.pause()
    }

    /**
     * Ignores the suspended flag.
     */
    fun playAll() {
        layer1Player.play()
        layer2Player.play()
        layer3Player.play()
        layer4Player.play()
    }

    /**
     * Starts every effect whose window holds pos, inclusive. More than 15 past the start, it seeks
     * into the effect: a window starting at 1000 with pos 1400 seeks to 400, while pos 1010 plays
     * from the start.
     */
    fun updatePosition(pos: Long) {
        position = pos
        effectMediaItems.apply {
            if (!isEmpty()) {
                keys.filter {
                    pos in (it.startTime..it.endTime)
                }.forEach {
                    playEffect(get(it), if (abs(it.startTime - pos) > 15) pos - it.startTime else null, it.volumeLevel, it.inLayer)
                }
            }
        }
    }

    /**
     * Does nothing for a null item or volume, while suspended, for a layer outside 1 to 4, or when
     * the layer's ready flag is set, so repeated position updates do not restart a layer.
     */
    private fun playEffect(mediaItem: MediaItem?, position: Long?, volume: Float?, layer: Int) {
        if (mediaItem == null || volume == null || suspended) return
        when(layer) {
            1 -> {
                if (layer1Ready) {
                    return
                }
                layer1Player.run {
                    setVolume(volume)
                    setMediaItem(mediaItem)
                    if (position != null) seekTo(position)
                    prepare()
                    play()
                }
                // Set without waiting for STATE_READY, so the next position update already skips
                // this layer.
                layer1Ready = true
            }
            2 -> {
                if (layer2Ready) {
                    return
                }
                layer2Player.run {
                    setVolume(volume)
                    setMediaItem(mediaItem)
                    if (position != null) seekTo(position)
                    prepare()
                    play()
                }
                layer2Ready = true
            }
            3 -> {
                if (layer3Ready) {
                    return
                }
                layer3Player.run {
                    setVolume(volume)
                    setMediaItem(mediaItem)
                    if (position != null) seekTo(position)
                    prepare()
                    play()
                }
                layer3Ready = true
            }
            4 -> {
                if (layer4Ready) {
                    return
                }
                layer4Player.run {
                    setVolume(volume)
                    setMediaItem(mediaItem)
                    if (position != null) seekTo(position)
                    prepare()
                    play()
                }
                layer4Ready = true
            }
        }
    }

    /**
     * Clears the flags so that later starts are not skipped; only recreatePlayers assigns new
     * players.
     */
    fun releaseAll() {
        layer1Player.release()
        layer2Player.release()
        layer3Player.release()
        layer4Player.release()

        layer1Ready = false
        layer2Ready = false
        layer3Ready = false
        layer4Ready = false
    }

    /**
     * volume is divided by 100, so 50 gives 0.5; it is applied only while the last reported
     * position lies inside the effect's window.
     */
    fun setVolume(sound: SoundEffect, volume: Int) {
        LongRange(sound.startTime, sound.endTime).let { range ->
            val current = position
            // let is inline, so this return leaves setVolume itself.
            if (current == null || !range.contains(current)) return
        }

        when(sound.inLayer) {
            1 -> layer1Player.setVolume(volume/100f)
            2 -> layer2Player.setVolume(volume/100f)
            3 -> layer3Player.setVolume(volume/100f)
            4 -> layer4Player.setVolume(volume/100f)
        }
    }

    fun stopAll() {
        layer1Player.stop()
        layer2Player.stop()
        layer3Player.stop()
        layer4Player.stop()
    }

    /**
     * Returns the first layer where the effect overlaps none of the placed windows, else 0.
     * Example: A 0..100 goes to 1, B 50..150 overlaps A so it goes to 2, and C 120..200 misses A
     * so it goes to 1.
     */
    private fun findLayer(effect: SoundEffect): Int {
        if (layer1Ranges.isEmpty()) return 1
        if (layer1Ranges.none { overlaps(effect, it) }) return 1
        if (layer2Ranges.isEmpty()) return 2
        if (layer2Ranges.none { overlaps(effect, it) }) return 2
        if (layer3Ranges.isEmpty()) return 3
        if (layer3Ranges.none { overlaps(effect, it) }) return 3
        if (layer4Ranges.isEmpty()) return 4
        if (layer4Ranges.none { overlaps(effect, it) }) return 4
        return 0
    }

    /**
     * Only clears the flag; paused players stay paused until playAll.
     */
    fun resume() {
        suspended = false
    }

    /**
     * Places effects in list order, so earlier ones claim lower layers. An effect given 0 keeps
     * its old inLayer and is left out of effectMediaItems.
     */
    private fun distributeEffects(effects: List<SoundEffect>): Boolean {
        var allPlaced = true
        pauseAll()
        clearLayers()

        effects.forEach { effect ->
            val range = Pair(effect.startTime, effect.endTime)
            val mediaItem = effect.mediaItem
            when (findLayer(effect)) {
                1 -> {
                    effect.inLayer = 1
                    effectMediaItems[effect] = mediaItem
                    layer1Ranges.add(range)
                }
                2 -> {
                    effect.inLayer = 2
                    effectMediaItems[effect] = mediaItem
                    layer2Ranges.add(range)
                }
                3 -> {
                    effect.inLayer = 3
                    effectMediaItems[effect] = mediaItem
                    layer3Ranges.add(range)
                }
                4 -> {
                    effect.inLayer = 4
                    effectMediaItems[effect] = mediaItem
                    layer4Ranges.add(range)
                }
                else -> allPlaced = false
            }
        }
        return allPlaced
    }
}
