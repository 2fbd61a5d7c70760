/*
 * Handles both answers of a dialog about an unfinished draft. Continuing opens the video creation
 * screen with the draft's id. Declining clears the draft and asks the feed to play again.
 */
package com.mivolix.mitania.views.mainFeed

import android.content.Intent
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

class ContinueCreationDialogListener(
    private val dialog: RizzleDialog,
    private val fragment: FeedFragment,
    private val post: SegmentWrapper
) : DialogListener {
    override fun onPositiveAction(dialog: RizzleDialog) {
        // The activity is taken from the dialog passed to the constructor, not from the callback's
        // parameter.
        val intent = Intent(this.dialog.activity, VideoCreationActivity::class.java)
        intent.putExtra("DRAFT_ID", post.id)
        // Nothing is launched while baseActivity is null.
        fragment.baseActivity?.launchCreationFlow(intent)
    }

    override fun onNegativeAction(dialog: RizzleDialog) {
        fragment.model.clearVideoInDraft()
        fragment.model.requestPlayPause(true)
    }
}
