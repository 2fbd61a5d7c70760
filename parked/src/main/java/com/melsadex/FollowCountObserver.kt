/*
 * Watches the follow count and fades the watch call-to-action in or out. At three or more follows,
 * it fades the button in, marks it selected and wires its tap to start watching; lower counts fade
 * it out and hide it.
 */
package com.melsadex

import androidx.appcompat.widget.AppCompatTextView
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.logging.Logger
import com.mivolix.mitania.R

class FollowCountObserver(private val fragment: MainFeedFragment2) : (Long?) -> Unit {
    override fun invoke(count: Long?) {
        Logger.tag("FollowCount").d("$count")
        // A null count is only logged and leaves the button as it is.
        count?.let { updateFollowCount(it) }
    }

    // The watch button is shown and clickable from three follows on.
    private fun updateFollowCount(count: Long) {
        if (count >= 3L) {
            // Does nothing if the fragment has no view yet or the button is missing.
            fragment.view?.findViewById<AppCompatTextView>(R.id.follow_suggestions_watch_cta)?.let { cta ->
                cta.animate()
                    .alpha(1f)
                    .withStartAction { showCta(cta) }
                    .start()
                cta.isSelected = true
                cta.setTouchScaleFeedbackDefault {
                    fragment.startWatching()
                }
            }
        } else {
            // The button is made invisible only after the fade ends, so it stays visible while
            // fading.
            fragment.view?.findViewById<AppCompatTextView>(R.id.follow_suggestions_watch_cta)?.let { cta ->
                cta.animate()
                    .alpha(0f)
                    .withEndAction { hideCta(cta) }
                    .start()
            }
        }
    }

    private fun showCta(cta: AppCompatTextView) {
        cta.showView()
    }

    private fun hideCta(cta: AppCompatTextView) {
        cta.makeInvisible()
    }
}
