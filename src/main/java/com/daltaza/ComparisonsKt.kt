/*
 * Comparison helpers: compareNullsFirst orders null before any value, and naturalOrder returns the
 * shared NaturalOrder singleton cast to the caller's type.
 */
package com.daltaza

fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrder as Comparator<T>
