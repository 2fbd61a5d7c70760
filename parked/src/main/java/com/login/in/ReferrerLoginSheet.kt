/*
 * Referrer variant of the login sheet: it inflates its own layout, tags login results with
 * SheetType.REFERRER, and lets the sign-in button drive the inherited flow. At the same time it
 * fetches referral info to fill the bonus text. The fetch outcome only picks which string template
 * is formatted with UserManager.referrerUserName, since the returned data is not read here.
 * updateLoading swaps the progress bar and the sign-in button.
 */
package com.login.`in`

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.resources.getString2
import com.nexus.math.addItemSafely
import com.nexus.math.buildTermsSpannable
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.rp.AndroidSchedulers
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import kotlinx.android.synthetic.main.fragment_referrer_login_sheet.*

class ReferrerLoginSheet : BaseLoginSheet() {

    companion object {
        fun create(): ReferrerLoginSheet {
            return ReferrerLoginSheet()
        }
    }

    private enum class ReferralState {
        LOADING, LOADED, ERROR
    }

    override val sheetType: SheetType = SheetType.REFERRER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_referrer_login_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTerms()
        // The fetch starts after the views are bound, because updateState writes to loader and
        // tv_name.
        loadReferralInfo()
        sign_in_button.setTouchScaleFeedbackDefault {
            startSignIn()
        }
        refer_sheet_exit.setTouchScaleFeedbackDefault {
            dismiss()
        }
    }

    override fun updateLoading(loading: Boolean) {
        // updateLoading can be called from the login stream after the sheet has gone, so view
        // changes are skipped unless isAttachedAndVisible returns true.
        if (!isAttachedAndVisible()) return
        if (loading) {
            progress_bar.showView()
            sign_in_button.hideView()
            // Hiding and disabling the button keeps startSignIn from being triggered again while a
            // login is loading.
            sign_in_button.disableView()
        } else {
            progress_bar.hideView()
            sign_in_button.showView()
            sign_in_button.enableView()
        }
    }

    private fun loadReferralInfo() {
        // Adding the fetch to disposables tracks it with the sheet's other subscriptions. Both
        // success and failure end in a terminal state that hides the loader.
        disposables.addItemSafely(viewModel.getReferralInfo()
            .w(AndroidSchedulers.mainThread())
            .l {
                updateState(ReferralState.LOADING)
            }.subscribe(
                {
                    updateState(ReferralState.LOADED)
                },
                {
                    updateState(ReferralState.ERROR)
                }
            ))

    }

    // LOADED and ERROR both format the referrer's name into tv_name and differ only in the
    // template used.
    private fun updateState(state: ReferralState) {
        when (state) {
            ReferralState.LOADING -> {
                loader.showView()
            }
            ReferralState.LOADED -> {
                tv_name.text = getString2(R.string.credit_the_bonus).format(UserManager.referrerUserName)
                loader.hideView()
            }
            ReferralState.ERROR -> {
                loader.hideView()
                tv_name.text = getString2(R.string.credit_the_bonus_on_api_fails).format(UserManager.referrerUserName)
            }
        }
    }

    // LinkMovementMethod makes the spans clickable and the transparent highlight hides the tap
    // flash. Links open through the base activity and do nothing if it is null.
    private fun setupTerms() {
        tv_terms.movementMethod = LinkMovementMethod.getInstance()
        tv_terms.text = buildTermsSpannable(getString2(R.string.login_terms_of_services)) {
            getBaseActivity()?.openUrlInBrowser(it)
        }
        tv_terms.highlightColor = Color.TRANSPARENT
    }

}
