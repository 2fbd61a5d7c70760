/*
 * Bottom sheet fragment that loads award data for one post and shows it through
 * AwardTabPagerAdapter. The post id comes from the fragment arguments in onCreate. onViewCreated
 * builds the pager first and then starts loading, because the load callback uses the lateinit
 * adapter and the tab layout. loadAwards fetches on the IO scheduler, delivers on the main thread
 * and switches between four view states through showState. Errors show a retry button that runs
 * the same load again.
 */
package com.fenrato.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import com.zalvovel.AwardsViewModel
import com.google.android.material.tabs.TabLayout
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.views.customViews.BottomSheetViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AwardsBottomSheet : BaseFragment() {
    private var postId: String? = null
    private val viewModel: AwardsViewModel by viewModels()
    /**
     * Returned by getScreenName as this screen's name.
     */
    private val screenName = "AwardsPosts"

    private fun setupViewPager() {
        pagerAdapter = AwardTabPagerAdapter(childFragmentManager, this)
        val viewPager = requireView().findViewById<BottomSheetViewPager>(R.id.award_view_pager)
        viewPager.adapter = pagerAdapter
        // Linking the tabs to the pager makes TabLayout rebuild its tabs from the adapter's titles
        // whenever the adapter's data changes.
        requireView().findViewById<TabLayout>(R.id.award_tab_layout).setupWithViewPager(viewPager)
    }

    companion object {
        fun newInstance(postId: String?): AwardsBottomSheet {
            return AwardsBottomSheet().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreate.
                    putString("POST_ID", postId)
                }
            }
        }
    }

    /**
     * Assigned in setupViewPager; any access before onViewCreated throws.
     */
    lateinit var pagerAdapter: AwardTabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            postId = it.getString("POST_ID")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        loadAwards()
    }

    private fun loadAwards() {
        // When there is no post id the let yields null, so no request is subscribed and the
        // loading state never appears.
        disposables.addItemSafely(postId?.let { 
            viewModel.fetchMergedAwardCount(it)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showState(LoadState.LOADING) }
            .subscribe({ data ->
                pagerAdapter.setData(data, postId)

                // This is true only when a node list exists and is empty. A null result or null
                // nodes counts as not empty and shows LOADED with just the all-awards tab.
                val noAwards = (data?.first?.awards?.nodes?.isEmpty() ?: false)

                if (noAwards) {
                    showState(LoadState.EMPTY)
                } else {
                    showState(LoadState.LOADED)
                }

                // This runs after setData because its notify makes TabLayout recreate the tabs,
                // which would discard custom views set earlier. Each tab then gets the adapter's
                // custom view for its position.
                val tabLayout = requireView().findViewById<TabLayout>(R.id.award_tab_layout)
                for (i in 0 until tabLayout.tabCount) {
                    tabLayout.getTabAt(i)?.customView = pagerAdapter.createTabView(i)
                }
            }) { e ->
                showState(LoadState.ERROR)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_all_award, container, false)
    }

    override fun getScreenName(): String = screenName

    enum class LoadState { LOADING, LOADED, ERROR, EMPTY }

    /**
     * Each state sets the visibility of the tab layout, the empty-text view, the loading frame and
     * the error layout.
     */
    private fun showState(state: LoadState) {
        val contentView = requireView()
        when (state) {
            LoadState.LOADING -> {
                contentView.findViewById<TabLayout>(R.id.award_tab_layout).showView()
                contentView.findViewById<AppCompatTextView>(R.id.no_data_available).hideView()
                contentView.findViewById<FrameLayout>(R.id.loading_award).showView()
                contentView.findViewById<View>(R.id.error_layout_view).hideView()
            }
            LoadState.LOADED -> {
                contentView.findViewById<TabLayout>(R.id.award_tab_layout).showView()
                contentView.findViewById<AppCompatTextView>(R.id.no_data_available).hideView()
                contentView.findViewById<FrameLayout>(R.id.loading_award).hideView()
                contentView.findViewById<View>(R.id.error_layout_view).hideView()
            }
            LoadState.ERROR -> {
                contentView.findViewById<TabLayout>(R.id.award_tab_layout).showView()
                contentView.findViewById<AppCompatTextView>(R.id.no_data_available).hideView()
                val errorLayoutView = contentView.findViewById<View>(R.id.error_layout_view)
                errorLayoutView.showView()
                contentView.findViewById<FrameLayout>(R.id.loading_award).hideView()
                // The listener is set again on each error, and tapping it starts a fresh load.
                errorLayoutView.findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedback {
                    loadAwards()
                }
            }
            // EMPTY is the only state that hides the tabs and shows the no-data text.
            LoadState.EMPTY -> {
                contentView.findViewById<FrameLayout>(R.id.loading_award)?.hideView()
                contentView.findViewById<TabLayout>(R.id.award_tab_layout).hideView()
                contentView.findViewById<View>(R.id.error_layout_view).hideView()
                contentView.findViewById<AppCompatTextView>(R.id.no_data_available).showView()
            }
        }
    }
}
