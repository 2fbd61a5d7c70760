package com.briravo

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.EarningsViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPremium.earnings.EarningsAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The user's earnings: the summary with the payout button as the first row, then the earnings of
 * each channel, paged. EarningsActivity hosts it; EarningsAdapter drives the payout flows.
 */
class EarningsFragment : BaseFragment() {

    companion object {
        private const val SOURCE_SCREEN = "SOURCE_SCREEN"

        /** Request code the adapter starts PayoutModeActivity with. */
        private const val REQUEST_PAYOUT_MODE = 24

        /**
         * sourceScreen is the screen that opened the earnings (null when unknown); it goes with
         * the earnings screen event.
         */
        fun newInstance(sourceScreen: String?): EarningsFragment {
            return EarningsFragment().apply {
                arguments = Bundle().apply { putString(SOURCE_SCREEN, sourceScreen) }
            }
        }
    }

    internal val earningsViewModel: EarningsViewModel by viewModels()
    private val adapter = EarningsAdapter(this)

    /** Set by the adapter when the payout button is tapped. */
    var payoutClicked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_earnings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RizzleEvent.earnings_screen.log(Bundle().apply {
            putString("source", arguments?.getString(SOURCE_SCREEN))
        })

        view.findViewById<ImageView>(R.id.left_icon).click {
            activity?.onBackPressed()
        }
        view.findViewById<TextView>(R.id.header_text_view).setText(R.string.text_earnings)
        view.findViewById<ImageView>(R.id.right_icon).gone()

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@EarningsFragment.adapter
            // The first page comes with the summary; the following channel pages load on scroll.
            attachPagination {
                loadMoreChannels()
            }
        }
        loadEarnings()
    }

    /**
     * Loads the summary and the first page of channel earnings.
     */
    fun loadEarnings() {
        earningsViewModel.channelEarningsQueryState.reset()
        subscriptions += earningsViewModel.getEarnings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.bindData(it.first, it.second)
                // Set on every load, as a reload after clearData starts the list over.
                adapter.noMoreData = it.second.isEmpty() || earningsViewModel.channelEarningsQueryState.isLastCursor()
            }, {
                showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            })
    }

    private fun loadMoreChannels() {
        subscriptions += earningsViewModel.getMoreChannels()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.channelEarnings.addAll(it)
                adapter.notifyDataSetChanged()
                adapter.noMoreData = it.isEmpty() || earningsViewModel.channelEarningsQueryState.isLastCursor()
            }, {
                if (it is ErrorNoMoreData)
                    adapter.noMoreData = true
                else if (it !is QueryAlreadyInProgress && it !is PaginationError)
                    showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            })
    }

    /**
     * A PayPal payout is confirmed with the device's screen lock before the payout sheet shows;
     * without a screen lock the sheet shows at once.
     */
    fun authenticateUser() {
        val keyguardManager = context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        val intent = keyguardManager?.takeIf { it.isKeyguardSecure }
            ?.createConfirmDeviceCredentialIntent(null, null)
        if (intent != null)
            startActivityForResult(intent, Constants.INTENT_AUTHENTICATE)
        else
            adapter.showPayoutBottomSheet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Constants.INTENT_AUTHENTICATE -> adapter.showPayoutBottomSheet()
            // A saved PayPal email or a finished payout changes the summary, so it is loaded again.
            Constants.INTENT_PAYPAL_LINK, REQUEST_PAYOUT_MODE -> {
                adapter.clearData()
                loadEarnings()
            }
        }
    }
}
