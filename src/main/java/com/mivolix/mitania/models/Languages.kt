/*
 * Wraps a list of Language objects in a single value.
 */
package com.mivolix.mitania.models

data class Languages(
        val languages: List<Language>
)
