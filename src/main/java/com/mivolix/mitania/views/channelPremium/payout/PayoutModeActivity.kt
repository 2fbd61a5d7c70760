/*
 * Runs the payout-mode flow. onCreate reads the user's earnings from a JSON intent extra into the
 * shared PayoutViewModel and shows PaymentModeSelectionFragment. setState then takes a ViewState,
 * pushes the fragment for the chosen mode onto the back stack and records the mode's name in
 * selectedPayoutMode. CHANGE_PAYOUT_MODE opens a bottom sheet whose list is filled from
 * viewModel.getTransferModes, and EXIT closes the activity with RESULT_OK. Back presses unwind to
 * the default fragment before closing the activity.
 */
package com.mivolix.mitania.views.channelPremium.payout

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getGson
import com.nexus.math.addItemSafely
import com.nexus.math.setLightStatusBar
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.R
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.responseModels.UserEarnings
import com.mivolix.mitania.viewModels.PayoutViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class PayoutModeActivity : BaseActivity() {

    private val viewModel: PayoutViewModel by viewModels()

    /**
     * Created once per activity instance. Its class's simple name is the back-stack entry that
     * onBackPressed pops back to.
     */
    private var defaultFragment: PaymentModeSelectionFragment =
        PaymentModeSelectionFragment.newInstance()

    /**
     * Reassigned on each showPayoutModeSelection call. The error handler there dismisses whichever
     * sheet this field holds at that moment.
     */
    var payoutModeSelectionBottomSheet: RizzleBottomSheet? = null

    /**
     * Holds the name of the last chosen mode, matching a ViewState name; stays UPI until
     * handleState picks another.
     */
    var selectedPayoutMode: String = "CASHFREE_UPI"

    /**
     * With more than one entry, pops everything above the entry named after
     * PaymentModeSelectionFragment; flag 0 keeps that entry itself.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack(defaultFragment::class.java.simpleName, 0)
        } else {
            finish()
        }
    }

    /**
     * CASHFREE_CARD has no branch of its own in setState and reaches the empty else, so passing it
     * changes nothing.
     */
    enum class ViewState {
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

        window?.setLightStatusBar()
        // Earnings arrive as JSON in the EARNING_OBJECT extra; a missing extra gives Gson a null
        // string, so userEarnings is set to null.
        viewModel.userEarnings = getGson().fromJson(intent?.getStringExtra("EARNING_OBJECT"), UserEarnings::class.java)
        // This runs only on first creation, because after recreation the fragment manager restores
        // the stack itself and adding again would stack a second copy.
        if (savedInstanceState == null) addFragment(
            fragment = defaultFragment,
            transition = Transition2.NONE
        )
    }


    /**
     * Passes the payout source to AppReview, which decides whether a rating dialog appears.
     */
    fun askForReview() {
        AppReview.showRatingDialogIfApplicable(this, AppReview.InAppRatingSource.FROM_PAYOUT)
    }

    /**
     * Each mode state sets selectedPayoutMode first and then adds its fragment with addToBackStack
     * true, so back unwinds to the selection screen. The transition defaults to right-to-left.
     */
    fun setState(state: ViewState, transition: Transition2 = Transition2.RIGHT_TO_LEFT) {
        when(state) {
            ViewState.CASHFREE_UPI -> {
                selectedPayoutMode = "CASHFREE_UPI"
                addFragment(
                    fragment = UpiFragment.newInstance(),
                    transition = transition,
                    addToBackStack = true
                )
            }
            ViewState.CASHFREE_PAYTM -> {
                selectedPayoutMode = "CASHFREE_PAYTM"
                addFragment(
                    fragment = PaytmFragment.newInstance(),
                    transition = transition,
                    addToBackStack = true
                )
            }
            ViewState.CASHFREE_AMAZON_PAY -> {
                selectedPayoutMode = "CASHFREE_AMAZON_PAY"
                addFragment(
                    fragment = AmazonPayFragment.newInstance(),
                    transition = transition,
                    addToBackStack = true
                )
            }
            ViewState.CASHFREE_BANK_TRANSFER -> {
                selectedPayoutMode = "CASHFREE_BANK_TRANSFER"
                addFragment(
                    fragment = AccountTransferFragment.newInstance(),
                    transition = transition,
                    addToBackStack = true
                )
            }
            // Opens the selection sheet without touching the back stack or selectedPayoutMode.
            ViewState.CHANGE_PAYOUT_MODE -> showPayoutModeSelection()
            ViewState.EXIT -> {
                // RESULT_OK is what the caller receives when the flow ends through EXIT rather
                // than through back.
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {

            }
        }
    }

    fun showPayoutModeSelection() {
        // Each call builds a fresh sheet and adapter, so the mode list is fetched again every time
        // the sheet opens.
        payoutModeSelectionBottomSheet = RizzleBottomSheet(this)
        val adapter = ChangePayoutModeAdapter(this)
        val bottomSheetView = LayoutInflater
            .from(this)
            .inflate(R.layout.layout_payout_mode_selection, null, false)
        bottomSheetView.findViewById<RecyclerView>(R.id.rv_payout_options).apply {
            layoutManager = LinearLayoutManager(this@PayoutModeActivity)
            this.adapter = adapter
        }
        // The subscription is added to disposables, and results are observed on the main thread
        // because setData updates the RecyclerView adapter.
        disposables.addItemSafely(
            viewModel.getTransferModes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.setData(it)
                }, {
                    // On failure the sheet is closed and a network error snack is shown, so the
                    // user is not left with an empty list.
                    payoutModeSelectionBottomSheet?.dismiss()
                    showSnack(R.string.network_error_text, BaseActivity.SNACK.NEUTRAL)
                })
        )
        // The sheet is shown right away, before the modes arrive, and its list fills in when the
        // subscription emits.
        payoutModeSelectionBottomSheet?.setCustomView(bottomSheetView)
        payoutModeSelectionBottomSheet?.show()
    }
}
