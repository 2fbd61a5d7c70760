/*
 * Shows the terms-of-service bottom sheet, where links in the terms text open in a browser through
 * the host cast to BaseActivity. The continue button's background level is animated from 0 to
 * 10,000 over six seconds. The button is marked completed when the level reaches the end while the
 * sheet is showing. Any dismissal, by the button or by cancelling, stops the animator, records the
 * terms as accepted, logs the event and asks the host to launch its experiment.
 */
package com.belvitro

import android.animation.ValueAnimator
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import com.mivolix.mitania.databinding.TermsAndServicesBinding
import com.extensions.buildTermsSpannable
import com.extensions.markCompleted
import com.extensions.setTouchScaleFeedback
import com.quarevex.TargetFragment
import com.quabetra.getDrawable
import com.quabetra.getString2
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.UserManager

class TermsOfServiceSheet(private val activity: TargetFragment) :
  RizzleBottomSheet(activity, R.style.TransparentBottomSheet) {

  private val binding = TermsAndServicesBinding.inflate(LayoutInflater.from(context))

  fun setUpViews() {
    binding.privacyPolicy.movementMethod = LinkMovementMethod.getInstance()
    binding.privacyPolicy.text = buildTermsSpannable(getString2(R.string.usage_terms_of_services)) { link ->
      (activity as BaseActivity).openUrlInBrowser(link)
    }

    binding.tvContinue.background = getDrawable(R.drawable.tos_btn_progress_bg)

    binding.tvContinue.setTouchScaleFeedback { dismiss() }

    // Drawable levels run from 0 to 10,000, so the animator's end value fills the background
    // completely.
    val progressAnimator = ValueAnimator.ofInt(0, 10_000).apply {
      duration = 6_000L
      addUpdateListener { valueAnimator ->
        val value = valueAnimator.animatedValue as Int
        binding.tvContinue.background.level = value
        // The isShowing check prevents marking the button after the sheet is gone.
        if (isShowing && value == 10_000) {
          binding.tvContinue.markCompleted()
        }
      }
    }
    progressAnimator.start()

    setOnDismissListener {
      progressAnimator.removeAllListeners()
      progressAnimator.cancel()

      UserManager.setTermsServicesAccepted(true)
      log(RizzleEvent.tos_accepted)
      (activity as BaseActivity).launchExperimentIfEnabled()
    }

    setCancelable(true)
    setCustomView(binding.root)
    show()
    log(RizzleEvent.tos_shown)
  }

  companion object {
    fun newInstance(activity: TargetFragment): TermsOfServiceSheet {
      return TermsOfServiceSheet(activity)
    }
  }
}
