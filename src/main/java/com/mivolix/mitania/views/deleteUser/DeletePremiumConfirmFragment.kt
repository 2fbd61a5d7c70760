/*
 * Shows the confirmation screen for deleting a premium account, filling its texts from the premium
 * and sponsor counts held by the activity-scoped DeleteProfileViewModel and the current user's
 * name. From here the user can either go on to the next deletion step in DeleteAccountActivity or
 * pause the account through a network call whose result is reported back to the same activity.
 */
package com.mivolix.mitania.views.deleteUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.viewModels.DeleteProfileViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.fragment.app.activityViewModels
import kotlinx.android.synthetic.main.fragment_delete_premium_confirm.*

class DeletePremiumConfirmFragment() : BaseFragment() {

    companion object {
        fun newInstance(): DeletePremiumConfirmFragment{
            return DeletePremiumConfirmFragment()
        }
    }


    // Scoped to the host activity, so this fragment reads the same instance, and the same
    // deleteReasonsResponse, as the other screens of that activity.
    val model by activityViewModels<DeleteProfileViewModel>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_delete_premium_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If deleteReasonsResponse is null, both counts fall back to 0.
        initViews(model.deleteReasonsResponse?.receivedPremiumCount ?: 0, model.deleteReasonsResponse?.userReceivedSponsorsCount?:0)
    }

    private fun initViews(premiumCount: Int, sponsorsCount: Int) {
        left_icon.click { activity?.onBackPressed() }
        right_icon.hide()
        header_text_view.setText(R.string.delete_account_text)
        val name = UserManager.getCurrentUser()?.name
        delete_premium_confirm_text.text = string(R.string.delete_premium_confirm_text).format(name,premiumCount)
        // The sub text takes the sponsor count first, then the premium count.
        delete_premium_confirm_sub_text.text = string(R.string.delete_premium_confirm_sub_text).format(sponsorsCount,premiumCount)

        btn_delete_account.click {
            // The button stays disabled after this, so repeated taps can't open the next screen
            // twice.
            it.disable()
            (activity as? DeleteAccountActivity)?.openNextScreen()
        }

        btn_pause_account.touch {
            it.disable()
            // doFinally runs after either success or error, so the pause button is enabled again
            // whatever the outcome.
            subscriptions += model.bribeVel()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { it.enable() }
                    .subscribe({
                        (activity as? DeleteAccountActivity)?.accountPaused()
                    }, {
                        showSnack(R.string.network_error_text)
                    })
        }
    }
}
