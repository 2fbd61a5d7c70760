/*
 * Same view-based Balloon.Builder setup as CustomPopupConfig, with N1(15) and P1(75) added between
 * the v1 and c1 calls. The remaining calls, including the transparent color, are identical.
 */
package com.dordavel

import android.view.View
import com.app.resources.getColor
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

class OffsetCustomPopupConfig(private val view: View) : (Balloon.Builder) -> Unit {
    override fun invoke(builder: Balloon.Builder) {
        configureCustomPopup(builder)
    }

    fun configureCustomPopup(builder: Balloon.Builder) {
        builder.H1(view)
        builder.y2(Int.MIN_VALUE)
        builder.v1(Int.MIN_VALUE)
        builder.N1(15)
        builder.P1(75)
        builder.c1(getColor(R.color.transparent))
        builder.F1(false)
    }
}
