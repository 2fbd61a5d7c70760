/*
 * Carries one frame's time plus its total and dark pixel counts, each defaulting to zero.
 */
package com.mivolix.mitania.models.requestModels

data class ApiFrameData(
    var time: Long = 0,
    var totalPixelCount: Long = 0,
    var darkPixelCount: Long = 0
)
