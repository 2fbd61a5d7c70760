/*
 * Handles a tap on the transitions tutorial. It calls M on the balloon, marks the try-transitions
 * tooltip as seen and logs the tap with option tutorial. It then hands a full-screen video intent
 * to the fragment's trackPickerLauncher.
 */
package com.lanranex

import android.os.Bundle
import android.view.View
import com.belvitro.TooltipHelper
import com.belvitro.TooltipHelper.TooltipId
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity

class TransitionsTutorialTapListener(
    private val balloon: Balloon,
    private val fragment: CameraFragment
) : (View) -> Unit {

    override fun invoke(view: View) {

        onTransitionsTutorialTapped(view)

    }

    private fun onTransitionsTutorialTapped(view: View) {
        balloon.M()
        TooltipHelper.markSeen(TooltipId.TRY_TRANSITIONS)
        log(RizzleEvent.transitions_tutorial_tapped, Bundle().apply {
            putString("option", "tutorial")
        })

        // Unlike the loop tutorial handler, this intent goes to trackPickerLauncher rather than
        // transitionLauncher; requireContext throws if the fragment is detached.
        val intent = FullScreenVideoActivity.createIntent(
            fragment.requireContext(),
            "https://media-video.example/video/hevc-i/trans_hevc.mp4",
            "https://media-image.example/original/gif/thumb/trans_webp.webp",
            7,
            closeOnScroll = true
        )
        fragment.trackPickerLauncher.a(intent)
    }
}
