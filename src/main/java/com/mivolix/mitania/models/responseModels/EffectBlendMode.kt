/*
 * Maps each blend mode to the shader EffectType that draws it, and looks a mode up by its name.
 * The lookup table is built on the first call to fromName and reused after that.
 */
package com.mivolix.mitania.models.responseModels

import com.nexus.math.EffectType

enum class EffectBlendMode(val shader: EffectType) {
    NORMAL(EffectType.normal_blend),
    DARKEN(EffectType.darken_blend),
    MULTIPLY(EffectType.multiply_blend),
    COLOR_BURN(EffectType.colorburn_blend),
    LINEAR_BURN(EffectType.linearburn_blend),
    ADD(EffectType.add_blend),
    LIGHTEN(EffectType.lighten_blend),
    SCREEN(EffectType.screen_blend),
    COLOR_DODGE(EffectType.colordodge_blend),
    LINEAR_DODGE(EffectType.lineardodge_blend),
    DIFFERENCE(EffectType.difference_blend),
    EXCLUSION(EffectType.exclusion_blend),
    SUBTRACT(EffectType.subtract_blend),
    DIVIDE(EffectType.divide_blend),
    OVERLAY(EffectType.overlay_blend),
    SOFT_LIGHT(EffectType.softlight_blend),
    HARD_LIGHT(EffectType.hardlight_blend),
    LINEAR_LIGHT(EffectType.linearlight_blend),
    VIVID_LIGHT(EffectType.vividlight_blend),
    PIN_LIGHT(EffectType.pinlight_blend),
    HARD_MIX(EffectType.hardmix_blend),
    HUE(EffectType.hue_blend),
    SATURATION(EffectType.saturation_blend),
    COLOR(EffectType.color_blend),
    LUMINOSITY(EffectType.luminosity_blend),
    ALPHA(EffectType.alpha_blend);

    companion object{

        /**
         * The keys are the exact constant names, so the lookup is case-sensitive. For example,
         * "SCREEN" finds SCREEN, but "screen" finds nothing.
         */
        private val map: Map<String, EffectBlendMode> by lazy {
            EffectBlendMode.values().associateBy(EffectBlendMode::name)
        }
        /**
         * A null name, or one that matches no constant, returns null instead of throwing an
         * exception.
         */
        fun fromName(modeName: String?):EffectBlendMode? = map[modeName]
    }

}
