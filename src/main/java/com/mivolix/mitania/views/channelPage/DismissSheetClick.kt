/*
 * Click handler that dismisses the sheet held by the given UpgradeToPremiumSheetInit.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View

class DismissSheetClick(private val sheetInit: UpgradeToPremiumSheetInit): ((View) -> Unit){
    override fun invoke(view: View) {
        sheetInit.sheet.dismiss()
    }
}
