package com.mivolix.mitania.views.channelPremium.payout

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.getGson
import com.zalvovel.PayoutViewModel2
import com.nexus.addItemSafely
import com.nexus.setLightStatusBar
import com.prilalin.AccountTransferFragment
import com.prilalin.AmazonPayFragment
import com.prilalin.PaymentSelectionFragment
import com.prilalin.PayoutModeAdapter
import com.prilalin.PaytmPayoutFragment
import com.prilalin.UpiPayoutFragment
import com.rx.UiSchedulers
import com.belvitro.AppBottomSheet
import com.evvalia.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.responseModels.UserEarnings

class PayoutModeActivity : BaseActivity() {

    private val viewModel: PayoutViewModel2 by viewModels()

    private var defaultFragment: PaymentSelectionFragment =
        PaymentSelectionFragment.newInstance()

    var bottomSheet: AppBottomSheet? = null

    /**
     * Holds the name of the last chosen mode, matching a PayoutState name; stays UPI until
     * handleState picks another.
     */
    var selectedPayoutMode: String = "CASHFREE_UPI"

    /**
     * With more than one entry, pops everything above the entry named after
     * PaymentSelectionFragment; flag 0 keeps that entry itself.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack(defaultFragment::class.java.simpleName, 0)
        } else {
            finish()
        }
    }

    enum class PayoutState {
        CASHFREE_UPI,
        CASHFREE_PAYTM,
        CASHFREE_AMAZON_PAY,
        CASHFREE_BANK_TRANSFER,
        CHANGE_PAYOUT_MODE,
        CASHFREE_CARD,
        EXIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)

        window?.let { setLightStatusBar(it) }
        // Earnings arrive as JSON in the EARNING_OBJECT extra; a missing extra gives Gson a null
        // string, so setEarnings gets null.
        viewModel.setEarnings(getGson().fromJson(intent?.getStringExtra("EARNING_OBJECT"), UserEarnings::class.java))
        addFragment(
            fragment = defaultFragment,
            transition = Transition2.NONE
        )
    }


    fun showAppRatingDialog() {
        AppReview.showRatingDialogIfApplicable(this, AppReview.InAppRatingSource.FROM_PAYOUT)
    }

    /**
     * Each payout mode records its name, then pushes its form on the back stack so back returns to
     * the selection screen. CASHFREE_CARD has no branch and does nothing.
     */
    fun handleState(state: PayoutState, transition: Transition2 = Transition2.RIGHT_TO_LEFT) {
        when(state) {
            PayoutState.CASHFREE_UPI -> {
                selectedPayoutMode = "CASHFREE_UPI"
                addFragment(
                    fragment = UpiPayoutFragment.newInstance(),
                    transition = transition,
                    addToBackStack = true
                )
            }
            PayoutState.CASHFREE_PAYTM -> {
                selectedPayoutMode = "CASHFREE_PAYTM"
                addFragment(
                    fragment = PaytmPayoutFragment.newInstance(),
                    transition = transition,
                    addToBackStack = true
                )
            }
            PayoutState.CASHFREE_AMAZON_PAY -> {
                selectedPayoutMode = "CASHFREE_AMAZON_PAY"
                addFragment(
                    fragment = AmazonPayFragment.newInstance(),
                    transition = transition,
                    addToBackStack = true
                )
            }
            PayoutState.CASHFREE_BANK_TRANSFER -> {
                selectedPayoutMode = "CASHFREE_BANK_TRANSFER"
                addFragment(
                    fragment = AccountTransferFragment.newInstance(),
                    transition = transition,
                    addToBackStack = true
                )
            }
            PayoutState.CHANGE_PAYOUT_MODE -> showPayoutModeSelection()
            PayoutState.EXIT -> {
                // Tells the caller the payout flow finished with RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {

            }
        }
    }

    fun showPayoutModeSelection() {
        bottomSheet = AppBottomSheet(this)
        val adapter = PayoutModeAdapter(this)
        // Inflated with no parent because the bottom sheet hosts it, so root layout params from
        // the XML are not applied.
        val bottomSheetView = LayoutInflater
            .from(this)
            .inflate(R.layout.layout_payout_mode_selection, null, false)
        bottomSheetView.findViewById<RecyclerView>(R.id.rv_payout_options).apply {
            layoutManager = LinearLayoutManager(this@PayoutModeActivity)
            this.adapter = adapter
        }
        disposables.addItemSafely(
            viewModel.loadTransferModes()
                .observeOn(UiSchedulers.mainThread())
                .subscribe({
                    adapter.addItems(it)
                }, {

                })
        )
        // The sheet shows at once; options appear when the transfer modes load on the main thread.
        bottomSheet?.setSingleView(bottomSheetView)
        bottomSheet?.show()
    }
}
