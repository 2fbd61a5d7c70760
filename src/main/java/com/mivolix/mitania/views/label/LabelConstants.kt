/*
 * Defines the colour palette for labels: nine start/end gradient pairs with a parallel list of
 * nine palette drawables. It also defines a lookup from box type and box mode to a name string for
 * each gradient. boxTypeColorMap is built once while the companion initialises, derived from
 * gradientColors, so the two lists and the name numbering share one index order. GradientColor
 * chooses a readable text colour from its start colour.
 */
package com.mivolix.mitania.views.label

import android.graphics.Color
import com.mivolix.mitania.R
import com.mivolix.mitania.views.createVideo.LabelEditFragment

class LabelConstants {
    companion object {
        const val white = "#ffffff"
        const val black = "#000000"
        const val yellowGradientStartColor = "#ffe641"

        const val LABEL_INTRO_ANIM_TIME = 300
        const val LABEL_OUTRO_ANIM_TIME = 300

        /**
         * Position matters: entry i pairs with gradientDrawables[i] and with the names
         * "bubble(i+1)" and "opinion(i+1)". For example, index 0 (white) maps to "bubble1".
         */
        val gradientColors = listOf(
                GradientColor(white, white), GradientColor("#fa4d4d", "#ff3171"), GradientColor("#fb874e", "#f64f26"), GradientColor("#6762f1", "#5752f0"), GradientColor("#28bbeb", "#1773f0"), GradientColor("#04b741", "#06cd76"), GradientColor("#2dd0e0", "#04a7a8"), GradientColor(yellowGradientStartColor, "#ffdc0b"), GradientColor("#db54b6", "#f823d7")
        )

        val gradientDrawables = listOf(
                R.drawable.color_palette_gradient_0, R.drawable.color_palette_gradient_1, R.drawable.color_palette_gradient_2, R.drawable.color_palette_gradient_3, R.drawable.color_palette_gradient_4, R.drawable.color_palette_gradient_5, R.drawable.color_palette_gradient_6, R.drawable.color_palette_gradient_7, R.drawable.color_palette_gradient_8
        )

        /**
         * Companion properties initialise in declaration order, so this must stay below
         * gradientColors, or the builder would read an uninitialised list.
         */
        val boxTypeColorMap = buildBoxTypeColorMap()

        private fun buildBoxTypeColorMap(): Map<LabelEditFragment.BoxType, Map<LabelEditFragment.BoxMode, Map<GradientColor, String>>> {
            val boxTypeColorMap = mutableMapOf<LabelEditFragment.BoxType, Map<LabelEditFragment.BoxMode, Map<GradientColor, String>>>()
            val bubbleColorMap = mutableMapOf<GradientColor, String>()
            val opinionColorMap = mutableMapOf<GradientColor, String>()

            // Because GradientColor is a data class, keys compare by their two colour strings, so
            // an equal instance built elsewhere finds the same name.
            gradientColors.forEachIndexed { i, color ->
                bubbleColorMap[color] = "bubble${i+1}"
                opinionColorMap[color] = "opinion${i+1}"
            }

            // FILL and SEMI_FILL share one map instance, so both modes give identical names.
            boxTypeColorMap[LabelEditFragment.BoxType.BUBBLE] = mapOf(
                    LabelEditFragment.BoxMode.FILL to bubbleColorMap,
                    LabelEditFragment.BoxMode.SEMI_FILL to bubbleColorMap
            )

            boxTypeColorMap[LabelEditFragment.BoxType.OPINION] = mapOf(
                    LabelEditFragment.BoxMode.FILL to opinionColorMap,
                    LabelEditFragment.BoxMode.SEMI_FILL to opinionColorMap
            )
            return boxTypeColorMap
        }
    }

    /**
     * An instance used as a key in boxTypeColorMap must not have its colours changed, because its
     * equality and hash come from both fields.
     */
    data class GradientColor(
            var startColor: String,
            var endColor: String
    ) {
        /**
         * The comparison is on exact strings: "#ffe641" gives black text, while "#FFE641" would
         * give white.
         */
        fun getTextColor(): Int {
            return if (startColor == white || startColor == yellowGradientStartColor) Color.parseColor(black)
            else Color.parseColor(white)
        }

        override fun toString(): String {
            return "startColor = $startColor endColor = $endColor"
        }
    }
}
