/*
 * Asks the user to confirm leaving the agent role on the current channel, and sends the exit
 * request only if they confirm. The result is observed on the main thread, and the disposable is
 * added to the fragment's subscriptions. On success the fragment switches to a sections-loading
 * state, reloads the page data and shows a neutral snack. On failure it shows an error snack.
 */
package com.mivolix.mitania.views.channelPage

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.string
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import io.reactivex.android.schedulers.AndroidSchedulers

class ExitAsAgentAction(private val channelFragment: ChannelFragment) : () -> Unit {
  override fun invoke() {
    RizzleDialog.newInstance(channelFragment.requireActivity()).setTitle(string(R.string.exit_as_agent_text))
        .setMessage(string(R.string.you_want_to_exit_as_agent_text))
        .setPositiveText(string(R.string.text_ok))
        .setNegativeText(string(R.string.text_cancel))
        .setListener(object: DialogListener{

          override fun onPositiveAction(dialog: RizzleDialog) {
            // With no subscribeOn here, the request is subscribed on the callback's thread unless
            // the model's stream sets its own scheduler.
            channelFragment.subscriptions += channelFragment.model.exitAsAgent(channelFragment.currentChannelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                      channelFragment.setState(ChannelFragment.UI_STATE.SECTIONS_LOADING)
                      channelFragment.loadChannelPageData()
                      channelFragment.showSnack(R.string.you_exited_as_agent_text,
                                         BaseActivity.SNACK.NEUTRAL)
                    },
                    {
                      channelFragment.showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
                    }
                )
          }

          override fun onNegativeAction(dialog: RizzleDialog) {
            /* no - op */
          }
        }).show()
  }

}
