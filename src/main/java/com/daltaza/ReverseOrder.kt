/*
 * Singleton comparator that swaps its operands so larger values sort first, with NaturalOrder as
 * its reverse.
 */
package com.daltaza

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
