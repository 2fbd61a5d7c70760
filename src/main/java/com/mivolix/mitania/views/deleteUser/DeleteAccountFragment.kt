/*
 * Shows the reasons a user can give for deleting their account, loaded from an activity-scoped
 * view model. It switches the list, a progress bar and an error layout according to the load
 * result. The delete button is enabled only after the reasons adapter calls updateReason with
 * non-blank text, which also stores that reason in the model. Tapping the button runs the delete
 * request, logs an analytics event and tells the host activity that the account was deleted.
 */
package com.mivolix.mitania.views.deleteUser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.log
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
import timber.log.Timber

class DeleteAccountFragment : BaseFragment() {
    /**
     * With activityViewModels, this fragment and anything else using the same activity share one
     * model instance, including the reason fields set in updateReason.
     */
    val model: DeleteProfileViewModel by activityViewModels()

    companion object{
        fun newInstance() = DeleteAccountFragment()
    }

    /**
     * Each state selects which one of the list, progress bar and error layout is visible.
     */
    enum class VIEW_STATE {
        LOADED, LOADING, ERROR
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_delete_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Reasons are requested after initViews because the success handler casts the list's
        // adapter to DeleteReasonsAdapter, which initViews installs.
        getDeleteReasons()
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.left_icon).click {
            activity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.right_icon).hide()
        requireView().findViewById<TextView>(R.id.header_text_view).text = getString(R.string.delete_account_text)
        requireView().findViewById<RecyclerView>(R.id.delete_reason_recycler).apply {
            // The adapter gets this fragment so it can report the selected or typed reason through
            // updateReason.
            adapter = DeleteReasonsAdapter(this@DeleteAccountFragment)
        }
        requireView().findViewById<Button>(R.id.btn_delete_account).run {
            // The button starts dimmed and disabled, and updateReason changes it once a reason
            // exists.
            alpha = 0.5f
            disable()
            touch { btn ->
                // The button stays disabled while the delete request is in flight
                subscriptions += model.deleteUser()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            btn.disable()
                        }
                        .doOnComplete {
                            // The button is enabled again after completion or error, so the user
                            // can retry after a failure.
                            btn.enable()
                        }
                        .doOnError {
                            btn.enable()
                        }
                        .subscribe({
                            ThirdPartyEvent.delete_account.log()
                            (activity as? DeleteAccountActivity)?.accountDeleted()
                        }, {
                            Timber.d(it)
                            // Any failure shows the same network error message, whatever the
                            // cause.
                            showSnack(R.string.network_error_text)
                        })
            }
        }
        requireView().findViewById<TextView>(R.id.error_action_btn).click {
            // Retrying reruns the whole request, which puts the screen back into LOADING first.
            getDeleteReasons()
        }
    }

    private fun getDeleteReasons() {
        // Results are observed on the main thread because both handlers change views.
        subscriptions += model.getDeleteAccountReasons()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    setState(VIEW_STATE.LOADING)
                }
                .subscribe({
                    setState(VIEW_STATE.LOADED)
                    requireView().findViewById<RecyclerView>(R.id.delete_reason_recycler).apply {
                        (adapter as DeleteReasonsAdapter).addReasons(it.reasons)
                    }
                }, {
                    Timber.d(it)
                    setState(VIEW_STATE.ERROR)
                })
    }

    /**
     * LOADED falls into the else branch, which shows only the list.
     */
    private fun setState(state: VIEW_STATE) {
        when (state) {
            VIEW_STATE.LOADING -> {
                requireView().findViewById<RecyclerView>(R.id.delete_reason_recycler).gone()
                requireView().findViewById<ProgressBar>(R.id.delete_reasons_progress).show()
                requireView().findViewById<View>(R.id.error_layout).gone()
            }
            VIEW_STATE.ERROR -> {
                requireView().findViewById<RecyclerView>(R.id.delete_reason_recycler).gone()
                requireView().findViewById<ProgressBar>(R.id.delete_reasons_progress).gone()
                requireView().findViewById<View>(R.id.error_layout).show()
            }
            else -> {
                requireView().findViewById<RecyclerView>(R.id.delete_reason_recycler).show()
                requireView().findViewById<ProgressBar>(R.id.delete_reasons_progress).gone()
                requireView().findViewById<View>(R.id.error_layout).gone()
            }
        }
    }


    /**
     * A blank reason dims and disables the button again. The model holds at most one non-null
     * reason field. For example, a custom reason "other app" with isCustomReason true sets
     * deleteAccountReason to null and deleteAccountCustomReason to "other app".
     */
    fun updateReason(reason: String, isCustomReason: Boolean) {
        if (reason.isNotBlank()) {
            requireView().findViewById<Button>(R.id.btn_delete_account).run {
                alpha = 1.0f
                enable()
            }
        } else {
            requireView().findViewById<Button>(R.id.btn_delete_account).run {
                alpha = 0.5f
                disable()
            }
        }
        // The fields are set even when the reason is blank, so the model always holds the latest
        // input.
        model.deleteAccountReason = if (isCustomReason) null else reason
        model.deleteAccountCustomReason = if (isCustomReason) reason else null
    }
}
