package com.mivolix.mitania.views.createVideo

import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.OnBoarding

class RecordVideoFragmentPipOnBoarding(private val fragment: RecordVideoFragment): (Balloon.a) -> Unit {
    override fun invoke(it: Balloon.a) {
        with(it) {
            b(ArrowOrientation.RIGHT)
            e(string(R.string.pip_onboarding))
            a(ArrowConstraints.ALIGN_ANCHOR)
            d(OnBoarding.Feature.PIP.name)
            // The feature is marked done before onBoardIfRequired runs, so that call sees PIP as
            // done.
            c {
                OnBoarding.getMarkAsDone(OnBoarding.Feature.PIP)
                fragment.onBoardIfRequired()
            }
        }
    }

}
