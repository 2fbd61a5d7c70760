/*
 * Shows a delete-account confirmation screen. On setup it fetches a premium channel count from the
 * activity-scoped view model, with the shared loader showing while it runs. Once the count
 * arrives, it fills in the text and wires up the header and both buttons. One button calls
 * bribeVel, logs an event and opens the terms of service; the other fetches delete reasons and
 * then opens the host's next screen. Every subscription goes into compositeDisposable, and any
 * error shows a network error snackbar.
 */
package com.bribevel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.zalvovel.AccountSettingsViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.evvalia.BaseActivity.SnackType
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.logProfileEvent
import com.mivolix.mitania.databinding.FragmentBribeVelBinding
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.deleteUser.DeleteAccountActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class BribeVelFragment : BaseBindingFragment<FragmentBribeVelBinding>() {
    override val screenName: String = "BribeVel"

    /**
     * activityViewModels scopes this view model to the host activity, so other fragments of that
     * activity share the same instance.
     */
    private val viewModel by activityViewModels<AccountSettingsViewModel>()

    override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot:
    Boolean) -> FragmentBribeVelBinding = FragmentBribeVelBinding::inflate

    companion object {
        fun create() = BribeVelFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun initViews() {
        setupObservers()
    }

    private fun setupObservers() {
        // Results are moved to the main thread before the binding is touched; doFinally hides the
        // loader after either success or error.
        compositeDisposable.addItemSafely(
            viewModel.fetchPremiumChannelCount()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { postShowCommonLoader() }
                .doFinally { postHideCommonLoader() }
                .subscribe({
                    // Click handlers are set only inside updateDialogText, so if the count fetch
                    // fails, neither button nor the back icon gets a handler.
                    updateDialogText(it)
                }, {
                    showSnackbar(R.string.network_error_text, SnackType.ERROR)
                })
        )

    }

    private fun updateDialogText(count: Int) {
        val uName = UserManager.getCurrentUser()?.name
        // A count of 0 uses the no-channels wording; a count such as 3 is passed with the name
        // into the premium format string.
        if (count == 0) {
            binding.pauseConfirmMain.text = String.format(
                getString2(R.string.heads_up),
                uName
            )
            binding.pauseConfirmSub.text = getString2(R.string.delete_confirm_warning_no_channels)
        } else {
            binding.pauseConfirmMain.text =
                String.format(getString2(R.string.delete_premium_confirm_text), uName, count)
            binding.pauseConfirmSub.text = getString2(R.string.delete_confirm_warning_channels)
        }
        binding.headerRow.leftIcon.setDebouncedClickAction {
            hostActivity?.onBackPressed()
        }
        binding.headerRow.rightIcon.makeInvisible()
        binding.headerRow.headerText.text = getString2(R.string.delete_account_text)

        // The button stays disabled while bribeVel runs to block repeated requests, and doFinally
        // re-enables it whatever the outcome.
        binding.btnBribeVel.setTouchScaleFeedback { btn ->
            compositeDisposable.addItemSafely(
                viewModel.bribeVel()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { btn.disableView() }
                    .doFinally { btn.enableView() }
                    .subscribe({
                        // The event is logged on every success, but navigation happens only when
                        // the host is a DeleteAccountActivity.
                        RizzleEvent.pause_account.logProfileEvent()
                        (hostActivity as? DeleteAccountActivity)?.openTermsOfService()
                    }, {
                        showSnackbar(R.string.network_error_text, SnackType.ERROR)
                    })
            )
        }

        // The fetched reasons are not read in this fragment; a successful fetch only allows the
        // move to the next screen.
        binding.btnDeleteAccount.setDebouncedClickAction { btn ->
            compositeDisposable.addItemSafely(
                viewModel.fetchDeleteReasons()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        postShowCommonLoader()
                        btn.disableView()
                    }.doFinally {
                        postHideCommonLoader()
                        btn.enableView()
                    }
                    .subscribe({
                        (hostActivity as? DeleteAccountActivity)?.openNextScreen()
                    }, {
                        showSnackbar(R.string.network_error_text, SnackType.ERROR)
                    })
            )
        }
    }

}
