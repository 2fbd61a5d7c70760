/*
 * Handles the accept result: it always sets the sections-loading state and reloads channel data,
 * then closes the dialog and reports the outcome.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseActivity

import io.reactivex.functions.Consumer

class AcceptAgentNominationSuccess(private val click: AcceptAgentNominationClick): Consumer<Boolean>{
    override fun accept(accepted: Boolean) {
        click.fragment.setState(ChannelFragment.UI_STATE.SECTIONS_LOADING);
        click.fragment.loadChannelPageData();
        click.bottomSheetDialog.dismiss()
        // A true result opens the accepted-nomination sheet, and false is shown as a network error
        // even though a reload has already started.
        if(accepted){
            click.fragment.showYouAcceptedNominationSheet();
        }else{
            click.fragment.showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
        }
    }

}
