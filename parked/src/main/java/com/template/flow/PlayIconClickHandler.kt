/*
 * Click handler that hides the play_icon ImageView in the fragment's view and restarts the
 * fragment's player when one exists.
 */
package com.template.flow

import android.view.View
import android.widget.ImageView
import com.app.resources.R
import com.nexus.math.makeInvisible

internal class PlayIconClickHandler(
    private val fragment: TemplatePreviewFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val playIcon = fragment.requireView().findViewById<ImageView>(R.id.play_icon)
        playIcon.makeInvisible()
        fragment.getPlayer()?.restartPlayer()
    }
}
