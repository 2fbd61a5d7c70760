/*
 * Balloon.Builder setup for the shuffle onboarding tooltip. It takes its text from a string
 * resource, uses its own key and uses the horizontal bounce animation, while the other tooltip
 * configs use the vertical one.
 */
package com.dordavel

import android.view.Gravity
import com.app.resources.getString2
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

class ShufflePopupConfig : (Balloon.Builder) -> Unit {

    override fun invoke(builder: Balloon.Builder) {
        configurePopup(builder)
    }

    fun configurePopup(builder: Balloon.Builder) {
        builder.n2(getString2(R.string.onboarding_remix_shuffle))
        builder.S0(com.yh.a.END)
        builder.t2(14f)
        builder.v1(Int.MIN_VALUE)
        builder.R1(4)
        builder.r2(Gravity.START)
        builder.i2("RIMIX_SHUFFLE")
        builder.i1(R.anim.tooltip_horizontal_bounce)
        // The value 5000L goes through b1 here, while the other tooltip configs pass it to a1.
        builder.b1(5000L)
    }

}
