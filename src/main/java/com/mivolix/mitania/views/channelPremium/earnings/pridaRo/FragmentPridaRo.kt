/*
 * Shows a payout history screen. It inflates a layout with a header, two balance totals and a
 * list, fills the totals from an earnings object passed as JSON in the hosting activity's intent,
 * then asks the view model for the user's payouts. The reply is observed on the main thread and is
 * either handed to the list adapter or turned into an empty or error state. setUIState is the one
 * place that switches the progress bar, empty text and error layout, and the error button starts
 * the load again.
 */
package com.mivolix.mitania.views.channelPremium.earnings.pridaRo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.getGson
import com.mivolix.mitania.helpers.getInCurrency
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.UserEarnings
import com.mivolix.mitania.viewModels.EarningsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment

import kotlinx.android.synthetic.main.fragment_payout_history.view.*

import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class FragmentPridaRo : BaseFragment() {

    /**
     * Created with the fragment and attached to the list in onViewCreated before any load starts,
     * so setData notifies a list that is already bound.
     */
    private val adapter = PridaRoAdapter(this)
    internal val model by viewModels<EarningsViewModel>()

    enum class UI_STATE {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }

    /**
     * Each call starts a new request, and the subscription is added to the inherited subscriptions
     * collection.
     */
    private fun loadUserPayouts() {
        // Results are moved to the main thread because both callbacks change views through
        // setUIState and the adapter.
        subscriptions += model.getUserPayouts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("onViewCreated $it")
                // A null reply, a null payouts list or null nodes all become an empty list, so
                // they lead to the empty state instead of an exception.
                val payouts = it?.userPayoutsList?.nodes ?: listOf()
                if (payouts.isEmpty()) {
                    setUIState(UI_STATE.EMPTY)
                } else {
                    // Data is handed over before the state switch, and that switch only hides the
                    // overlays; the list itself is never hidden or shown here.
                    adapter.setData(payouts)
                    setUIState(UI_STATE.LOADED)
                }
            }, {
                it.printStackTrace()
                Timber.d("onViewCreated error ${it.localizedMessage}")
                setUIState(UI_STATE.ERROR)
            })
    }

    /**
     * Each branch sets all three overlay views, so the result does not depend on the previous
     * state. requireView throws if this runs while the fragment has no view.
     */
    private fun setUIState(state: UI_STATE) {
        when (state) {
            UI_STATE.LOADING -> {
                requireView().progress_bar.show()
                requireView().empty_text.hide()
                requireView().error_layout.hide()
            }
            UI_STATE.LOADED -> {
                requireView().empty_text.hide()
                requireView().error_layout.hide()
                requireView().progress_bar.hide()
            }
            UI_STATE.ERROR -> {
                requireView().error_layout.show()
                requireView().empty_text.hide()
                requireView().progress_bar.hide()
            }
            UI_STATE.EMPTY -> {
                requireView().empty_text.show()
                requireView().error_layout.hide()
                requireView().progress_bar.hide()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payout_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().header_text_view.setText(R.string.pay_history)
        requireView().left_icon.touch {
            activity?.onBackPressed()
        }
        requireView().right_icon.gone()
        // The earnings summary arrives as a JSON string extra named EARNING_OBJECT on the
        // activity's intent, and it is parsed again every time the view is created.
        val userEarning =
            getGson().fromJson(activity?.intent?.getStringExtra("EARNING_OBJECT"), UserEarnings::class.java)
        // A null local amount leaves the text null, which a TextView shows as empty.
        requireView().available_balance.text =
            userEarning.availablePayoutLocal?.let { getInCurrency(it) }
        requireView().total_redeemed.text =
            userEarning.totalPayoutsLocal?.let { getInCurrency(it) }

        // The loading state is set before the list is wired up and the first request starts, so
        // the progress bar shows from the beginning.
        setUIState(UI_STATE.LOADING)
        requireView().payout_history_recycler_view.layoutManager =
            LinearLayoutManager(context)
        requireView().payout_history_recycler_view.adapter = adapter
        // Retry can only be reached from the error layout; it resets to loading and issues a fresh
        // request.
        requireView().error_action_btn.touch {
            setUIState(UI_STATE.LOADING)
            loadUserPayouts()
        }
        loadUserPayouts()
    }

}
