/*
 * Shows the screen that offers to pause or delete the account. onCreateView inflates the layout,
 * and onViewCreated then wires it up in initViews. Each button starts an Rx request through the
 * activity-scoped DeleteProfileViewModel and hands the result to the hosting
 * DeleteAccountActivity. Both requests are added to the base fragment's subscriptions.
 */
package com.mivolix.mitania.views.deleteUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.DeleteProfileViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_pause_account.view.*

class BribeVelFragment : BaseFragment() {

    // Scoped to the activity, so fragments hosted by the same activity share one instance.
    val model: DeleteProfileViewModel by activityViewModels()

    companion object {
        fun newInstance(): BribeVelFragment {
            return BribeVelFragment()
        }
    }

    // Must run only once the view exists, since each view!! throws when it is null.
    private fun initViews() {
        view!!.left_icon.click {
            activity?.onBackPressed()
        }
        view!!.right_icon.hide()
        view!!.header_text_view.setText(R.string.delete_account_text)
        // The pause button is disabled on subscribe and enabled again on success or error, so
        // repeated taps cannot start a second request while one is running.
        view!!.btn_pause_account.touch { v ->
            subscriptions += model.bribeVel()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    v.disable()
                }
                .doOnTerminate {
                    v.enable()
                }
                .subscribe({
                    (activity as? DeleteAccountActivity)?.accountPaused()
                }, {
                    // On any error only a snackbar is shown, and the activity is not told.
                    showSnack(R.string.network_error_text)
                })
        }
        view!!.btn_delete_account.click { v ->
            subscriptions += model.getDeleteAccountReasons()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view!!.pause_account_progress.show()
                    v.disable()
                }
                .doAfterTerminate {
                    // doAfterTerminate runs after the success or error handler, so the spinner and
                    // button are reset only once navigation or the snackbar has been triggered.
                    view!!.pause_account_progress.gone()
                    v.enable()
                }
                .subscribe({
                    // A count of 2 goes to premium confirmation and 0 goes straight on. If the
                    // host is not DeleteAccountActivity, the safe cast makes either branch do
                    // nothing.
                    if (it.receivedPremiumCount > 0) {
                        (activity as? DeleteAccountActivity)?.goToPremiumConfirm()
                    } else {
                        (activity as? DeleteAccountActivity)?.openNextScreen()
                    }
                }, {
                    showSnack(R.string.network_error_text)
                })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pause_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
