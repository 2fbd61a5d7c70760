/*
 * Sets up a Balloon tooltip for the SPEED_RECORDING onboarding step, with a right-pointing arrow
 * aligned to its anchor view and the speed_recording_onboarding text.
 */
package com.mivolix.mitania.views.createVideo

import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.OnBoarding

class RecordVideoFragmentSpeedRecordingOnBoarding(private val fragment: RecordVideoFragment): (Balloon.Builder) -> Unit {
    override fun invoke(it: Balloon.Builder) {
        it.setArrowOrientation(ArrowOrientation.RIGHT)
        it.setText(string(R.string.speed_recording_onboarding))
        it.setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
        // Balloon stores its persisted show record under this preference name, the SPEED_RECORDING
        // constant's name.
        it.setPreferenceName(OnBoarding.Feature.SPEED_RECORDING.name)
        // When the tooltip is dismissed, the feature is marked done first and then
        // onBoardIfRequired runs, so that check sees SPEED_RECORDING as finished.
        it.setOnBalloonDismissListener {
            OnBoarding.getMarkAsDone(OnBoarding.Feature.SPEED_RECORDING)
            fragment.onBoardIfRequired()
        }
    }

}
