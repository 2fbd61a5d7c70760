/*
 * Shows a bounty's leaderboard as tabs in a pager. newInstance stores the bounty id and optional
 * name, onViewCreated wires the header and pager, and loadLeaderboard then fetches the data
 * through the activity-scoped BountyViewModel. The response builds one
 * BountyLeaderBoardTabFragment per tab item and selects the tab whose title matches the bounty
 * name. The shared common loader is shown on subscribe and hidden on completion, while a failure
 * reveals an error layout whose button retries the same load.
 */
package com.ralreria.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.zalvovel.BountyViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardResponse
import kotlinx.android.synthetic.main.fragment_bounty_leaderboard_pager.*
import kotlinx.android.synthetic.main.fragment_bounty_leaderboard_pager.view.*
import com.mivolix.mitania.views.bounty.BountyLeaderBoardTabFragment

class BountyLeaderboardFragment : BaseFragment() {

    companion object {
        /**
         * Sets the fields directly on the new instance; bountyName is only used to pick the tab
         * opened first.
         */
        fun newInstance(bountyId: String, bountyName: String?): BountyLeaderboardFragment {
            return BountyLeaderboardFragment().apply {
                this.bountyId = bountyId
                this.bountyName = bountyName
            }
        }
    }

    override fun getScreenName(): String = "BountyLeaderBoard"
    private var bountyId: String? = null
    private var bountyName: String? = null
    private val viewModel: BountyViewModel by activityViewModels()
    var leaderboardResponse: BountyLeaderBoardResponse? = null


    private val tabAdapter: TabFragmentAdapter by lazy {
        TabFragmentAdapter(childFragmentManager)
    }


    /**
     * Views are set up before loading so the pager already has its adapter when the first response
     * adds tabs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadLeaderboard()
    }

    private fun closePage() {
        postHideCommonLoader()
    }

    private fun setupViews() {
        tabs.setupWithViewPager(cover_pager)
        cover_pager.adapter = tabAdapter
        header_layout.left_icon.setTouchScaleFeedback {
            hostActivity?.forceBackPress()
        }
        header_layout.title.text = getString2(R.string.text_leaderboard)
        header_layout.right_icon.hideView()
    }

    /**
     * Showing the error also hides the loader and binds the retry button to a fresh
     * loadLeaderboard call; hiding only removes the layout.
     */
    private fun setErrorVisibility(showError: Boolean) {
        if (showError) {
            error_layout.showView()
            closePage()
            error_layout.error_action_btn.setTouchScaleFeedback {
                loadLeaderboard()
            }
        } else {
            error_layout.hideView()
        }
    }

    private fun showLoadingIndicator() {
        postShowCommonLoader()
    }

    private fun loadLeaderboard() {
        // The request runs on the io scheduler and its result is handled on the main thread, with
        // the subscription kept in disposables.
        disposables.addItemSafely(
            viewModel.loadBountyLeaderBoard(bountyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoadingIndicator()
                    setErrorVisibility(false)
                }
                .doFinally {
                    // The loader is hidden after both success and error.
                    postHideCommonLoader()
                }.subscribe({
                    leaderboardResponse = it
                    // Tabs are added only while the adapter is empty, so a later successful reload
                    // keeps the existing tabs and only replaces leaderboardResponse.
                    if (tabAdapter.count == 0) it.leaderboardTabItems.forEach {
                        tabAdapter.addFragment(
                            BountyLeaderBoardTabFragment.newInstance(bountyId, it),
                            it.title ?: ""
                        )
                    }
                    tabAdapter.notifyDataSetChanged()

                    // For bountyName "Weekly" and tab titles Daily, Weekly the index is 1. No
                    // match gives -1 and a null name gives null, and both leave the current page
                    // unchanged.
                    val tabId = bountyName?.let { name ->
                        it.leaderboardTabItems.indexOfFirst { it.title == name }
                    }
                    if (tabId != -1 && tabId != null) {
                        cover_pager.setCurrentItem(tabId)
                    }

                    closePage()
                }, {
                    setErrorVisibility(true)
                })
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_bounty_leaderboard_pager,
            container,
            false
        )
    }
}
