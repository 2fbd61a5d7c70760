package com.mivolix.mitania.views.createVideo

import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.OnBoarding

class RecordVideoFragmentSpeedRecordingOnBoarding(private val fragment: RecordVideoFragment): (Balloon.a) -> Unit {
    override fun invoke(it: Balloon.a) {
        it.b(ArrowOrientation.RIGHT)
        it.e(string(R.string.speed_recording_onboarding))
        it.a(ArrowConstraints.ALIGN_ANCHOR)
        it.d(OnBoarding.Feature.SPEED_RECORDING.name)
        // The feature is marked done before onBoardIfRequired runs, so that call sees
        // SPEED_RECORDING as done.
        it.c {
            OnBoarding.getMarkAsDone(OnBoarding.Feature.SPEED_RECORDING)
            fragment.onBoardIfRequired()
        }
    }

}
