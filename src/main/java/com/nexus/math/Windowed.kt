/*
 * Splits a sequence into consecutive, non-overlapping chunks of up to size items each, so 1..5
 * with size 2 gives [1,2], [3,4], [5]. If size is zero or less, the result is empty.
 */
package com.nexus.math

internal class Windowed<T>(
    val source: Sequence<T>,
    val size: Int
) : Sequence<List<T>> {

    override fun iterator(): Iterator<List<T>> {
        return object : AbstractIterator<List<T>>() {
            private val segments = if (size > 0) source.iterator() else emptyList<T>().iterator()
            override fun computeNext() {
                if (segments.hasNext()) {
                    setNext(segments.asSequence().take(size).toList())
                } else {
                    done()
                }
            }
        }
    }
}
