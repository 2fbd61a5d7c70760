package com.belvitro

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A bottom sheet showing the one content view its caller hands it (written from its caller, GuestPostAcceptRejectActivity). */
class CustomBottomSheet(context: Context) : BottomSheetDialog(context) {
    fun setContent(view: View) = setContentView(view)
}
