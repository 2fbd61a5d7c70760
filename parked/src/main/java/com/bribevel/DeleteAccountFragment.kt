/*
 * Shows a screen where the user picks a reason and then deletes their account. On view creation
 * the fragment sets up the header, reason list and buttons, then fetches the reasons through the
 * activity-scoped AccountSettingsViewModel. While that runs, updateState switches between the
 * loader, the list and an error view. The delete button stays dimmed until updateDeleteButton gets
 * a non-blank reason, which it also stores in the view model; pressing the button then calls
 * deleteAccount on that same view model.
 */
package com.bribevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.ViewIds
import com.app.resources.getString2
import com.zalvovel.AccountSettingsViewModel
import com.logging.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.analytics.logProfileEvent
import com.mivolix.mitania.views.deleteUser.DeleteAccountActivity
import com.mivolix.mitania.views.deleteUser.DeleteReasonsAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

class DeleteAccountFragment : BaseUploadFragment() {

    companion object {
        fun newInstance(): DeleteAccountFragment {
            return DeleteAccountFragment()
        }
    }

    enum class LoadState {
        LOADED, LOADING, ERROR
    }

    override val analyticsName = "DeleteAccount"

    /**
     * Scoped to the host activity, so the values set in updateDeleteButton and the deleteAccount
     * call both go to one shared instance.
     */
    private val accountViewModel: AccountSettingsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_delete_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first, because it installs the adapter that loadDeleteReasons later
        // reads back and fills.
        initViews()
        loadDeleteReasons()
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(ViewIds.left_icon).setDebouncedClickAction {
            hostActivity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(ViewIds.right_icon).makeInvisible()
        requireView().findViewById<TextView>(ViewIds.header_text).text = getString2(R.string.delete_account_text)
        requireView().findViewById<RecyclerView>(ViewIds.delete_reason_recycler).adapter = DeleteReasonsAdapter(this)
        requireView().findViewById<Button>(ViewIds.btn_delete_account).apply {
            // The button starts at half opacity and disabled; only updateDeleteButton with a
            // non-blank reason raises it to full opacity and enables it.
            alpha = 0.5f
            disableView()
            setTouchScaleFeedback { btn ->
                disposables.addItemSafely(
                    accountViewModel.deleteAccount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // The button is disabled while the request runs so a second press
                            // cannot start another deletion; doFinally re-enables it on both
                            // success and error.
                            btn.disableView()
                        }
                        .doFinally {
                            btn.enableView()
                        }
                        .subscribe({
                            // On success, the deletion is logged to both analytics sinks, and the
                            // host is asked to open the privacy policy only if it is a
                            // DeleteAccountActivity.
                            logProfileEvent(RizzleEvent.delete_account)
                            log(ThirdPartyEvent.delete_account)
                            (hostActivity as? DeleteAccountActivity)?.openPrivacyPolicy()
                        }, {
                            // Failures are logged and shown only as a generic network-error
                            // snackbar, and the button stays usable for another try.
                            Logger.logError(it)
                            this@DeleteAccountFragment.showSnackWithResource(
                                R.string.network_error_text,
                                BaseActivity.SnackType.ERROR
                            )
                        })
                )
            }
        }
        requireView().findViewById<TextView>(ViewIds.error_action_btn).setDebouncedClickAction {
            // The retry button inside the error layout re-runs the whole fetch, which puts the
            // screen back into LOADING.
            loadDeleteReasons()
        }
    }

    private fun loadDeleteReasons() {
        // On success the state becomes LOADED first, and then the fetched reasons are appended to
        // the adapter that initViews installed.
        disposables.addItemSafely(
            accountViewModel.fetchDeleteReasons()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    updateState(LoadState.LOADING)
                }
                .subscribe({ response ->
                    updateState(LoadState.LOADED)
                    (requireView().findViewById<RecyclerView>(ViewIds.delete_reason_recycler)?.adapter as DeleteReasonsAdapter).addReasons(
                        response.reasons
                    )
                }, {
                    Logger.logError(it)
                    updateState(LoadState.ERROR)
                })
        )
    }

    private fun updateState(state: LoadState) {
        // Each state shows exactly one of the list, the loader and the error layout and hides the
        // other two.
        when (state) {
            LoadState.LOADING -> {
                requireView().findViewById<RecyclerView>(ViewIds.delete_reason_recycler).hideView()
                postShowCommonLoader()
                requireView().findViewById<View>(ViewIds.error_layout).hideView()
            }

            LoadState.LOADED -> {
                requireView().findViewById<RecyclerView>(ViewIds.delete_reason_recycler).showView()
                postHideCommonLoader()
                requireView().findViewById<View>(ViewIds.error_layout).hideView()
            }

            LoadState.ERROR -> {
                requireView().findViewById<RecyclerView>(ViewIds.delete_reason_recycler).hideView()
                postHideCommonLoader()
                requireView().findViewById<View>(ViewIds.error_layout).showView()
            }
        }
    }

    /**
     * A blank reason disables the button again, but it is still passed on to the view model.
     */
    fun updateDeleteButton(
        reason: String,
        isOther: Boolean
    ) {
        if (reason.isNotBlank()) {
            requireView().findViewById<Button>(ViewIds.btn_delete_account).apply {
                alpha = 1f
                enableView()
            }
        } else {
            requireView().findViewById<Button>(ViewIds.btn_delete_account).apply {
                alpha = 0.5f
                disableView()
            }
        }
        // Exactly one of the two setters gets the text and the other gets null: with isOther
        // false, the reason goes to setPassword; with isOther true, it goes to setReason.
        accountViewModel.setPassword(if (!isOther) reason else null)
        accountViewModel.setReason(if (isOther) reason else null)
    }
}
