package com.lanranex

import android.view.View
import com.skydoves.balloon.Balloon

/**
 * Dismisses the given balloon whenever the view is clicked.
 */
class DismissBalloonClick(private val balloon: Balloon) : (View) -> Unit {
    override fun invoke(it: View) {
        balloon.dismiss()
    }
}
