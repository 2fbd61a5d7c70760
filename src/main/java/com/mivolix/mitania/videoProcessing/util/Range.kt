package com.mivolix.mitania.videoProcessing.util

/**
 * A time span from start to end, in the unit its user works in (milliseconds for trims).
 */
data class Range(var start: Long, var end: Long) {
    constructor(range: Range) : this(range.start, range.end)
}
