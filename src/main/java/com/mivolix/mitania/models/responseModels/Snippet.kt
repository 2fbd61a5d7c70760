/*
 * Holds only an optional title, which defaults to null when not supplied.
 */
package com.mivolix.mitania.models.responseModels

data class Snippet( val title: String? = null )
