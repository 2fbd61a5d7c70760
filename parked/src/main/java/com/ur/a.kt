/*
 * Delegates each hook of com.tr.a to the calling thread's ThreadLocalRandom, whose bounds include
 * from, exclude until and throw unless from < until.
 */
package com.ur

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class a : com.tr.a() {
    override fun e(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
    override fun g(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
    override fun h(): Random = ThreadLocalRandom.current()
}
