package com.mivolix.mitania.views.createVideo

import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.OnBoarding

class RecordVideoFragmentBRollOnBoarding(private val fragment: RecordVideoFragment): (Balloon.a) -> Unit {
    override fun invoke(it: Balloon.a) {
        it.b(ArrowOrientation.BOTTOM)
        it.e(string(R.string.add_a_b_roll_onboarding))
        it.a(ArrowConstraints.ALIGN_ANCHOR)
        it.d(OnBoarding.Feature.ADD_B_ROLL.name)
        // The feature is marked done before onBoardIfRequired runs, so that call sees ADD_B_ROLL
        // as done.
        it.c {
            OnBoarding.getMarkAsDone(OnBoarding.Feature.ADD_B_ROLL)
            fragment.onBoardIfRequired()
        }
    }

}
