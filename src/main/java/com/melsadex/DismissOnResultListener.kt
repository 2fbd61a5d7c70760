/*
 * Dismisses the bottom sheet on any result, whether true or false.
 */
package com.melsadex

import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class DismissOnResultListener(private val sheet: RizzleBottomSheet) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        sheet.dismiss()
    }
}
