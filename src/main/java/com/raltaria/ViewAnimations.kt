/*
 * Fades a view in at its rest position, or fades it out while shifting it 20 pixels down; a null
 * view does nothing.
 */
package com.raltaria

import android.view.View
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.FeedAnimations

object ViewAnimations {
    @JvmStatic
    fun animateFadeSlide(view: View?, show: Boolean) {
        view?.animate()?.apply {
            alpha(if (show) 1f else 0f)
            translationY(if (show) 0f else 20f)
            interpolator = FeedAnimations.accelerateDecelerateInterpolator
            start()
        }
    }
}
