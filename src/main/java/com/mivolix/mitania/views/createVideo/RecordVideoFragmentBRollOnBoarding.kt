/*
 * Sets up a Balloon tooltip for the ADD_B_ROLL onboarding step, with a bottom arrow aligned to its
 * anchor view and the add_a_b_roll_onboarding text.
 */
package com.mivolix.mitania.views.createVideo

import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.OnBoarding

class RecordVideoFragmentBRollOnBoarding(private val fragment: RecordVideoFragment): (Balloon.Builder) -> Unit {
    override fun invoke(it: Balloon.Builder) {
        it.setArrowOrientation(ArrowOrientation.BOTTOM)
        it.setText(string(R.string.add_a_b_roll_onboarding))
        it.setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
        // Balloon stores its persisted show record under this preference name, here the ADD_B_ROLL
        // enum constant's name.
        it.setPreferenceName(OnBoarding.Feature.ADD_B_ROLL.name)
        // On dismissal, the feature is marked done before onBoardIfRequired runs, so that check
        // sees this step as finished.
        it.setOnBalloonDismissListener {
            OnBoarding.getMarkAsDone(OnBoarding.Feature.ADD_B_ROLL)
            fragment.onBoardIfRequired()
        }
    }

}
