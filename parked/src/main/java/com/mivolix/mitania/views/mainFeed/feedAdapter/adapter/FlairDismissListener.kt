package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.widget.LinearLayout
import com.evvalia.BaseBottomSheetFragment
import com.utils.enableView

class FlairDismissListener(
    private val layout: LinearLayout
) : BaseBottomSheetFragment.DismissListener {

    /**
     * Re-enables the layout that was disabled while the flair sheet was shown.
     */
    override fun onDismiss() {
        layout.enableView()
    }
}
