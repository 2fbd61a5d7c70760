/*
 * Logs the transitions-tutorial-tapped event with option X first, then dismisses the balloon. The
 * other transitions handler logs the same event with option tutorial.
 */
package com.lanranex

import android.os.Bundle
import android.view.View
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log

class TransitionsTutorialClickListener(
    private val balloon: Balloon
) : (View) -> Unit {

    override fun invoke(view: View) {

        onTutorialTapped(view)

    }

    private fun onTutorialTapped(view: View) {
        RizzleEvent.transitions_tutorial_tapped.log(Bundle().apply {
            putString("option", "X")
        })

        balloon.dismiss()
    }
}
