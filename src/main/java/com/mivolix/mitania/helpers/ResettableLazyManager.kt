/*
 * Keeps the lazy delegates that have computed a value so they can all be reset together, guarding
 * the list with a lock.
 */
package com.mivolix.mitania.helpers

import java.util.LinkedList

class ResettableLazyManager {
    private val managedDelegates: MutableList<Resettable> = LinkedList()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    /**
     * Resets every registered delegate, then empties the list, because each one registers again
     * when it next computes a value.
     */
    fun reset() {
        synchronized(managedDelegates) {
            for (resettable in managedDelegates) resettable.reset()
            managedDelegates.clear()
        }
    }
}
