/*
 * A single-method contract for objects that can return to their initial state.
 */
package com.mivolix.mitania.helpers

interface Resettable {

    /**
     * 리셋
     */
    fun reset()

}
