/*
 * Blur modes, each with an integer code: BOKEH 2, NONE -1.
 */
package com.camera

enum class BlurMode (val mode : Int){
    BOKEH(2),
    NONE(-1)
}
