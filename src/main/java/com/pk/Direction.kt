/*
 * Screen edges a flight can start or end at; RANDOM leaves the choice to the picker.
 */
package com.pk

enum class Direction {
    TOP, LEFT, RIGHT, BOTTOM, RANDOM
}
