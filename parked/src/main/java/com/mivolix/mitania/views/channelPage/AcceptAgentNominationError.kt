package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseActivity

import h.d.c0.c

class AcceptAgentNominationError(private val click: AcceptAgentNominationClick):c<Throwable>{
    override fun accept(error: Throwable?) {
        // Unlike success, no page reload happens here, only dismiss and error snack.
        click.bottomSheetDialog.dismiss()
        click.fragment.showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
    }
}
