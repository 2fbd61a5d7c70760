/*
 * Shows a grid of awards for one post and sends the user's chosen awards back to the server.
 * onCreateView reads the post ID from the arguments, and onViewCreated then sets up the grid and
 * starts the first load. loadAwards fetches pages through AwardsViewModel with RxJava and picks
 * one of three outcomes: the list, an error layout, or a low-awards layout. broadcastHeatmapAction
 * submits the adapter's selection, hands the emoji bitmaps to the parent PostAwardSheet and sends
 * a local "HEATMAP_ACTION" broadcast.
 */
package com.fenrato.selection

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.app.resources.getString2
import com.zalvovel.AwardsViewModel
import com.nexus.math.hideView
import com.nexus.math.addItemSafely
import com.nexus.math.getApiErrorMessage
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.AwardsListResponse
import com.mivolix.mitania.views.award.AwardBottomSheetAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_award_selection.*
import kotlinx.android.synthetic.main.layout_low_awards.view.*

class  AwardsGiveFragment: BaseFragment() {

    override fun getScreenName() = "AwardsGive"
    // Chooses which of the error layout and the award list updateLoadState shows.
    enum class LoadState {
        LOADING,
        LOADED,
        ERROR
    }
    // Set in onCreateView; while it is null, loadAwards and broadcastHeatmapAction build no
    // request.
    private var postId: String? = null

    private val viewModel by viewModels<AwardsViewModel>()
    private val adapter by lazy { AwardBottomSheetAdapter(this) }
    // Three columns, matching the span sizes 1 and 3 returned by the lookup below.
    private val layoutManager = GridLayoutManager(context, 3)
    private fun setupRecyclerView() {
        // items of view type 2 take a single column, all other rows span the full width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A view type 2 item takes 1 of the 3 spans, so three of them share a row; any other
            // type takes all 3 and fills its row alone.
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 2) {
                    1
                } else {
                    3
                }
            }
        }
        award_selection_rv.layoutManager = layoutManager
        award_selection_rv.adapter = adapter
        // Retry reloads from scratch with isRefresh false, so loading placeholders show again and
        // the list is replaced.
        error_action_btn.setDebouncedClickAction {
            loadAwards()
        }
        // Pagination passes isRefresh true, so the next page is appended and no loading state is
        // shown.
        award_selection_rv.setOnPaginationListener {
            loadAwards(true)
        }
    }

    companion object {
        /**
         * Stores the ID under "POST_ID", the same key onCreateView reads back.
         */
        fun newInstance(postId: String?) = AwardsGiveFragment().apply {
            arguments = Bundle().apply { putString("POST_ID", postId) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        loadAwards()
    }


    private fun showLowAwardsDialog() {
        // Runs only while the fragment has a baseActivity. The "learn more" action opens the award
        // URL in a Custom Tab and closes the sheet.
        baseActivity?.let { act ->
            val bottomSheetLayout = View.inflate(act, R.layout.layout_low_awards, null)
            val bottomSheetDialog = RizzleBottomSheet(requireActivity())
            bottomSheetDialog.setCustomView(bottomSheetLayout)

            bottomSheetLayout.learn_more?.setTouchScaleFeedbackDefault {
                CustomTabsIntent.Builder().build().launchUrl(
                        act, Uri.parse(getString2(R.string.url_rizzle_award).trim())
                )
                bottomSheetDialog.dismiss()
            }
            bottomSheetDialog.show()
        }
    }

    fun broadcastHeatmapAction() {
        // With no award IDs selected, it returns early: no request is made and no broadcast is
        // sent.
        if (adapter.awardIds.isEmpty()) return
        postId?.let { id ->
            viewModel.awardPost(id, adapter.selectedAwards)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        (parentFragment as? PostAwardSheet)?.deliverEmojis(adapter.bitmaps as HashMap<Int, Bitmap?>)
                    }, {
                        showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                    })
        }
        // Sent right after subscribing and without waiting for the award request, so receivers
        // hear of it before the request finishes, even if postId is null.
        Intent("HEATMAP_ACTION").apply {
            putExtra("HEATMAP_ACTION", Queries.HEATMAP_ACTION.AWARD)
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(this)
        }
    }

    private fun updateLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                error_state_rl?.hideView()
                award_selection_rv.showView()
                adapter.addLoadingPlaceholders()
                // Stays true until a response recomputes it from the cursor in loadAwards.
                adapter.noMoreData = true
            }
            LoadState.LOADED -> {
                error_state_rl?.hideView()
                award_selection_rv.showView()
            }
            LoadState.ERROR -> {
                error_state_rl?.showView()
                award_selection_rv.hideView()
            }
        }
    }

    // An isOnLow of null or true shows the low-awards layout and hides the list; only an explicit
    // false shows the list.
    private fun bindLowAwardVisibility(response: AwardsListResponse) {
        low_award_layout.setVisibilityStateDefault(
                response.isOnLow == null || response.isOnLow == true
        )
        recycler_view_layout.setVisibilityStateDefault(
                response.isOnLow != null && response.isOnLow == false
        )
        // The tap opens the low-awards dialog and then dismisses the parent sheet if it is a
        // PostAwardSheet.
        low_award_layout.setTouchScaleFeedbackDefault {
            showLowAwardsDialog()
            (parentFragment as? PostAwardSheet)?.dismiss()
        }
    }

    // isRefresh false replaces the adapter's awards, and only then does the subscription show the
    // LOADING state; isRefresh true appends the page.
    fun loadAwards(isRefresh: Boolean = false) {
        disposables.addItemSafely(postId?.let {
            viewModel.fetchAwardList(it).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { if (!isRefresh) updateLoadState(LoadState.LOADING) }
                    .subscribe({
                        val awards = it.awards
                        // An empty first page switches to the low-awards layout and never reaches
                        // LOADED; an empty page during pagination is passed to addAwards.
                        if (awards?.nodes?.isEmpty() == true && isRefresh.not()) {
                            bindLowAwardVisibility(it)
                        } else {
                            if (isRefresh)
                                adapter.addAwards(awards?.nodes)
                            else
                                adapter.setAwards(awards?.nodes)
                            updateLoadState(LoadState.LOADED)
                        }
                        // A blank cursor means there are no further pages, so pagination stops.
                        adapter.noMoreData = viewModel.awardListCursor.isQueryBlank()
                    }, {
                        // ErrorNoMoreData only stops paging. QueryAlreadyInProgress and
                        // PaginationError leave the screen as it is. Any other error shows the
                        // error layout.
                        if (it is ErrorNoMoreData) {
                            adapter.noMoreData = true
                        } else if (it !is QueryAlreadyInProgress && it !is PaginationError) {
                            updateLoadState(LoadState.ERROR)
                        }
                    })
        })
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Read here because onCreateView runs before onViewCreated, so the first loadAwards call
        // already sees the ID.
        postId = arguments?.getString("POST_ID")
        return inflater.inflate(R.layout.layout_award_selection, group, false)
    }
}
