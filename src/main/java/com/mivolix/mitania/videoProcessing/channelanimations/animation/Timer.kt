/*
 * Tracks a playback position in milliseconds that advances with wall-clock time only while
 * playWhenReady is true; each getCurrentTime call adds the time elapsed since the previous call or
 * seek.
 */
package com.mivolix.mitania.videoProcessing.channelanimations.animation

class Timer {
    private var currentTime: Long = -1
        private set
    var playWhenReady: Boolean = false
        set(v){
            if(v){
                startTime = System.currentTimeMillis()
            }
            field = v
        }
    private var startTime : Long = System.currentTimeMillis()
    fun setCurrentTime(time : Long) {
        currentTime = time
    }
    fun getCurrentTime() : Long {
        if(playWhenReady){
            // A value of -1 means the timer has not started, so the first read while playing
            // starts it at 0.
            if(currentTime == -1L){
                currentTime = 0
                startTime = System.currentTimeMillis()
            } else {
                currentTime += System.currentTimeMillis() - startTime
                startTime = System.currentTimeMillis()
            }
            return currentTime
        } else {
            return currentTime
        }
    }

    fun seekTo(time : Long){
        currentTime = time
        startTime = System.currentTimeMillis()
    }
}
