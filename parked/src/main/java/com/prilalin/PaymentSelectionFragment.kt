/*
 * Shows the payout transfer modes obtained from the activity-scoped PayoutTransferViewModel.
 * onViewCreated wires the close icon, hides one label, sets the header text, then calls
 * loadPayoutModes. That method attaches a new adapter, shows the loader and subscribes to
 * loadTransferModes. The outcome goes through updateState, which controls the shared loader and
 * shows a snackbar on failure. Success fills the adapter. The view must exist when loadPayoutModes
 * runs, since it uses requireView.
 */
package com.prilalin

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.ViewIds
import com.app.resources.getString2
import com.zalvovel.PayoutTransferViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.evvalia.BaseUploadFragment
import com.evvalia.BaseActivity
import com.mivolix.mitania.R

/**
 * Loads the available transfer modes from PayoutTransferViewModel and lists them, showing a loader while
 * the request runs.
 */
class PaymentSelectionFragment : BaseUploadFragment() {

    companion object {
        fun newInstance() = PaymentSelectionFragment()
    }

    /**
     * Scoped to the host activity, so this fragment shares one instance with the activity and with
     * any other fragment there that asks for the same type.
     */
    private val viewModel by activityViewModels<PayoutTransferViewModel>()

    enum class LoadState {
        LOADING,
        LOADED,
        ERROR,
    }

    override val screenName: String
        get() = "PaymentSelection"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payment_mode_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon reports RESULT_CANCELED to whoever started the host activity and then
        // finishes it. Both calls are skipped when hostActivity is null.
        requireView().findViewById<AppCompatImageView>(ViewIds.w0).setTouchScaleFeedbackDefault {
            hostActivity?.setResult(Activity.RESULT_CANCELED)
            hostActivity?.finish()
        }
        requireView().findViewById<TextView>(ViewIds.rh).hideView()
        requireView().findViewById<TextView>(ViewIds.a8).text = getString2(R.string.text_payout)
        loadPayoutModes()
    }

    /**
     * LOADED and ERROR both hide the loader, so it never stays up once the request has ended. Only
     * ERROR adds a snackbar.
     */
    private fun updateState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
            }
            LoadState.ERROR -> {
                postHideCommonLoader()
                showSnackWithResource(R.string.network_error_text, BaseActivity.SnackType.ERROR)
            }
        }
    }

    private fun loadPayoutModes() {
        // Both findViewById calls resolve the same RecyclerView; the layout manager has to be set
        // for rows to be laid out.
        requireView().findViewById<RecyclerView>(ViewIds.Wf).layoutManager =
            LinearLayoutManager(hostActivity)
        val adapter = PayoutModeAdapter2(this)
        requireView().findViewById<RecyclerView>(ViewIds.Wf).adapter = adapter
        // The loader is shown before subscribing, so it is already up if the request answers
        // immediately.
        updateState(LoadState.LOADING)
        // The subscription is kept in disposables rather than dropped.
        disposables.addItemSafely(viewModel
            .loadTransferModes()
            .observeOn(com.rp.b.e())
            .subscribe({
                // The loader is hidden before the items are handed over.
                updateState(LoadState.LOADED)
                adapter.updateItems(it)
            }, {
                // On failure the adapter keeps no rows, leaving the list empty behind the
                // snackbar.
                updateState(LoadState.ERROR)
            }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
