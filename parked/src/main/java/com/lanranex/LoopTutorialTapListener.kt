/*
 * Handles a tap on the loop tutorial. It calls M on the balloon and logs a loop-tutorial-tapped
 * event with the view model's state as provenance. It then builds a full-screen video intent and
 * hands it to the fragment's transitionLauncher.
 */
package com.lanranex

import android.os.Bundle
import android.view.View
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity

class LoopTutorialTapListener(
    private val balloon: Balloon,
    private val fragment: CameraFragment
) : (View) -> Unit {

    override fun invoke(view: View) {

        onLoopTutorialTapped(view)

    }

    private fun onLoopTutorialTapped(view: View) {
        balloon.M()

        log(RizzleEvent.loop_tutorial_tapped, Bundle().apply {
            putString("provenance", fragment.viewModel.state)
        })

        // The video, thumbnail, 7 and closeOnScroll values are fixed here; requireContext throws
        // if the fragment is not attached.
        val intent = FullScreenVideoActivity.createIntent(
            fragment.requireContext(),
            "https://media-video.example/video/hevc-i/loop_hevc.mp4",
            "https://media-image.example/original/gif/thumb/loop_webp.webp",
            7,
            closeOnScroll = true
        )
        fragment.transitionLauncher.a(intent)
    }
}
