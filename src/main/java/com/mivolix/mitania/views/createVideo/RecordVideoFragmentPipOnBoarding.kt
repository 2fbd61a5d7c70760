/*
 * Sets up a Balloon tooltip for the PIP onboarding step, with a right-pointing arrow aligned to
 * its anchor view and the pip_onboarding text. The with block applies each setter to the builder
 * it is given.
 */
package com.mivolix.mitania.views.createVideo

import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.OnBoarding

class RecordVideoFragmentPipOnBoarding(private val fragment: RecordVideoFragment): (Balloon.Builder) -> Unit {
    override fun invoke(it: Balloon.Builder) {
        with(it) {
            setArrowOrientation(ArrowOrientation.RIGHT)
            setText(string(R.string.pip_onboarding))
            setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
            // Balloon stores its persisted show record under this preference name, taken from the
            // PIP constant's name.
            setPreferenceName(OnBoarding.Feature.PIP.name)
            // Marking PIP done before calling onBoardIfRequired lets that check see the step as
            // finished.
            setOnBalloonDismissListener {
                OnBoarding.getMarkAsDone(OnBoarding.Feature.PIP)
                fragment.onBoardIfRequired()
            }
        }
    }

}
