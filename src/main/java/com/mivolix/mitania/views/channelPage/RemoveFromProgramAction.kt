/*
 * Removes the fragment's current channel from its program, running the request on the io scheduler
 * and handling the result on the main thread. Success reloads the page and shows a snack with the
 * title formatted in. Failure shows a network error snack.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.views.baseViews.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RemoveFromProgramAction(private val channelFragment: ChannelFragment,
  private val title: String) : () -> Unit {
  override fun invoke() {
    // The id is null when the model holds no channel, and it is passed on as is.
    channelFragment.model.removeChannelFromProgram(channelFragment.model.channel?.id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
                   channelFragment.loadChannelPageData()
                   channelFragment.showSnack(string(R.string.opt_out_of_program_snack).format(title),
                                      BaseActivity.SNACK.SUCCESS)
                 },
                 {
                   channelFragment.showSnack(R.string.network_error_text,
                                      BaseActivity.SNACK.ERROR)
                 })
  }
}
