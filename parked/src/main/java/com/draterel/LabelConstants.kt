/*
 * Holds the label palette and maps each box type, box mode and palette color to a label name. At
 * class load the companion builds nine gradient color pairs, a drawable list of equal length, and
 * a nested lookup table keyed by those colors. GradientColor compares by its two hex strings, so a
 * new pair with the same values finds the same table entry.
 */
package com.draterel

import android.graphics.Color
import com.lanranex.LabelEditFragment.BoxMode
import com.lanranex.LabelEditFragment.BoxType
import com.mivolix.mitania.R

class LabelConstants {

    companion object {
        val gradientColors = listOf(
            GradientColor("#ffffff", "#ffffff"),
            GradientColor("#fa4d4d", "#ff3171"),
            GradientColor("#fb874e", "#f64f26"),
            GradientColor("#6762f1", "#5752f0"),
            GradientColor("#28bbeb", "#1773f0"),
            GradientColor("#04b741", "#06cd76"),
            GradientColor("#2dd0e0", "#04a7a8"),
            GradientColor("#ffe641", "#ffdc0b"),
            GradientColor("#db54b6", "#f823d7")
        )
        val gradientDrawables = listOf(
            R.drawable.color_palette_gradient_0,
            R.drawable.color_palette_gradient_1,
            R.drawable.color_palette_gradient_2,
            R.drawable.color_palette_gradient_3,
            R.drawable.color_palette_gradient_4,
            R.drawable.color_palette_gradient_5,
            R.drawable.color_palette_gradient_6,
            R.drawable.color_palette_gradient_7,
            R.drawable.color_palette_gradient_8,
            )
        /**
         * Companion properties initialize top to bottom, so gradientColors must stay declared
         * above this line or the builder would iterate a list that is not yet set.
         */
        val labelNames = buildLabelNameMap()

        /**
         * For example, the third palette entry, #fb874e to #f64f26, maps to "bubble3" under BUBBLE
         * and "opinion3" under OPINION.
         */
        private fun buildLabelNameMap(): Map<BoxType,Map<BoxMode,Map<GradientColor,String>>>{
            val map = mutableMapOf<BoxType,Map<BoxMode,Map<GradientColor,String>>>()
            val bubbles = mutableMapOf<GradientColor,String>()
            val opinions = mutableMapOf<GradientColor,String>()
            var i=0
            for(color in gradientColors){
                // Names are numbered from 1 in palette order
                val j=++i
                bubbles[color]="bubble$j"
                opinions[color]="opinion$j"
            }
            // FILL and SEMI_FILL share one inner map, so both modes give the same name for a
            // color; any other type or mode has no entry.
            map[BoxType.BUBBLE] = mutableMapOf<BoxMode, Map<GradientColor, String>>().apply {
                this[BoxMode.FILL]=bubbles
                this[BoxMode.SEMI_FILL]=bubbles
            }
            map[BoxType.OPINION] = mutableMapOf<BoxMode, Map<GradientColor, String>>().apply {
                this[BoxMode.FILL]=opinions
                this[BoxMode.SEMI_FILL]=opinions
            }
            return map
        }
    }

    class GradientColor(var startColor: String, var endColor: String) {

        /**
         * The match is exact and case-sensitive: white and #ffe641 get dark #3a3a3a text, and
         * every other start color gets white.
         */
        val textColor: Int
            get() = if (this.startColor == "#ffffff" || this.startColor == "#ffe641") {
                Color.parseColor("#3a3a3a")
            } else Color.parseColor("#ffffff")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as GradientColor

            if (startColor != other.startColor) return false
            if (endColor != other.endColor) return false

            return true
        }

        /**
         * Changing either var field after an instance is stored as a map key changes this hash, so
         * the entry can no longer be found.
         */
        override fun hashCode(): Int {
            var result = startColor.hashCode()
            result = 31 * result + endColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "startColor = $startColor endColor = $endColor"
        }
    }

}
