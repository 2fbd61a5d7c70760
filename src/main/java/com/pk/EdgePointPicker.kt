/*
 * Picks random screen edges, and random pixel points along them from the activity's display
 * metrics, where TopLayerAnimator starts and ends its flights. Each call creates its own
 * java.util.Random and returns a new x, y IntArray that the caller may change.
 */
package com.pk

import android.app.Activity
import com.pk.Direction.BOTTOM
import com.pk.Direction.LEFT
import com.pk.Direction.RIGHT
import com.pk.Direction.TOP
import java.util.Random

class EdgePointPicker {

    fun randomDirection(): Direction = arrayOf(LEFT, TOP, BOTTOM, RIGHT)[Random().nextInt(4)]

    /**
     * Returns one of the other three edges; null or RANDOM falls back to all four.
     */
    fun randomDirectionExcept(direction: Direction?): Direction {
        val positions = when (direction) {
            TOP -> arrayOf(LEFT, BOTTOM, RIGHT)
            LEFT -> arrayOf(TOP, BOTTOM, RIGHT)
            BOTTOM -> arrayOf(TOP, LEFT, RIGHT)
            RIGHT -> arrayOf(TOP, BOTTOM, LEFT)
            null -> arrayOf(LEFT, TOP, BOTTOM, RIGHT)
            else -> arrayOf(LEFT, TOP, BOTTOM, RIGHT)
        }

        return positions[Random().nextInt(positions.size)]
    }

    fun positionFor(activity: Activity, direction: Direction?): IntArray {
        val position = when (direction) {
            LEFT -> randomLeftPoint(activity)
            RIGHT -> randomRightPoint(activity)
            TOP -> randomTopPoint(activity)
            BOTTOM -> randomBottomPoint(activity)
            else -> {
                // randomDirection never returns RANDOM, so this recursion stops after one step.
                positionFor(activity, randomDirection())
            }
        }

        return position
    }

    /**
     * x is 0 and y lies in [0, heightPixels); the right and bottom points use widthPixels or
     * heightPixels itself, one past the last pixel.
     */
    fun randomLeftPoint(activity: Activity): IntArray {
        val width = 0
        val height = activity.resources.displayMetrics.heightPixels

        return intArrayOf(width, Random().nextInt(height))
    }

    fun randomRightPoint(activity: Activity): IntArray {
        val width = activity.resources.displayMetrics.widthPixels
        val height = activity.resources.displayMetrics.heightPixels

        return intArrayOf(width, Random().nextInt(height))
    }

    fun randomTopPoint(activity: Activity): IntArray {
        val width = activity.resources.displayMetrics.widthPixels
        val height = 0

        return intArrayOf(Random().nextInt(width), height)
    }

    fun randomBottomPoint(activity: Activity): IntArray {
        val width = activity.resources.displayMetrics.widthPixels
        val height = activity.resources.displayMetrics.heightPixels

        return intArrayOf(Random().nextInt(width), height)
    }

}
