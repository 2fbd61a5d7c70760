/*
 * A mutable width and height pair, compared by both values.
 */
package com.mivolix.mitania.helpers

data class Resolutions(var width: Int, var height: Int)
