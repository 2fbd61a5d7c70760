/*
 * Dismisses the balloon it was given each time it is invoked with a view.
 */
package com.lanranex

import android.view.View
import com.skydoves.balloon.Balloon

class DismissTutorialClickListener(
    private val balloon: Balloon,
) : (View) -> Unit {
    override fun invoke(view: View) {

        onDismissTapped(view)

    }

    private fun onDismissTapped(view: View) {
        balloon.dismiss()
    }
}
