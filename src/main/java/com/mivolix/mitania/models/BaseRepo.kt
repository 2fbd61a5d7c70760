/*
 * Gives repositories a common base whose clear hook does nothing unless overridden.
 */
package com.mivolix.mitania.models

open class BaseRepo {
    open fun clear() {

    }
}
