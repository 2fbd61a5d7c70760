package com.qj

import android.graphics.Rect
import com.dr.j

/**
 * Value holder; equals, hashCode and copy come from the data class.
 */
data class ImageSimilarityData(
    val similarityIndices: j<Int, Int>,
    val distance: Double,
    val coordinates: Rect
)
