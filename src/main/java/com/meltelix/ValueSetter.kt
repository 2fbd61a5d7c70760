/*
 * Generic interface for anything that accepts a value of type T.
 */
package com.meltelix

interface ValueSetter<T> {
    fun setValue(value: T)
}
