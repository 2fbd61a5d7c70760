/*
 * Opens the visual effects bottom sheet when the view is clicked and keeps the fragment's state in
 * step with whether the sheet is showing. Both setState calls pass false as the second argument.
 */
package com.mivolix.mitania.views.createVideo

import android.view.View
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.customViews.VisualEffectsBottomSheet

class OpenVisualEffectsClick(private val fragment: RecordVideoFragment): (View) -> Unit {
    override fun invoke(it: View) {
        val bottomSheet = VisualEffectsBottomSheet.newInstance()
        bottomSheet.setOnDismissListener(object : BaseBottomSheetDialogFragment.DismissListener {
            override fun onDismiss() {
                fragment.setState(RecordVideoFragment.VIEW_STATE.STATE_EFFECTS_SHEET_HIDDEN, false)
            }
        })
        // The shown state is set before show() is called. The dismiss listener registered above
        // later sets it back to hidden.
        fragment.setState(RecordVideoFragment.VIEW_STATE.STATE_EFFECTS_SHEET_SHOWN, false)
        bottomSheet.show(fragment.childFragmentManager, "CameraEffectsBottomSheet")
    }

}
