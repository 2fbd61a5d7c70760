/*
 * Chooses how to report a channel. With no web link set, it reports in the app using the model's
 * enum; otherwise it opens the link in a browser tab.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.models.responseModels.ReportModel

class ReportChannelAction(private val reportModel: ReportModel,
  private val channelFragment: ChannelFragment,
  private val rowList: List<Any>) : () -> Unit {
  override fun invoke() {
    if (reportModel.webLink.isNullOrEmpty()) {
      channelFragment.reportChannel(reportModel.enum)
    }
    else {
      channelFragment.baseActivity?.launchChromeTab(reportModel.webLink!!)
    }
  }

}
