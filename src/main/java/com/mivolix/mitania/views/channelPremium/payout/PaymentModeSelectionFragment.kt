/*
 * Shows a payout screen that lists transfer modes loaded from the activity-scoped PayoutViewModel.
 * onViewCreated wires the back icon, hides the save action, sets the header and then starts
 * loading. The progress bar runs until the first result or error arrives, and each emission
 * refills a SelectTransferModeAdapter. The disposable is kept in subscriptions.
 */
package com.mivolix.mitania.views.channelPremium.payout

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.PayoutViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_payment_mode_selection.*

class PaymentModeSelectionFragment : BaseFragment() {


    // activityViewModels shares one instance with the host activity and its other fragments.
    private val model: PayoutViewModel by activityViewModels()

    // On ERROR the bar is hidden and a snack is shown, but the list keeps whatever it already
    // shows.
    private fun setState(state: STATE) {
        when (state) {
            STATE.LOADING -> {
                progressBar.show()
            }
            STATE.LOADED -> {
                progressBar.gone()
            }

            STATE.ERROR -> {
                progressBar.gone()
                showSnack(R.string.network_error_text, BaseActivity.SNACK.NEUTRAL)
            }
        }
    }

    private fun setUpRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(baseActivity)
        val adapter = SelectTransferModeAdapter(this)
        recycler_view.adapter = adapter
        // LOADING is set before subscribing, so the bar shows until a callback runs.
        setState(STATE.LOADING)
        // observeOn moves both callbacks to the main thread because they touch views. Each
        // emission replaces the whole list.
        subscriptions += model.getTransferModes().observeOn(AndroidSchedulers.mainThread()).subscribe({
            setState(STATE.LOADED)
            adapter.setData(it)
        }, {
            setState(STATE.ERROR)
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_mode_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        back_icon.touch {
            // RESULT_CANCELED is set before finish so the caller sees a cancel. The safe calls do
            // nothing once the fragment has no activity.
            baseActivity?.setResult(Activity.RESULT_CANCELED)
            baseActivity?.finish()
        }
        save_text_view.gone()
        header_label.setText(R.string.text_payout)
        setUpRecyclerView()
    }

    enum class STATE {
        LOADING, LOADED, ERROR
    }

    companion object {
        fun newInstance(): PaymentModeSelectionFragment = PaymentModeSelectionFragment()
    }
}
