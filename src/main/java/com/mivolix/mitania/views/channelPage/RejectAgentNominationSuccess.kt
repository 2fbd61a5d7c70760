/*
 * Handles the reject result: it dismisses the dialog first, then shows a success snackbar when
 * rejected is true or the network error snackbar when it is false; unlike the accept path, it does
 * not reload channel data.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseActivity

import io.reactivex.functions.Consumer

class RejectAgentNominationSuccess(private val click: RejectAgentNominationClick): Consumer<Boolean>{
    override fun accept(rejected: Boolean) {
        click.bottomSheetDialog.dismiss()
        if(rejected){
            click.fragment.showSnack(R.string.you_rejected_agent_request_text,BaseActivity.SNACK.SUCCESS)
        }else{
            click.fragment.showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
        }
    }
}
