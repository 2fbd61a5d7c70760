package com.lanranex

import com.extensions.addJsonBoolean
import com.mivolix.mitania.views.createVideo.VideoCreationActivity

/**
 * Records in the event parameters that the video was saved to drafts, then finishes the host
 * activity.
 */
class SaveDraftAction(
    private val cameraFragment: CameraFragment
) : () -> Unit {
    override fun invoke() {
        addJsonBoolean(cameraFragment.getEventParams(), "saved_to_draft", true)
        (cameraFragment.getHostActivity() as VideoCreationActivity).finishWithSavedDraft()
    }
}
