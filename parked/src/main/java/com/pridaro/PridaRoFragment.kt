/*
 * Runs the payout history screen. It reads an earnings summary from the host activity's intent as
 * JSON and shows the available and total payout figures. It then asks the view model for the
 * payout list and passes the result to the adapter, which puts the screen into one of four load
 * states. The retry button starts the same fetch again. Each subscription is added to the shared
 * disposables.
 */
package com.pridaro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.resources.getGson
import com.app.resources.getString2
import com.zalvovel.EarningsPayoutsViewModel
import com.logging.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.formatCurrency
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.UserEarnings
import com.mivolix.mitania.models.responseModels.UserPayout
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_payout_history.*

class PridaRoFragment : BaseUploadFragment() {
    // Each state decides which of the loader, the empty text and the error layout is visible. At
    // most one of them shows at a time.
    enum class LoadState {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }
    private val screenTitle: String = "PridaRo"
    private val viewModel by viewModels<EarningsPayoutsViewModel>()
    // Set in onViewCreated before loadPayouts first runs, since the success callback appends to
    // it.
    private lateinit var adapter: PayoutAdapter
    override fun getScreenName(): String = screenTitle

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payout_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title_text.text = R.string.pay_history.getString2()
        // The back arrow hands off to the host activity's back handling. This screen has no right
        // icon.
        left_icon.setTouchScaleFeedback { view ->
            hostActivity?.onBackPressed()
        }
        right_icon.hideView()
        // Earnings summary is handed over as JSON by the calling activity
        val userEarnings = getGson().fromJson(
            hostActivity?.intent?.getStringExtra("EARNING_OBJECT"),
            UserEarnings::class.java
        )
        // If a local amount is null, the safe call leaves the text null, so the field shows
        // nothing.
        available_payout_text.text = userEarnings.availablePayoutLocal?.formatCurrency()
        total_payouts_text.text = userEarnings.totalPayoutsLocal?.formatCurrency()
        // The loader comes up before the list is set up and the first fetch starts.
        setViewState(LoadState.LOADING)
        payout_recycler_view.layoutManager = LinearLayoutManager(context)
        adapter = PayoutAdapter(this)
        payout_recycler_view.adapter = adapter
        // Retrying first switches to LOADING, which hides the error layout and shows the loader
        // during the new fetch.
        error_action_btn.setTouchScaleFeedback {
            setViewState(LoadState.LOADING)
            loadPayouts()
        }
        loadPayouts()
    }

    private fun loadPayouts() {
        // Results are moved to the main thread because both callbacks touch views.
        disposables.addItemSafely(viewModel.fetchPayouts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.log("onViewCreated $it")
                // A null response or a missing list or nodes field counts as an empty list, which
                // leads to the EMPTY state.
                val payouts = it?.userPayoutsList?.nodes ?: emptyList<UserPayout>()
                if (payouts.isEmpty()) {
                    setViewState(LoadState.EMPTY)
                } else {
                    // Rows are appended before the loader is hidden, so the list is filled by the
                    // time it shows.
                    adapter.addPayouts(payouts)
                    setViewState(LoadState.LOADED)
                }
            }, {
                // Any failure leads to the ERROR state, which shows the retry button.
                it.printStackTrace()
                Logger.log("onViewCreated error ${it.localizedMessage}")
                setViewState(LoadState.ERROR)
            }))
    }

    // Each state sets all three indicators itself, so any state can follow any other. The list's
    // own visibility is never changed.
    private fun setViewState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                empty_text.makeInvisible()
                error_layout.makeInvisible()
            }
            LoadState.LOADED -> {
                empty_text.makeInvisible()
                error_layout.makeInvisible()
                postHideCommonLoader()
            }
            LoadState.ERROR -> {
                error_layout.showView()
                empty_text.makeInvisible()
                postHideCommonLoader()
            }
            LoadState.EMPTY -> {
                empty_text.showView()
                error_layout.makeInvisible()
                postHideCommonLoader()
            }
        }
    }
}
