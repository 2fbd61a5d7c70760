/*
 * Keeps three independent frame-rate counters, one per tick method, and each should be ticked once
 * per frame it measures. Every tick adds a frame. Once a third of a second has passed since
 * startTime, fps becomes frames * 3 and the window restarts. fps changes only on a tick, so it
 * holds its last value when ticks stop until resetMain clears it. Every tick and the reset do
 * nothing in release builds.
 */
package com.nexus.math

import android.os.SystemClock
import com.logging.Logger

object FpsMonitor{
    lateinit var mainData : FPSData
    lateinit var secondData : FPSData
    lateinit var thirdData : FPSData

    init {
        Logger.log("creating Debug data instance ")

        mainData = FPSData(
            SystemClock.elapsedRealtimeNanos(),
            0,
            0
        )

        secondData = FPSData(
            SystemClock.elapsedRealtimeNanos(),
            0,
            0
        )

        thirdData = FPSData(
            SystemClock.elapsedRealtimeNanos(),
            0,
            0
        )
    }

    // Frames are counted over a third of a second, hence the factor 3
    fun tickSecond() {
        if(DeviceHelper.isReleaseBuild) return
        secondData.frames++
        if (SystemClock.elapsedRealtimeNanos() - secondData.startTime >= 1000000000L/3) {
            // Example: 20 frames in a window gives an fps of 60. Windows can run past a third of a
            // second, so the figure is an estimate.
            secondData.fps = secondData.frames *3
            secondData.frames = 0
            secondData.startTime = SystemClock.elapsedRealtimeNanos()
        }
    }

    fun tickThird() {
        if(DeviceHelper.isReleaseBuild) return
        thirdData.frames++
        if (SystemClock.elapsedRealtimeNanos() - thirdData.startTime >= 1000000000L/3) {
            thirdData.fps = thirdData.frames *3
            thirdData.frames = 0
            thirdData.startTime = SystemClock.elapsedRealtimeNanos()
        }
    }

    fun tickMain() {
        if(DeviceHelper.isReleaseBuild) return
        mainData.frames++
        if (SystemClock.elapsedRealtimeNanos() - mainData.startTime >= 1000000000L/3) {
            mainData.fps = mainData.frames *3
            mainData.frames = 0
            mainData.startTime = SystemClock.elapsedRealtimeNanos()
        }
    }

    fun resetMain() {
        if(DeviceHelper.isReleaseBuild) return
        mainData.fps = 0
    }

    /**
     * startTime uses elapsedRealtimeNanos, so sleep doesn't shift the window.
     */
    data class FPSData(var startTime: Long, var frames: Int, var fps: Int)
}
