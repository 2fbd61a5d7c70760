/*
 * Holds a delegated property's value and runs the given callback whenever an assignment actually
 * changes it.
 */
package com.jalnenor

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class InvalidatingProperty <T> (initial: T, private val invalidator: ()->Unit) : ReadWriteProperty<Any?, T> {
    private var value = initial

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Writes equal to the current value are skipped, so they never trigger the callback.
        if (this.value != value) {
            this.value = value
            invalidator.invoke()
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

}
