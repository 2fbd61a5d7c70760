/*
 * A Long start-end span where start greater than end throws and equal is allowed; 100 to 250 has
 * duration 150 and prints 100-250.
 */
package com.lannonia

class TimeRange(var start: Long, var end: Long) {
    init {
        if (start > end)
            throw IllegalArgumentException("Start cannot be bigger than end")
    }

    val duration: Long
        get() = end - start

    override fun toString(): String {
        return String.format("%s-%s", start, end)
    }
}
