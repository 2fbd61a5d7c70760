/*
 * Holds exactly one VideoEffect, which must be non-null at construction.
 */
package com.mivolix.mitania.models.responseModels

data class RandomEffectResponse(
    val effect: VideoEffect
)
