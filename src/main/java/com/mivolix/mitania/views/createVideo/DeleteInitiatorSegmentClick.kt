/*
 * Asks for confirmation before deleting the initiator segment, using a dialog whose positive
 * button is styled as destructive and whose message includes the collab creator name. Confirming
 * calls the model's deleteInitiatorSegment and moves the fragment on according to its boolean
 * result. Cancelling does nothing.
 */
package com.mivolix.mitania.views.createVideo

import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

class DeleteInitiatorSegmentClick(private val fragment: RecordVideoFragment): (View) -> Unit {
    override fun invoke(it: View) {
        val dialog = RizzleDialog.newInstance(fragment.requireActivity())
        dialog.setTitle(R.string.delete_segment_text)
        // The name is read through a null-checked chain, so if there is no videoCreationParcel,
        // null is passed as the format argument.
        dialog.setMessage(String.format(string(R.string.text_delete_initiator_segment),
                fragment.model.segmentWrapper.videoCreationParcel?.collabCreatorName))
        dialog.setPositiveText(R.string.text_delete)
        dialog.destructivePositive()
        dialog.setNegativeText(R.string.text_cancel)
        dialog.setListener(object : DialogListener {
            override fun onPositiveAction(dialog: RizzleDialog) {
                // If the result is true, the state switches straight to preview. If false, the UI
                // is refreshed first and then goToPreview navigates.
                when(fragment.model.deleteInitiatorSegment()) {
                    true -> fragment.setState(RecordVideoFragment.VIEW_STATE.STATE_SHOW_PREVIEW)
                    false -> {
                        fragment.updateUI()
                        fragment.goToPreview()
                    }
                }
            }

            override fun onNegativeAction(dialog: RizzleDialog) {
            }

        })
        dialog.show()
    }

}
