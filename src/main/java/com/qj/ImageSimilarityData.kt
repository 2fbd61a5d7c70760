/*
 * Holds one similarity result: a pair of indices, a distance and a Rect.
 */
package com.qj

import android.graphics.Rect
import kotlin.Pair

data class ImageSimilarityData(
    val similarityIndices: Pair<Int, Int>,
    val distance: Double,
    val coordinates: Rect
)
