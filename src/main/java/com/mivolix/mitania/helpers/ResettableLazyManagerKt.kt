/*
 * Shorthand factory functions for building resettable lazy delegates and their manager.
 */
package com.mivolix.mitania.helpers

fun <PROPTYPE> resettableLazy(manager : ResettableLazyManager, init: () -> PROPTYPE)
        = ResettableLazy(manager, init)

fun resettableManager()
        = ResettableLazyManager()
