/*
 * Keeps the fixed catalogue of selectable transitions as a list of VideoEffect entries and hands
 * out values derived from it: every entry passed through copyTransitionEffect, a random one of
 * those, or the remix subset with duration set to 300L. The catalogue is built once in the
 * companion and read by all three helpers, with getRandomEffect going through copyAllEffects. The
 * helpers that return lists build a new one on every call and keep the catalogue order. Names come
 * from string resources, and every non-null shader path points under shaders/video_transitions.
 */
package com.weltefen

import com.app.resources.getString
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.VideoEffect

/**
 * Has no instance state; all members sit in the companion object, so they are reached through the
 * class name without creating an instance.
 */
class TransitionRegistry {

    /**
     * The companion is initialized the first time any of its members is touched, so effects and
     * all of its getString lookups are evaluated once at that point, and later calls reuse those
     * same name strings.
     */
    companion object {

        /**
         * There are 40 entries. The first pairs its name with a null path and 0L and is the only
         * one with a null path; the others use 500L, 700L or 1000L. The fourth argument is true on
         * 11 entries. The helpers below keep this order.
         */
        val effects = listOf<VideoEffect>(
            VideoEffect(getString(R.string.transition_name_normal), null, 0L, false),
            VideoEffect(
                getString(R.string.transition_name_color_phase),
                "shaders/video_transitions/color_phase_transition.glsl",
                1000L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_dreamy),
                "shaders/video_transitions/dreamy_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_bounce),
                "shaders/video_transitions/bounce_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_bow_tie),
                "shaders/video_transitions/bow_tie_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_cross_warp),
                "shaders/video_transitions/cross_warp_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_wind),
                "shaders/video_transitions/wind_transition.glsl",
                500L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_fade_grayscale),
                "shaders/video_transitions/fadegrayscale_transition.glsl",
                700L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_windowblinds),
                "shaders/video_transitions/windowblinds_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_cross_zoom),
                "shaders/video_transitions/crosszoom_transition.glsl",
                700L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_cross_hatch),
                "shaders/video_transitions/crosshatch_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_morph),
                "shaders/video_transitions/morph_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_grid_flip),
                "shaders/video_transitions/grid_flip_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_flyeye),
                "shaders/video_transitions/flyeye_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_directional_wipe),
                "shaders/video_transitions/directionalwipe_transition.glsl",
                500L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_hexagonalize),
                "shaders/video_transitions/hexagonalize_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_radial),
                "shaders/video_transitions/radial_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_luminance_melt),
                "shaders/video_transitions/luminancemelt_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_polka_dots_curtain),
                "shaders/video_transitions/polkadotscurtain_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_glitch_memories),
                "shaders/video_transitions/glitchmemories_transition.glsl",
                700L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_inverted_page_curl),
                "shaders/video_transitions/invertedpagecurl_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_simple_zoom),
                "shaders/video_transitions/simplezoom_transition.glsl",
                700L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_window_slice),
                "shaders/video_transitions/windowslice_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_color_distance),
                "shaders/video_transitions/color_distance_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_fade_color),
                "shaders/video_transitions/fade_color_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_fade),
                "shaders/video_transitions/fade_transition.glsl",
                500L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_glitch_displace),
                "shaders/video_transitions/glitch_displace_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_linear_blur),
                "shaders/video_transitions/linear_blur_transition.glsl",
                700L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_perlin),
                "shaders/video_transitions/perlin_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_swap),
                "shaders/video_transitions/swap_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_wipe_right),
                "shaders/video_transitions/wipe_right_transition.glsl",
                500L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_wipe_left),
                "shaders/video_transitions/wipe_left_transition.glsl",
                500L,
                true
            ),
            VideoEffect(
                getString(R.string.transition_name_wipe_up),
                "shaders/video_transitions/wipeup_transition.glsl",
                500L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_pixelize),
                "shaders/video_transitions/pixelize_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_circle_crop),
                "shaders/video_transitions/circle_crop_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_dreamy_zoom),
                "shaders/video_transitions/dreamy_zoom_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_displacement),
                "shaders/video_transitions/displacement_transition.glsl",
                700L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_mosaic),
                "shaders/video_transitions/mosaic_transition.glsl",
                1000L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_waterdrop),
                "shaders/video_transitions/waterdrop_transition.glsl",
                1000L,
                false
            ),
            VideoEffect(
                getString(R.string.transition_name_multiply_blend),
                "shaders/video_transitions/multiply_blend_transition.glsl",
                500L,
                false
            ),
        )

        /**
         * Returns one entry picked uniformly by Kotlin's random() from copyAllEffects; the entry
         * at index 0 can be chosen like any other.
         */
        fun getRandomEffect(): VideoEffect {
            // Building the full list first costs one copyTransitionEffect call per entry, 40 per
            // pick, even though only one result is returned.
            val allEffects = copyAllEffects()
            // effects has 40 entries and map keeps the size, so random() never sees an empty list
            // and never throws its NoSuchElementException.
            return allEffects.random()
        }

        /**
         * Returns, in catalogue order, only the entries flagged for remix, each with its duration
         * set to 300L whatever duration copyTransitionEffect gave it. For example, a flagged entry
         * listed with 1000L comes back with 300L.
         */
        fun getRemixEffects(): List<VideoEffect> {
            // Comparing with == true drops false flags, and also null flags if the type allows
            // null, so only an explicit true keeps an entry.
            return effects.filter { it.eligibleForRemix == true }.map {
                it.copyTransitionEffect().apply {
                    // The duration is assigned after filtering, on the object copyTransitionEffect
                    // returns. Changing this value changes every remix result at once.
                    this.duration = 300L
                }
            }
        }

        /**
         * Maps every catalogue entry through copyTransitionEffect and returns a list of the same
         * size and order; getRandomEffect depends on both.
         */
        fun copyAllEffects(): List<VideoEffect> {
            return effects.map(VideoEffect::copyTransitionEffect)
        }
    }
}
