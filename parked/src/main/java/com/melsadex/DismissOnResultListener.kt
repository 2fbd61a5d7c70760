package com.melsadex

import com.belvitro.AppBottomSheet

class DismissOnResultListener(private val sheet: AppBottomSheet) : (Boolean) -> Unit {
    /**
     * Dismisses the sheet on any result, whether true or false.
     */
    override fun invoke(result: Boolean) {
        sheet.dismiss()
    }
}
