/*
 * Captures one MessageAction and the main activity, so that handling the action can run later as a
 * no-argument function.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.models.responseModels.MessageAction
import com.mivolix.mitania.views.mainFeed.MainActivity

class MessageActionOpen(
    private val activity: MainActivity,
    private val action: MessageAction
) :
    () -> Unit {

    override fun invoke() = openMessageAction()

    fun openMessageAction() {
        activity.handleMessageAction(action)
    }
}
