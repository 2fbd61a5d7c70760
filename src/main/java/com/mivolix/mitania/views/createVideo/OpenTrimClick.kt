/*
 * Opens the trim screen when the view is clicked and ignores clicks made while recording. If
 * trimming is available and the segment has any sound effects, labels, stickers or transitions, it
 * first shows a dialog warning that trimming removes them. Continue opens the trim screen and
 * cancel leaves everything as it was.
 */
package com.mivolix.mitania.views.createVideo

import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

class OpenTrimClick(private val fragment: RecordVideoFragment): (View) -> Unit {
    override fun invoke(it: View) {
        if(fragment.isRecording)
            return
        // A null list counts as not selected, because the null-checked call gives null and null is
        // not equal to true.
        val isEffectsSelected = fragment.model.segmentWrapper.soundEffects?.isNotEmpty() == true
        val isLabelsSelected = fragment.model.segmentWrapper.labels?.isNotEmpty() == true
        val isStickersSelected = fragment.model.segmentWrapper.stickers?.isNotEmpty() == true
        val isTransitionsSelected = fragment.model.segmentWrapper.isTransitionPresent()
        // The warning appears only when both conditions hold. For example, if labels exist but
        // isTrimAvailable returns false, the else branch opens the trim screen without a prompt.
        if(fragment.model.isTrimAvailable() && (isEffectsSelected || isLabelsSelected || isTransitionsSelected || isStickersSelected)) {
            RizzleDialog.newInstance(fragment.requireActivity())
                    .setTitle(R.string.continue_edit_segments_text)
                    .setMessage(R.string.trimming_removes_soundeffects_labels_transitions)
                    .setPositiveText(string(R.string.text_continue))
                    .setNegativeText(string(R.string.text_cancel))
                    .setListener(object : DialogListener {
                        override fun onPositiveAction(dialog: RizzleDialog) {
                            fragment.goToTrimScreen()
                        }

                        override fun onNegativeAction(dialog: RizzleDialog) {
                        }
                    }).show()
        } else {
            fragment.goToTrimScreen()
        }
    }

}
