/*
 * Maps an integer id to one of sixteen fixed pairs of gradient colours. Each pair is returned as
 * "#RRGGBB" strings with the alpha channel dropped. obtainGradient picks the pair from id modulo
 * 16 and passes both resource colours through toHex, so equal ids always give the same pair.
 */
package com.mivolix.mitania.helpers

import com.mivolix.mitania.R
import com.mivolix.mitania.color

class ColorHelper  {

    companion object {

        /**
         * The mask removes the alpha byte and %06X zero-pads to six uppercase digits: 0xFF336699
         * becomes "#336699" and 0xFF0000FF becomes "#0000FF".
         */
        private fun toHex(color: Int): String {
            return "#%06X".format(0xFFFFFF and color)
        }

        fun obtainGradient(id:Int): Pair<String,String>{
            // Ids cycle every sixteen, so 17 gives pair 1 and 32 gives pair 0. Kotlin's % keeps
            // the sign, so a negative id such as −3 yields −3 and falls to the else branch, which
            // returns pair 0.
            return when(id % 16){
                0 ->  Pair(toHex(color(R.color.gradient_color_0_a)) , toHex(color(R.color.gradient_color_0_b)))
                1 ->  Pair(toHex(color(R.color.gradient_color_1_a)) , toHex(color(R.color.gradient_color_1_b)))
                2 ->  Pair(toHex(color(R.color.gradient_color_2_a)) , toHex(color(R.color.gradient_color_2_b)))
                3 ->  Pair(toHex(color(R.color.gradient_color_3_a)) , toHex(color(R.color.gradient_color_3_b)))
                4 ->  Pair(toHex(color(R.color.gradient_color_4_a)) , toHex(color(R.color.gradient_color_4_b)))
                5 ->  Pair(toHex(color(R.color.gradient_color_5_a)) , toHex(color(R.color.gradient_color_5_b)))
                6 ->  Pair(toHex(color(R.color.gradient_color_6_a)) , toHex(color(R.color.gradient_color_6_b)))
                7 ->  Pair(toHex(color(R.color.gradient_color_7_a)) , toHex(color(R.color.gradient_color_7_b)))
                8 ->  Pair(toHex(color(R.color.gradient_color_8_a)) , toHex(color(R.color.gradient_color_8_b)))
                9 ->  Pair(toHex(color(R.color.gradient_color_9_a)) , toHex(color(R.color.gradient_color_9_b)))
                10 -> Pair(toHex(color(R.color.gradient_color_10_a)), toHex(color(R.color.gradient_color_10_b)))
                11 -> Pair(toHex(color(R.color.gradient_color_11_a)), toHex(color(R.color.gradient_color_11_b)))
                12 -> Pair(toHex(color(R.color.gradient_color_12_a)), toHex(color(R.color.gradient_color_12_b)))
                13 -> Pair(toHex(color(R.color.gradient_color_13_a)), toHex(color(R.color.gradient_color_13_b)))
                14 -> Pair(toHex(color(R.color.gradient_color_14_a)), toHex(color(R.color.gradient_color_14_b)))
                15 -> Pair(toHex(color(R.color.gradient_color_15_a)), toHex(color(R.color.gradient_color_15_b)))
                else ->  Pair(toHex(color(R.color.gradient_color_0_a)) , toHex(color(R.color.gradient_color_0_b)))
            }
        }

    }
}
