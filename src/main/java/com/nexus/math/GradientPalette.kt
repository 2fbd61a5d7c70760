/*
 * Maps a list position to one of sixteen colour-resource pairs and turns each colour into an
 * uppercase "#RRGGBB" string with the alpha dropped. The pattern repeats every sixteen positions,
 * so position 21 gets the same pair as position 5. Every call resolves both colours through
 * getColor again; no result is cached.
 */
package com.nexus.math

import com.app.resources.getColor

class GradientPalette{
    companion object GradientHelper{
        fun getGradientPair(position:Int):Pair<String,String>{
            // Kotlin's % keeps the sign of the left operand, so a negative position such as -3
            // yields -3, matches no branch, and falls to the else case, which returns pair 0. Any
            // position from 0 upward lands in branches 0 to 15.
            return when(position%16){0 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_0_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_0_b)))}
                1 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_1_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_1_b)))}
                2 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_2_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_2_b)))}
                3 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_3_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_3_b)))}
                4 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_4_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_4_b)))}
                5 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_5_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_5_b)))}
                6 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_6_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_6_b)))}
                7 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_7_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_7_b)))}
                8 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_8_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_8_b)))}
                9 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_9_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_9_b)))}
                10 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_10_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_10_b)))}
                11 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_11_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_11_b)))}
                12 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_12_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_12_b)))}
                13 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_13_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_13_b)))}
                14 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_14_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_14_b)))}
                15 ->{Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_15_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_15_b)))}
                else -> {Pair(toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_0_a)), toHexColor(getColor(com.mivolix.mitania.R.color.gradient_color_0_b)))
                }
            }
        }
        /**
         * Masking with 0xFFFFFF clears the alpha byte, and %06X zero-pads to six digits:
         * 0xFF0A0B0C gives "#0A0B0C", and a fully transparent 0x00123456 still gives "#123456".
         */
        private fun toHexColor(color:Int):String{
            return String.format("#%06X", 0xFFFFFF and color)
        }
    }
}
