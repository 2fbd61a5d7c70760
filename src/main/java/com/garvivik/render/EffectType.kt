/*
 * Effect kinds that LayerEffect uses to choose which renderer it builds.
 */
package com.garvivik.render

enum class EffectType {
    LUT,
    MEDIA,
    SHADER_TRANSITION,
    SHADER,
    FILTER
}
