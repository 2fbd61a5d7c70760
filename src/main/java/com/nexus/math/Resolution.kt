/*
 * A mutable width and height pair whose toString labels itself "Resolutions".
 */
package com.nexus.math

data class Resolution(var width: Int, var height: Int) {
    override fun toString(): String {
        return "Resolutions(width=$width, height=$height)"
    }
}
