/*
 * A Balloon.Builder callback that applies a fixed setup built around the given view.
 * OffsetCustomPopupConfig makes the same calls and adds two integer settings.
 */
package com.dordavel

import android.view.View
import com.app.resources.getColor
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

class CustomPopupConfig(private val view: View) : (Balloon.Builder) -> Unit {
    override fun invoke(builder: Balloon.Builder) {
        configureCustomPopup(builder)
    }

    fun configureCustomPopup(builder: Balloon.Builder) {
        builder.H1(view)
        builder.y2(Int.MIN_VALUE)
        builder.v1(Int.MIN_VALUE)
        builder.c1(getColor(R.color.transparent))
        builder.F1(false)
    }
}
