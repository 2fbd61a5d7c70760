/*
 * Error consumer for the accept request: it closes the nomination bottom sheet and shows a generic
 * network error snackbar, ignoring the throwable's details.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseActivity

import io.reactivex.functions.Consumer

class AcceptAgentNominationError(private val click: AcceptAgentNominationClick): Consumer<Throwable>{
    override fun accept(error: Throwable?) {
        click.bottomSheetDialog.dismiss()
        click.fragment.showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
    }
}
