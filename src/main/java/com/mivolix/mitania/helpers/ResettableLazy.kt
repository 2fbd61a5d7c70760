/*
 * A property delegate that computes its value lazily, like lazy, but can be reset so that the next
 * read recomputes it. It registers itself with its manager only when it first computes a value.
 */
package com.mivolix.mitania.helpers

import kotlin.reflect.KProperty

class ResettableLazy<PROPTYPE>(manager: ResettableLazyManager, val init: () -> PROPTYPE) : Resettable {

    @Volatile var lazyHolder: Lazy<PROPTYPE> = makeInitBlock()
    val manager = manager

    /**
     * Registration happens inside the lazy block, so each new block registers again on its first
     * read after a reset.
     */
    private fun makeInitBlock(): Lazy<PROPTYPE> = lazy {
        manager.register(this)
        init()
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): PROPTYPE = lazyHolder.getValue(thisRef, property)

    /**
     * Only swaps in a fresh Lazy and does not register, so calling it inside the manager's locked
     * loop leaves the list unchanged.
     */
    override fun reset() {
        lazyHolder = makeInitBlock()
    }

}
