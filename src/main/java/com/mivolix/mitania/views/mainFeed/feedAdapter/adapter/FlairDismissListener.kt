/*
 * Enables a layout again when a bottom sheet closes. It is paired with the disableView call in
 * FlairClickListener.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.widget.LinearLayout
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.nexus.math.enableView

class FlairDismissListener(
    private val layout: LinearLayout
) : BaseBottomSheetDialogFragment.DismissListener {

    override fun onDismiss() {
        // This runs on every dismiss, so the flair layout is usable again however the sheet was
        // closed.
        layout.enableView()
    }
}
