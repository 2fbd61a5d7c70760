/*
 * Singleton comparator that uses each value's own compareTo, with ReverseOrder as its reverse.
 */
package com.daltaza

internal object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
