/*
 * Shows one user's earnings detail inside a host activity and pages through that user's channel
 * sponsorships in a list. It reads an Earnings record and a channel id from the host intent, then
 * fills the header with the name, avatar and total. setupList shows the loader, attaches the
 * adapter and fetches the first page. Each later page comes from the pagination listener, also
 * through loadSponsorships, which appends rows and moves the load state. updateLoadState keeps the
 * error layout and the shared loader in step.
 */
package com.briravo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.getGson
import com.app.getString2
import com.bumptech.glide.Glide
import com.zalvovel.EarningsViewModel
import com.nexus.math.ImageSize
import com.nexus.addItemSafely
import com.nexus.formatCurrency
import com.nexus.hideView
import com.nexus.loadScaledImage
import com.nexus.setDebouncedClickActionDefault
import com.nexus.setOnPaginationListenerDefault
import com.nexus.setTouchScaleFeedbackDefault
import com.nexus.showView
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.Earnings
import com.mivolix.mitania.views.channelPremium.earnings.UserEarningsDetailAdapter
import com.mivolix.mitania.views.userProfile.UserProfileActivity
import kotlinx.android.synthetic.main.fragment_user_earnings_detail.*

class UserEarningsDetailFragment : BaseUploadFragment() {

    companion object {}

    enum class LoadState { LOADING, LOADED, ERROR }

    override val screenName: String
        get() = "EarningDetails"
    private val viewModel: EarningsViewModel by viewModels()
    // Stays empty when the intent has no "channel" extra; it is the first argument of every
    // sponsorship fetch.
    private var channelId: String = ""
    // One adapter serves all pages, so each fetched page is appended to the rows already shown.
    val adapter = UserEarningsDetailAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The record is nullable, so later reads use safe calls and a missing record leaves texts
        // null and the user id empty.
        val data = getGson().l(hostActivity?.intent?.getStringExtra("USER_EARNING_DETAIL"), Earnings::class.java)
        channelId = hostActivity?.intent?.extras?.getString("channel") ?: ""
        left_icon.setDebouncedClickActionDefault {
            hostActivity?.onBackPressed()
        }
        tv_title.text = data?.user?.name
        right_icon.hideView()
        setupList(data?.user?.id ?: "")
        tv_user_name.text = data?.user?.name
        Glide.with(this).asBitmap().loadScaledImage(data?.user?.profileImage?.originalUrl, com.l5.i.v0().j(R.drawable.ic_person_placeholder).b0(R.drawable.ic_person_placeholder), ImageSize.PROFILE_PIC_SMALL).I0(iv_user_image)
        tv_total_earnings.text = data?.earningsLocal?.formatCurrency()
        view_profile.setTouchScaleFeedbackDefault {
            val intent = Intent(hostActivity, UserProfileActivity::class.java)
            // Passes the user id under "user"; with no record this extra is null.
            intent.putExtra("user", data?.user?.id)
            hostActivity?.launchActivity(intent)
        }
    }

    private fun loadSponsorships(id: String) {
        // The subscription is kept in disposables; a success marks the state LOADED, appends the
        // page, and takes the end-of-list flag from the view model's pagination state.
        disposables.addItemSafely(viewModel.fetchUserChannelSponsorings(channelId, id).w(com.rp.b.e()).B({
            updateLoadState(LoadState.LOADED)
            adapter.addEarnings(it.userChannelSponsorList.nodes)
            adapter.setNoMoreData(viewModel.sponsoringPagination.isLastPage())
        },
            {
                // Only failures outside the listed types show the error layout and snack.
                when (it) {
                    is ErrorNoMoreData -> {
                        // Marks the list finished without changing the load state.
                        adapter.setNoMoreData(true)
                    }
                    // pagination-related errors are ignored
                    is QueryAlreadyInProgress, is PaginationError -> {
                        // Leaves this lambda only, so the loader and error layout keep their
                        // current state.
                        return@B
                    }
                    else -> {
                        updateLoadState(LoadState.ERROR)
                    }
                }
            }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_earnings_detail, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Each state sets both the error layout and the common loader, so callers need no other
    // cleanup.
    private fun updateLoadState(newState: LoadState) {
        when(newState) {
            LoadState.LOADING -> {
                ll_error?.hideView()
                postShowCommonLoader()
            }
            LoadState.LOADED -> {
                ll_error?.hideView()
                postHideCommonLoader()
            }
            LoadState.ERROR -> {
                ll_error?.showView()
                postHideCommonLoader()
                showSnack(getString2(R.string.network_error_text), BaseActivity.SnackType.ERROR)
            }
        }
    }

    private fun setupList(id: String) {
        updateLoadState(LoadState.LOADING)
        // The layout manager and adapter are set before the first fetch, so the first page has a
        // list to fill.
        rcv_details.layoutManager = LinearLayoutManager(hostActivity)
        rcv_details.adapter = adapter
        // Later pages reuse the same user id that the first fetch uses.
        rcv_details?.setOnPaginationListenerDefault { loadSponsorships(id) }
        loadSponsorships(id)
    }
}
