/*
 * Requests a share link for the current channel. On success it records sharing as the reason for
 * leaving in the event payload, then opens the activity's text share with the link. Errors only
 * print a stack trace.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT

class ShareChannelAction(private val channelFragment: ChannelFragment) : () -> Unit {
  override fun invoke() {
    channelFragment.model.getShareLink(channelFragment.currentChannelId, SHARING_OBJECT.CHANNEL)
      .subscribe({ shareLink ->
                   channelFragment.eventPayload.put("reason_left", "sharing_channel")
                   channelFragment.baseActivity?.shareText(shareLink.link)
                 },
                 {
                   it.printStackTrace()
                 })
  }
}
