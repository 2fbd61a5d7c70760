/*
 * Adds the program to the fragment's channel when invoked. It logs an analytics event, then runs
 * the model's add request on the io scheduler. On the main thread, success reloads the channel
 * page and shows the enrolled sheet. An error is logged with Timber and shows a network error
 * snack.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.models.responseModels.Program
import com.mivolix.mitania.views.baseViews.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AddChannelToProgramAction(private val program: Program,
  private val channelFragment: ChannelFragment,
  private val rowList: List<Any>) : () -> Unit {

  override fun invoke() {
    ThirdPartyAnalytics.log(ThirdPartyEvent.add_channel_to_journey)
    // Results are observed on the main thread because both callbacks call into the fragment's UI
    // methods.
    channelFragment.model.addChannelToProgram(program)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
                   channelFragment.loadChannelPageData()
                   channelFragment.showProgramEnrolledSheet()
                 },
                 { e -> Timber.d("addChannelToProgram error $e")
                   channelFragment.showSnack(R.string.network_error_text,
                                      BaseActivity.SNACK.ERROR)
                 })
  }
}
